#!/usr/bin/env python3
# Stand-in for the merchant app's backend (the REST server behind network/ApiService.kt), for runs
# and tests on this machine. Python standard library only. It listens on 127.0.0.1, keeps merchants,
# their accounts, sessions and one-time codes in memory (seeded from seed.json beside it), and
# answers each call from the request and that data. Paths are ApiService's.
#
#   python3 stubs/backend/server.py [PORT]      (or LORROREL_BACKEND_PORT; default 8765)
#
# Answers that the app reads with PayloadDecoder carry `edata`, encoded with the "hash" value the
# request sent (ApiClient.buildJsonBody(..., secure = true, key)); see payload.py.
# Also the realtime socket (GET /socket?merchant_user_id=..&token=..; realtime.py), the translation
# bundle the Lokalise stand-in fetches (v2.0/android/, lokalise/translations; from seed.json), and
# stand-in/emit, which raises a backend event ({merchant_user_id, event}) on that user's socket, and
# stand-in/reset, which starts again from the seed data (tests call it before each test), and
# stand-in/config, which sets values of the config the app loads (as the backend's settings would).
# The calls of each area of the app live beside this file in area_<name>.py: its ROUTES are served
# here, and its setup(store), if any, adds that area's data to the store. A handler that answers
# with a string serves a page (HTML) rather than JSON.
# Error codes: 301 unknown email or phone, 302 wrong password, 303 wrong or expired code,
# 304 passwords missing or not equal, 305 request without its secure value,
# 451 unknown session token, 321 expired session, 474 disabled account, 500 call not served here.
import email.parser
import email.policy
import glob
import importlib
import json
import os
import random
import secrets
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

import payload
import realtime

HERE = os.path.dirname(os.path.abspath(__file__))
# run as a script, this module is also "server" to the areas, which take fail() from it
sys.modules.setdefault("server", sys.modules[__name__])
SESSION_SECONDS = 30 * 24 * 3600
OTP_SECONDS = 10 * 60


class Store:
    """The backend's data, in memory."""

    def __init__(self, seed, base):
        self.lock = threading.Lock()
        self.base = base
        self.seed = seed
        seed = json.loads(json.dumps(seed))
        self.translations = seed["translations"]
        self.default_language = seed["default_language"]
        self.config = {k: v.replace("{base}", base) if isinstance(v, str) else v
                       for k, v in seed["config"].items()}
        self.country = seed["country_detail"]
        self.merchants = seed["merchants"]
        self.sessions = {s["token"]: dict(s) for s in seed.get("sessions", [])}
        self.otps = {}  # merchant_user_id -> {"code", "expires_at", "verified"}
        for area in AREAS:
            if hasattr(area, "setup"):
                area.setup(self)

    def find(self, body):
        email = (body.get("email") or "").strip().lower()
        phone = str(body.get("phone") or "").strip()
        code = str(body.get("country_phone_code") or "").strip()
        for m in self.merchants:
            if email and m["email"].lower() == email:
                return m
            if not email and phone and m["phone"] == phone and m["country_phone_code"] == code:
                return m
        return None

    def merchant(self, user_id):
        return next((m for m in self.merchants if m["merchant_user_id"] == user_id), None)

    def account(self, body):
        """The signed-in merchant of a request and the account it acts for (merchant_id, else the first)."""
        m = self.merchant(self.sessions[body["token"]]["merchant_user_id"])
        return m, next((a for a in m["accounts"] if a["_id"] == body.get("merchant_id")), m["accounts"][0])

    def session_error(self, token):
        s = self.sessions.get(token or "")
        if s is None:
            return "451"
        if s["expires_at"] < time.time():
            return "321"
        m = self.merchant(s["merchant_user_id"])
        if m is None or m.get("disabled"):
            return "474"
        return None


def multipart(raw, content_type):
    """A multipart/form-data body (@Multipart calls) as a dict: each field's text, each file as
    {filename, content_type, data}; any other body is empty."""
    if not content_type.startswith("multipart/form-data"):
        return {}
    message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + raw)
    return {p.get_param("name", header="content-disposition"):
            p.get_payload(decode=True).decode("utf-8") if p.get_filename() is None else
            {"filename": p.get_filename(), "content_type": p.get_content_type(), "data": p.get_payload(decode=True)}
            for p in message.iter_parts()}


def fail(code, message):
    return {"success": False, "error_code": code, "title": code, "message": message}


def login_response(store, m):
    token = secrets.token_hex(16)
    store.sessions[token] = {"token": token, "merchant_user_id": m["merchant_user_id"],
                             "expires_at": time.time() + SESSION_SECONDS}
    return {"success": True, "message": "Signed in", "token": token,
            "merchant_user_id": m["merchant_user_id"], "first_name": m["first_name"],
            "email": m["email"], "phone": m["phone"], "picture": m.get("picture", ""),
            "is_approved": m["is_approved"], "referral_code": m.get("referral_code", ""),
            "country_detail": store.country, "accounts": m["accounts"]}


def get_config(store, body):
    if not body.get("hash"):
        return fail("305", "Missing secure value")
    return {"success": True, "edata": payload.encode(store.config, body["hash"])}


def login(store, body):
    if store.find(body) is None:
        # LoginViewModel reads a refusal from the HTTP status; its reason phrase carries the code.
        return 404, "301", fail("301", "No merchant with this email or phone")
    return {"success": True, "message": "Merchant found"}


def sign_up(store, body):
    m = store.find(body)
    if m is None:
        return fail("301", "No merchant with this email or phone")
    if body.get("password") != m["password"]:
        return fail("302", "The password is incorrect")
    return login_response(store, m)


