# Stand-in for the backend's encoder of `edata`: the inverse of the app's PayloadDecoder
# (data/utils/PayloadDecoder.kt). Python standard library only, so AES-256-ECB (PKCS5 padding)
# encryption is written out here.
#
# Layout of an encoded payload (what PayloadDecoder.decode reads):
#   3 digits: length L of the key block, 2 digits: rotation shift S,
#   L chars: (hex of a 16-byte date format + hex of the time in ms), rotated right by S,
#   the rest: hex of AES-256-ECB(payload) under md5hex("GZ" + time formatted with that format + hash).
import hashlib
import json
import random
import time

# ---- AES-256, encryption only (FIPS-197) ----

def _xtime(a):
    a <<= 1
    return (a ^ 0x11B) if a & 0x100 else a


def _mul(a, b):
    r = 0
    while b:
        if b & 1:
            r ^= a
        a = _xtime(a)
        b >>= 1
    return r


def _make_sbox():
    box = []
    for x in range(256):
        inv = 0 if x == 0 else next(y for y in range(1, 256) if _mul(x, y) == 1)
        s = inv
        for i in range(1, 5):
            s ^= ((inv << i) | (inv >> (8 - i))) & 0xFF
        box.append(s ^ 0x63)
    return box


SBOX = _make_sbox()


def _expand_key(key):
    assert len(key) == 32
    words = [list(key[i:i + 4]) for i in range(0, 32, 4)]
    rcon = 1
    for i in range(8, 60):
        t = list(words[i - 1])
        if i % 8 == 0:
            t = [SBOX[b] for b in t[1:] + t[:1]]
            t[0] ^= rcon
            rcon = _xtime(rcon)
        elif i % 8 == 4:
            t = [SBOX[b] for b in t]
        words.append([a ^ b for a, b in zip(words[i - 8], t)])
    return [sum(words[r * 4:r * 4 + 4], []) for r in range(15)]


def _encrypt_block(block, round_keys):
    s = [b ^ k for b, k in zip(block, round_keys[0])]
    for rnd in range(1, 15):
        s = [SBOX[b] for b in s]
        # state is column-major: byte (row r, column c) at index 4c + r
        s = [s[4 * ((c + r) % 4) + r] for c in range(4) for r in range(4)]
        if rnd != 14:
            m = []
            for c in range(4):
                a = s[4 * c:4 * c + 4]
                m += [_mul(a[0], 2) ^ _mul(a[1], 3) ^ a[2] ^ a[3],
                      a[0] ^ _mul(a[1], 2) ^ _mul(a[2], 3) ^ a[3],
                      a[0] ^ a[1] ^ _mul(a[2], 2) ^ _mul(a[3], 3),
                      _mul(a[0], 3) ^ a[1] ^ a[2] ^ _mul(a[3], 2)]
            s = m
        s = [b ^ k for b, k in zip(s, round_keys[rnd])]
    return bytes(s)


def aes256_ecb_encrypt(data, key):
    pad = 16 - len(data) % 16
    data = data + bytes([pad]) * pad
    round_keys = _expand_key(key)
    return b"".join(_encrypt_block(data[i:i + 16], round_keys) for i in range(0, len(data), 16))

# ---- the PayloadDecoder protocol ----

# Java SimpleDateFormat tokens the format is made of (Y is read as y by the decoder), in UTC.
_TOKENS = {
    "YYYY": lambda t: "%04d" % t.tm_year,
    "MM": lambda t: "%02d" % t.tm_mon,
    "hh": lambda t: "%02d" % (t.tm_hour % 12 or 12),
    "H": lambda t: str(t.tm_hour),
    "m": lambda t: str(t.tm_min),
    "s": lambda t: str(t.tm_sec),
}


def encode(payload, secure_value, now_ms=None, rng=random):
    """Encodes `payload` (str or JSON-able value) so that PayloadDecoder.decode(result, secure_value)
    gives it back."""
    if not isinstance(payload, str):
        payload = json.dumps(payload, separators=(",", ":"))
    now_ms = int(time.time() * 1000) if now_ms is None else now_ms
    tokens = list(_TOKENS)
    rng.shuffle(tokens)
    seps = [rng.choice("-:._/") for _ in tokens[1:]]
    fmt = tokens[0] + "".join(sep + tok for sep, tok in zip(seps, tokens[1:]))  # 16 chars
    t = time.gmtime(now_ms // 1000)
    formatted = _TOKENS[tokens[0]](t) + "".join(sep + _TOKENS[tok](t) for sep, tok in zip(seps, tokens[1:]))
    key = hashlib.md5(("GZ" + formatted + secure_value).encode("utf-8")).hexdigest().encode("ascii")
    block = fmt.encode("utf-8").hex() + format(now_ms, "x")
    shift = rng.randrange(100)
    k = shift % len(block)
    rotated = block[len(block) - k:] + block[:len(block) - k]
    return "%03d%02d" % (len(block), shift) + rotated + aes256_ecb_encrypt(payload.encode("utf-8"), key).hex()
