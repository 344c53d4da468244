# Stand-in for the backend's trip-history and favourite-place calls (ApiService.kt): the trip history
# lists of TripHistoryActivity (get_user_trip_history) and CourierTripHistoryActivity (get_trips), the
# trip detail with its invoice, route and rating (fetch_trip_detail), the review (submit_review), the
# favourite/blocked driver of the detail screen (post_status_update, post_secondary_status_update), the
# saved places (get_account_address, get_favourite_addresses, add_favourite_address,
# delete_favourite_address, update_home_work_address, save_favourite_addresses) and the place search of
# FavouriteSearchActivity (get_lorrorel_autocomplete). Python standard library only.
#
# Shared data: store.trips (the courier and ride areas add the trips they book; this area adds its seed of
# past trips from area_history.json, merged by _id), store.drivers (merged by _id), store.places (merged by
# name), store.champions (favourite/blocked drivers: {_id, merchant_id, champion_id, type, status}) and
# store.favourites ({_id, merchant_id, address_type: home|work|other, address_name, address, latitude,
# longitude}; one home and one work per account).
# A trip is past when it is completed, ended, invoiced or cancelled; it is a courier trip (trip_type 3)
# when it says so (is_courier or trip_type 3), else a ride (trip_type 1). Dates of a range are days
# (yyyy-MM-dd, UTC), both included.
import importlib
import json
import math
import os
import secrets
import time
from datetime import datetime, timedelta, timezone

from area_rides import _merge
from server import fail

HERE = os.path.dirname(os.path.abspath(__file__))
PAST = {"completed", "ended", "invoiced", "cancelled"}
DAY = 24 * 3600


def setup(store):
    with open(os.path.join(HERE, "area_history.json"), encoding="utf-8") as f:
        seed = json.load(f)
    # Seed trips are dated in days before today (UTC), so the date pickers, which stop at today, reach them.
    today = datetime.now(timezone.utc).replace(hour=0, minute=0, second=0, microsecond=0).timestamp()
    trips = []
    for t in seed["trips"]:
        t = dict(t)
        t["created_at"] = int(today - t.pop("days_ago") * DAY + t.pop("hour") * 3600)
        trips.append(t)
    _merge(store.__dict__.setdefault("trips", []), trips, "_id")
    _merge(store.__dict__.setdefault("drivers", []), seed["drivers"], "_id")
    _merge(store.__dict__.setdefault("places", []), seed["places"], "name")
    _merge(store.__dict__.setdefault("favourites", []), seed["favourites"], "_id")
    store.__dict__.setdefault("champions", [])


# ---- trips ----