def request_otp(store, body):
    m = store.find(body)
    if m is None:
        return fail("301", "No merchant with this email or phone")
    if not body.get("hash"):
        return fail("305", "Missing secure value")
    code = "%04d" % random.randrange(10000)
    store.otps[m["merchant_user_id"]] = {"code": code, "expires_at": time.time() + OTP_SECONDS,
                                         "verified": False}
    # Stands in for the SMS/e-mail that carries the code.
    print("one-time code for %s: %s" % (m["email"], code), flush=True)
    return {"success": True, "message": "101",  # message_code_101: a code was sent
            "edata": payload.encode({"verification_code": code}, body["hash"])}


def _valid_otp(store, m, code):
    otp = store.otps.get(m["merchant_user_id"]) if m else None
    return otp if otp and otp["expires_at"] >= time.time() and str(code) == otp["code"] else None


def verify_otp(store, body):
    m = store.find(body)
    otp = _valid_otp(store, m, body.get("otp"))
    if otp is None:
        return fail("303", "The code is wrong or has expired")
    otp["verified"] = True
    return {"success": True, "message": "Code verified"}


def register_merchant(store, body):
    m = store.find(body)
    otp = _valid_otp(store, m, body.get("verification_code"))
    if otp is None or not otp["verified"]:
        return fail("303", "The code is wrong or has expired")
    if not body.get("password") or body.get("password") != body.get("confirm_password"):
        return fail("304", "The passwords are missing or not equal")
    m["password"] = body["password"]
    del store.otps[m["merchant_user_id"]]
    return login_response(store, m)


def submit(store, body):
    store.sessions.pop(body.get("token"), None)
    return {"success": True, "message": "Logged out"}


def register_device(store, body):
    m, account = store.account(body)
    notes = [n for n in store.__dict__.get("notifications", []) if n["merchant_id"] == account["_id"]]
    merchant = dict(account, email=m["email"], phone=m["phone"], country_phone_code=m["country_phone_code"],
                    is_approved=m["is_approved"], wallet=account.setdefault("wallet", 0.0), is_open=True,
                    operating_hours=account.get("operating_hours", []), country=store.country,
                    unread_notifications=str(sum(not n["is_read"] for n in notes)), has_notifications=bool(notes))
    return {"success": True, "merchant": merchant}


def lokalise_bundle(store, body):
    return {"bundle": {"file": store.base + "lokalise/translations", "version": 1}}


def lokalise_translations(store, body):
    return [{"iso": iso, "is_default": int(iso == store.default_language),
             "items": [{"type": 0, "key": k, "value": v} for k, v in items.items()]}
            for iso, items in store.translations.items()]


def emit(store, body):
    """Raises a backend event for a merchant user: it goes out on that user's socket."""
    event = body.get("event") or {}
    return {"success": SOCKETS.send(body.get("merchant_user_id"), event)}


SOCKETS = realtime.Sockets()


def set_config(store, body):
    """Sets the given values of the config (get_config), e.g. new_trip_create_mode."""
    store.config.update(body)
    return {"success": True}


def reset(store, body):
    Handler.store = Store(store.seed, store.base)
    return {"success": True}


ROUTES = {
    "v2.0/android": lokalise_bundle,
    "lokalise/translations": lokalise_translations,
    "stand-in/emit": emit,
    "stand-in/reset": reset,
    "stand-in/config": set_config,
    "merchant/get_config": get_config,
    "merchant/login": login,
    "merchant/sign_up": sign_up,
    "merchant/request_otp": request_otp,
    "merchant/verify_otp": verify_otp,
    "merchant/register_merchant": register_merchant,
    "merchant/submit": submit,
    "merchant/register_device": register_device,
}


AREAS = [importlib.import_module(os.path.basename(f)[:-3])
         for f in sorted(glob.glob(os.path.join(HERE, "area_*.py")))]
for _area in AREAS:
    ROUTES.update(_area.ROUTES)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store = None

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            body = multipart(raw, self.headers.get("Content-Type", ""))
        if self.command == "GET":  # the calls with a query (@QueryMap) instead of a JSON body
            body.update(urllib.parse.parse_qsl(self.path.partition("?")[2]))
        path = self.path.split("?")[0].strip("/")
        if self.command == "GET":  # a GET's query parameters are its body
            body = dict(urllib.parse.parse_qsl(self.path.partition("?")[2]), **body)
        route = ROUTES.get(path)
        if path == "socket":
            query = dict(p.split("=", 1) for p in self.path.partition("?")[2].split("&") if "=" in p)
            with self.store.lock:
                refused = self.store.session_error(query.get("token"))
            if refused is None:
                return SOCKETS.serve(self, query.get("merchant_user_id"))
            body = {"token": query.get("token")}
        with self.store.lock:
            if "token" in body and (code := self.store.session_error(body["token"])):
                result = fail(code, "Session refused")
            elif route is None:
                result = fail("500", "Not served by the stand-in: " + path)
            else:
                result = route(self.store, body)
        status, reason = 200, "OK"
        if isinstance(result, tuple):
            status, reason, result = result
        image, page = isinstance(result, bytes), isinstance(result, str)  # a PNG, an HTML page, else JSON
        data = result if image else (result if page else json.dumps(result)).encode("utf-8")
        self.send_response(status, reason)
        self.send_header("Content-Type", "image/png" if image else
                         ("text/html" if page else "application/json") + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST

    def log_message(self, fmt, *args):
        if os.environ.get("LORROREL_BACKEND_VERBOSE"):
            sys.stderr.write("backend: " + (fmt % args) + "\n")


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("LORROREL_BACKEND_PORT", "8765"))
    with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
        seed = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    Handler.store = Store(seed, "http://127.0.0.1:%d/" % server.server_port)
    print("backend stand-in listening on http://127.0.0.1:%d/" % server.server_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
