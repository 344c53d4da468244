# Stand-in for the map web services the app calls by address (AppUrls: reverse geocoding, routes and
# static map images), served by the backend stand-in from the places it keeps (store.places, seeded
# from area_maps.json): reverse geocoding answers the nearest place, a route is the straight path
# between its two points with its distance and time, a static map is a plain PNG with its markers.
# setup() also gives each merchant account the position of the place at its address.
import json
import math
import os
import struct
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
EARTH_M = 6371000.0
SPEED_KMH = {"foot": 5.0, "bike": 15.0, "car": 40.0}  # route times by the request's vehicle


def setup(store):
    with open(os.path.join(HERE, "area_maps.json"), encoding="utf-8") as f:
        places = json.load(f)["places"]
    store.__dict__.setdefault("places", []).extend(places)
    by_address = {p["address"]: p for p in store.places}
    for m in store.merchants:
        for account in m["accounts"]:
            p = by_address.get(account.get("address"))
            if p:  # Merchant.location: latitude, longitude as strings
                account.setdefault("location", [str(p["lat"]), str(p["lng"])])


def point(text):
    lat, lng = (float(v) for v in str(text).split(","))
    return lat, lng


def distance_m(a, b):
    """Great-circle distance (haversine) in metres."""
    la1, lo1, la2, lo2 = map(math.radians, (a[0], a[1], b[0], b[1]))
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 2 * EARTH_M * math.asin(math.sqrt(h))


def geocode(store, body):
    """Reverse geocoding (point=lat,lng): the nearest places, as GraphHopper's geocoder lists hits."""
    if str(body.get("reverse")).lower() != "true" or "point" not in body:
        return 400, "Bad Request", {"message": "only reverse geocoding with a point is served"}
    where = point(body["point"])
    places = sorted(store.places, key=lambda p: distance_m(where, (p["lat"], p["lng"])))
    hits = [{"name": p["name"], "street": p["address"], "city": p.get("city"), "state": p.get("state"),
             "country": p.get("country"), "point": {"lat": p["lat"], "lng": p["lng"]}}
            for p in places[:int(body.get("limit") or 1)]]
    return {"hits": hits}


def encode_polyline(points):
    """The encoded polyline format (1e-5 degrees) that the app decodes."""
    out, last = [], (0, 0)
    for lat, lng in points:
        cur = (round(lat * 1e5), round(lng * 1e5))
        for delta in (cur[0] - last[0], cur[1] - last[1]):
            v = ~(delta << 1) if delta < 0 else delta << 1
            while v >= 0x20:
                out.append(chr((0x20 | (v & 0x1f)) + 63))
                v >>= 5
            out.append(chr(v + 63))
        last = cur
    return "".join(out)


def route(store, body):
    """A route from origin to destination ("lat,lng"): the path between them, its distance and time."""
    try:
        a, b = point(body["origin"]), point(body["destination"])
    except (KeyError, ValueError):
        return 400, "Bad Request", {"message": "origin and destination must be lat,lng"}
    metres = distance_m(a, b)
    speed = SPEED_KMH.get(body.get("vehicle"), SPEED_KMH["car"]) / 3.6
    return {"paths": [{"distance": round(metres, 1), "time": int(metres / speed * 1000),
                       "points_encoded": True, "points": encode_polyline([a, b]),
                       "bbox": [min(a[1], b[1]), min(a[0], b[0]), max(a[1], b[1]), max(a[0], b[0])]}]}


def png(width, height, pixel):
    """A PNG (8-bit RGB) whose colour at x, y is pixel(x, y)."""
    rows = b"".join(b"\x00" + bytes(c for x in range(width) for c in pixel(x, y)) for y in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def world(lat, lng, zoom):
    """Web Mercator pixel position at a zoom (256-pixel tiles)."""
    s = min(max(math.sin(math.radians(lat)), -0.9999), 0.9999)
    size = 256 * 2 ** zoom
    return (lng + 180) / 360 * size, (0.5 - math.log((1 + s) / (1 - s)) / (4 * math.pi)) * size


def static_map(store, body):
    """A plain map image: ground colour, a red dot per marker ("...|lat,lng"), centred on the centre or first marker."""
    try:
        width, height = (min(max(int(v), 1), 1024) for v in str(body.get("size") or "300x300").split("x"))
        zoom = int(body.get("zoom") or 15)
        markers = [point(m.rsplit("|", 1)[1]) for m in [body.get("markers")] if m and "|" in m]
    except ValueError:
        return 400, "Bad Request", {"message": "size, zoom or markers unreadable"}
    centre = point(body["center"]) if body.get("center") else (markers[0] if markers else (0.0, 0.0))
    cx, cy = world(centre[0], centre[1], zoom)
    dots = [(x - cx + width / 2, y - cy + height / 2) for x, y in (world(la, lo, zoom) for la, lo in markers)]

    def pixel(x, y):
        return (219, 68, 55) if any((x - dx) ** 2 + (y - dy) ** 2 <= 64 for dx, dy in dots) else (236, 234, 226)
    return png(width, height, pixel)


ROUTES = {
    "ghopprapi/1/geocode": geocode,
    "ghopprapi/1/route": route,
    "gmapsapi/maps/api/staticmap": static_map,
}