def _iso(epoch):
    return datetime.fromtimestamp(epoch, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def _day(text):
    try:
        return datetime.strptime(text, "%Y-%m-%d").replace(tzinfo=timezone.utc).timestamp()
    except (TypeError, ValueError):
        return None


def _cancelled(t):
    return t.get("status") == "cancelled" or bool(t.get("is_trip_cancelled_by_user"))


def _past(t):
    return t.get("status") in PAST or bool(t.get("is_trip_completed")) or _cancelled(t)


def _type(t):
    return 3 if t.get("is_courier") or str(t.get("trip_type")) == "3" else 1


def _driver(store, t):
    did = t.get("driver") or (t.get("provider") or {}).get("_id")
    return next((d for d in store.drivers if d["_id"] == did), {})


def _place(t, key, address_key):
    p = t.get(key) or {}
    return p.get("address") or t.get(address_key), p.get("lat"), p.get("lng")


def _total(t):
    fare = t.get("fare", t.get("total", 0.0)) or 0.0
    return round(fare - (t.get("promo_payment") or 0.0) + (t.get("tip") or 0.0), 2)


def _list_item(store, t):
    d = _driver(store, t)
    return {"_id": t["_id"], "trip_id": t["_id"], "trip_name": t.get("trip_name"), "total": _total(t),
            "currency": store.country["currencysign"], "first_name": d.get("first_name"),
            "last_name": d.get("last_name"), "picture": d.get("picture"), "rate": d.get("rate"),
            "is_trip_completed": int(not _cancelled(t)), "is_trip_cancelled_by_user": int(_cancelled(t)),
            "is_provider_accepted": int(bool(d)), "user_create_time": _iso(t["created_at"]), "unit": 1}


def _history(store, body, trip_type=None):
    _, account = store.account(body)
    start, end = body.get("start_date"), body.get("end_date")
    trips = [t for t in store.trips if t.get("merchant_id") == account["_id"] and _past(t)
             and (trip_type is None or _type(t) == trip_type)]
    if start or end:
        first, last = _day(start), _day(end)
        if first is None or last is None or first > last:
            return fail("480", "Choose a valid date range")
        trips = [t for t in trips if first <= t["created_at"] < last + DAY]
    trips.sort(key=lambda t: t["created_at"], reverse=True)
    return {"success": True, "trips": [_list_item(store, t) for t in trips]}


def get_user_trip_history(store, body):
    """The account's past trips, newest first, within start_date..end_date when both are given."""
    return _history(store, body)


def get_trips(store, body):
    """As get_user_trip_history, for the trips of one trip_type (3: courier trips)."""
    trip_type = body.get("trip_type")
    return _history(store, body, int(trip_type) if trip_type is not None else None)


def _trip(store, body):
    _, account = store.account(body)
    tid = body.get("trip_id")
    return account, next((t for t in store.trips if t.get("merchant_id") == account["_id"]
                          and tid is not None and tid in (t["_id"], t.get("trip_id"))), None)


def _money(store, amount):
    return "%s%.2f" % (store.country["currencysign"], amount)


def _invoice(store, t):
    fare, promo, tip = t.get("fare", t.get("total", 0.0)) or 0.0, t.get("promo_payment") or 0.0, t.get("tip") or 0.0
    items = [{"type": 3, "title": "Trip fare"},
             {"type": 1, "title": "Distance", "subtitle": "%.2f km" % (t.get("distance") or 0.0),
              "amount": _money(store, fare)}]
    if promo:
        items.append({"type": 1, "title": "Promo", "amount": _money(store, -promo)})
    if tip:
        items.append({"type": 1, "title": "Tip", "amount": _money(store, tip)})
    items.append({"type": 2, "title": "Total", "amount": _money(store, _total(t))})
    return {"items": items, "details": [], "vehicle_detail": []}


def fetch_trip_detail(store, body):
    """The trip with its driver, route, invoice, rating and the driver's favourite/blocked entry."""
    account, t = _trip(store, body)
    if t is None:
        return fail("419", "No such trip")
    d = _driver(store, t)
    src, src_lat, src_lng = _place(t, "pickup", "source_address")
    dst, dst_lat, dst_lng = _place(t, "drop", "destination_address")
    ends = [[str(lat), str(lng)] for lat, lng in ((src_lat, src_lng), (dst_lat, dst_lng)) if lat is not None]
    path = [[str(p[0]), str(p[1])] for p in t.get("path", [])] or ends
    trip = {"_id": t["_id"], "unique_id": t.get("unique_id", 0), "user_id": account["_id"],
            "trip_type": _type(t), "trip_name": t.get("trip_name"), "source_address": src,
            "destination_address": dst, "sourceLocation": ends[0] if src_lat is not None else None,
            "destinationLocation": [str(dst_lat), str(dst_lng)] if dst_lat is not None else None,
            "total_distance": t.get("distance") or 0.0, "total_time": int(t.get("minutes") or 0),
            "total": _total(t), "currency": store.country["currencysign"], "unit": 1,
            "payment_mode": t.get("payment_mode", 0), "promo_payment": t.get("promo_payment") or 0.0,
            "is_trip_end": int(not _cancelled(t)), "is_trip_cancelled": int(_cancelled(t)),
            "is_provider_rated": int("rating" in t), "current_provider": d.get("_id"),
            "provider_first_name": d.get("first_name"), "provider_last_name": d.get("last_name"),
            "user_create_time": _iso(t["created_at"])}
    provider = {k: d.get(k) for k in ("_id", "first_name", "last_name", "picture", "phone", "country_phone_code",
                                      "rate", "car_number", "make", "car_model")} if d else None
    ratings = {"rating": t.get("rating", 0), "is_editable": not _cancelled(t) and "rating" not in t,
               "rates": [{"value": v, "selected": True} for v in t.get("tags", [])]}
    champion = next((c for c in store.champions if c["merchant_id"] == account["_id"]
                     and c["champion_id"] == d.get("_id")), None) if d else None
    # the trip's vehicle type with its prices, as the booking screens show it
    prices = importlib.import_module("area_trips").get_transport_pricing(store, {"service_type_id": t.get("vehicle")})
    return {"success": True, "trip": trip, "provider": provider, "ratings": ratings,
            "startTripToEndTripLocations": path, "invoice": dict(_invoice(store, t), vehicle_detail=prices.get("pricing", [])),
            "vehicle": prices.get("vehicle") or {"name": t.get("vehicle") or "", "description": "", "icon": ""},
            "favorite_blacklist_champion_old": {k: champion[k] for k in ("_id", "type", "status")} if champion else None}


def submit_review(store, body):
    """Stores the rating (1..5) and the review of a past, not cancelled trip of the account."""
    _, t = _trip(store, body)
    if t is None:
        return fail("419", "No such trip")
    if not _past(t) or _cancelled(t):
        return fail("481", "Only a finished trip can be reviewed")
    try:
        rating = int(body.get("rating"))
    except (TypeError, ValueError):
        rating = 0
    if not 1 <= rating <= 5:
        return fail("482", "Give a rating of 1 to 5 stars")
    t["rating"], t["review"], t["reviewed_at"] = rating, body.get("review") or "", int(time.time())
    return {"success": True, "message": "105"}  # message_code_105: thanks for the review


def post_status_update(store, body):
    """Marks a driver favourite (type 0) or blocked (type 1) for the account: status 0 on, 1 off."""
    _, account = store.account(body)
    if not body.get("champion_id") and not body.get("id"):
        return fail("483", "No driver given")
    c = next((c for c in store.champions if c["merchant_id"] == account["_id"]
              and (c["_id"] == body.get("id") or not body.get("id") and c["champion_id"] == body.get("champion_id"))),
             None)
    if c is None:
        c = {"_id": "champ-" + secrets.token_hex(6), "merchant_id": account["_id"], "champion_id": body.get("champion_id")}
        store.champions.append(c)
    c["type"], c["status"] = int(body.get("type") or 0), int(body.get("status") or 0)
    return {"success": True, "message": "Driver updated"}


# ---- favourite places ----

def _favourites(store, account, kind=None):
    return [f for f in store.favourites if f["merchant_id"] == account["_id"]
            and (kind is None or f["address_type"] == kind)]


def _fav_json(f):
    return {k: f[k] for k in ("_id", "address_name", "address", "latitude", "longitude")}


def _others(store, account):
    return {"success": True, "favourite_addresses": [_fav_json(f) for f in _favourites(store, account, "other")]}


def get_account_address(store, body):
    """The account's home and work addresses."""
    _, account = store.account(body)
    out = {}
    for kind in ("home", "work"):
        f = next(iter(_favourites(store, account, kind)), None)
        out[kind + "_address"] = f["address"] if f else ""
        out[kind + "_location"] = [str(f["latitude"]), str(f["longitude"])] if f else []
    return {"success": True, "user_address": out}


def get_favourite_addresses(store, body):
    """The account's other saved places (home and work come from get_account_address)."""
    return _others(store, store.account(body)[1])


def _number(v):
    try:
        return float(v)
    except (TypeError, ValueError):
        return None


def add_favourite_address(store, body):
    """Saves a named place; answers the account's saved places."""
    _, account = store.account(body)
    name, address = (body.get("address_name") or "").strip(), body.get("address") or ""
    lat, lng = _number(body.get("latitude")), _number(body.get("longitude"))
    if not name:
        return fail("484", "Give the place a name")
    if lat is None or lng is None or not address:
        return fail("485", "Choose the place's address")
    store.favourites.append({"_id": "fav-" + secrets.token_hex(6), "merchant_id": account["_id"],
                             "address_type": "other", "address_name": name, "address": address,
                             "latitude": lat, "longitude": lng})
    return _others(store, account)


def delete_favourite_address(store, body):
    """Removes one of the account's saved places (address_id); answers the places left."""
    _, account = store.account(body)
    f = next((f for f in _favourites(store, account, "other") if f["_id"] == body.get("address_id")), None)
    if f is None:
        return fail("486", "No such saved place")
    store.favourites.remove(f)
    return _others(store, account)


def _set_home_work(store, body):
    """Sets home and/or work from the home_* / work_* fields given: replaces the old one; an empty address clears it."""
    _, account = store.account(body)
    kinds = [k for k in ("home", "work") if k + "_address" in body]
    if not kinds:
        return fail("487", "No home or work address given")
    for kind in kinds:
        address = body.get(kind + "_address") or ""
        lat, lng = _number(body.get(kind + "_latitude")), _number(body.get(kind + "_longitude"))
        if address and (lat is None or lng is None):
            return fail("485", "Choose the place's address")
        for old in _favourites(store, account, kind):
            store.favourites.remove(old)
        if address:
            store.favourites.append({"_id": "fav-" + secrets.token_hex(6), "merchant_id": account["_id"],
                                     "address_type": kind, "address_name": kind.capitalize(),
                                     "address": address, "latitude": lat, "longitude": lng})
    return {"success": True, "message": "Address saved"}


def update_home_work_address(store, body):
    return _set_home_work(store, body)


def save_favourite_addresses(store, body):
    return _set_home_work(store, body)


def _km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def get_lorrorel_autocomplete(store, body):
    """The known places whose name or address contains the text, nearest to lat/long first."""
    text = (body.get("search_area") or "").strip().lower()
    if not text:
        return fail("488", "Type a place to search")
    found = [p for p in store.places if text in p["name"].lower() or text in (p.get("address") or "").lower()]
    lat, lng = _number(body.get("lat")), _number(body.get("long"))
    if lat is not None and lng is not None:
        found.sort(key=lambda p: _km(lat, lng, p["lat"], p["lng"]))
    return {"success": True, "response": {"features": [
        {"geometry": {"coordinates": [p["lng"], p["lat"]]},
         "properties": {"id": p["name"], "name": p["name"], "region": p.get("address") or "", "country": ""}}
        for p in found]}}


ROUTES = {
    "merchant/get_user_trip_history": get_user_trip_history,
    "merchant/get_trips": get_trips,
    "merchant/fetch_trip_detail": fetch_trip_detail,
    "merchant/submit_review": submit_review,
    "merchant/post_status_update": post_status_update,
    "merchant/post_secondary_status_update": post_status_update,
    "merchant/get_account_address": get_account_address,
    "merchant/get_favourite_addresses": get_favourite_addresses,
    "merchant/add_favourite_address": add_favourite_address,
    "merchant/delete_favourite_address": delete_favourite_address,
    "merchant/update_home_work_address": update_home_work_address,
    "merchant/save_favourite_addresses": save_favourite_addresses,
    "merchant/get_lorrorel_autocomplete": get_lorrorel_autocomplete,
}
