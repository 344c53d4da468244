# Stand-in for the backend's ride-booking calls (the "rides" area of network/ApiService.kt): where-to
# search (recent places from past trips, place search, a point's nearest place), vehicle types,
# nearby drivers, promo codes, fare estimates, corporate accounts, trip creation, the trip status the
# ride screens poll, cancel, trip details, the invoice with its tip, rating tags, the rating and the
# favourite/blocked drivers. Python standard library only; data seeded from area_rides.json.
#
# A created trip is moved by a driver stand-in: a driver accepts it after driver_accept_seconds, then
# every driver_step_seconds it goes on: arrived -> started -> ended, and each step raises the realtime event the app listens
# for (ACCEPTED, PROVIDER_ARRIVED, TRIP_START, TRIP_END) on the merchant user's socket; with no
# free driver near the pickup the request ends with NO_PROVIDER_FOUND after half driver_accept_seconds. A wallet payment (payment_mode 2) short of
# the fare is refused with 464 (account["wallet"]).
# Shared data: store.trips, store.ride_vehicles, store.drivers, store.ride_promos, store.ride_corporates,
# store.places (each created with setdefault; this area adds its seed by _id/name) and
# store.champions (favourite/blocked drivers: {_id, merchant_id, champion_id, type, status}).
# The promo codes are also the discounts screen's (area_promo.py, which serves get_promo_codes from this
# area's list and keeps their cities and expiry); discount_type 2 is a percentage, as the app reads it.
import importlib
import json
import math
import os
import secrets
import sys
import threading
import time

from server import fail

HERE = os.path.dirname(os.path.abspath(__file__))
# Trip statuses in the order the driver stand-in moves them, with the event of each step and the
# trip's is_provider_status for it.
STEPS = ["searching", "accepted", "arrived", "started", "ended"]
EVENTS = {"accepted": "ACCEPTED", "arrived": "PROVIDER_ARRIVED", "started": "TRIP_START", "ended": "TRIP_END"}
RUNNING = set(STEPS) | {"invoiced"}
MESSAGES = {"searching": "Looking for a driver", "accepted": "Your driver is on the way",
            "arrived": "Your driver has arrived", "started": "On the way to your destination",
            "ended": "You have arrived", "invoiced": "You have arrived"}


def _server():
    """The running server module (server.py runs as __main__; tests import it as server)."""
    main = sys.modules.get("__main__")
    return main if hasattr(main, "SOCKETS") else importlib.import_module("server")


def _merge(items, seed, key):
    have = {i.get(key) for i in items}
    items.extend(json.loads(json.dumps(s)) for s in seed if s[key] not in have)


def setup(store):
    with open(os.path.join(HERE, "area_rides.json"), encoding="utf-8") as f:
        seed = json.load(f)
    store.rides = {k: seed[k] for k in ("driver_accept_seconds", "driver_step_seconds", "nearby_km", "rating_tags",
                                        "tips")}
    for name, key in (("vehicles", "_id"), ("drivers", "_id"), ("promos", "_id"), ("corporates", "_id"),
                      ("places", "name")):
        # the ride host's vehicle types, promo codes and corporate accounts have other fields than the
        # courier's (area_trips.py): they are kept apart, as ride_<name>
        shared = name in ("drivers", "places")
        _merge(store.__dict__.setdefault(name if shared else "ride_" + name, []), seed[name], key)
    _merge(store.__dict__.setdefault("trips", []), seed["trips"], "_id")
    store.__dict__.setdefault("champions", [])


# ---- helpers ----

def _km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def _num(v, default=None):
    try:
        return float(v)
    except (TypeError, ValueError):
        return default


def _point(v):
    """A {lat, lng} object or a [lat, lng] list of the request as (lat, lng), else None."""
    if isinstance(v, dict):
        lat, lng = _num(v.get("lat")), _num(v.get("lng", v.get("lon")))
    elif isinstance(v, (list, tuple)) and len(v) == 2:
        lat, lng = _num(v[0]), _num(v[1])
    else:
        return None
    return (lat, lng) if lat is not None and lng is not None else None


def _vehicle(store, vid):
    return next((v for v in store.ride_vehicles if v["_id"] == vid), None)


def _trip(store, body, merchant_id):
    return next((t for t in store.trips if t["_id"] == body.get("trip_id") and t.get("merchant_id") == merchant_id), None)


def _blocked(store, merchant_id):
    return {c["champion_id"] for c in store.champions
            if c["merchant_id"] == merchant_id and c.get("type") == 1 and c.get("status") == 0}


def _free_drivers(store, merchant_id, vehicle_id, lat, lng, body=None):
    """Drivers of the vehicle type within nearby_km of the point, not on a trip nor blocked, nearest first."""
    busy = {t.get("driver") for t in store.trips if t.get("status") in STEPS[1:4]}
    blocked = _blocked(store, merchant_id)
    body = body or {}
    out = []
    for d in store.drivers:
        if vehicle_id and d.get("vehicle") != vehicle_id or d["_id"] in busy or d["_id"] in blocked:
            continue
        if body.get("received_trip_from_gender") and d.get("gender") not in body["received_trip_from_gender"]:
            continue
        if body.get("provider_language") and d.get("language") not in body["provider_language"]:
            continue
        km = _km(lat, lng, d["lat"], d["lng"])
        if km <= store.rides["nearby_km"]:
            out.append((km, d))
    return [d for _, d in sorted(out, key=lambda x: x[0])]


def _surge(vehicle, hour=None):
    hour = time.localtime().tm_hour if hour is None else hour
    return int(vehicle["surge_start_hour"]) <= hour < int(vehicle["surge_end_hour"])


def _promo(store, code=None, pid=None):
    for p in store.ride_promos:
        if (code and p["code"].lower() == str(code).lower()) or (pid and p["_id"] == pid):
            return p
    return None


def _discount(promo, amount):
    if promo is None:
        return 0.0
    off = amount * promo["discount_value"] / 100.0 if promo["discount_type"] == 2 else promo["discount_value"]
    return round(min(off, promo["max_discount"], amount), 2)


def _price(vehicle, km, surge, promo):
    minutes = km / vehicle["average_speed"] * 60
    distance_price = max(0.0, km - vehicle["base_price_distance"]) * vehicle["price_per_unit_distance"]
    fare = vehicle["base_price"] + distance_price + minutes * vehicle["price_for_total_time"]
    fare = max(fare, vehicle["min_fare"])
    if surge:
        fare *= float(vehicle["surge_multiplier"])
    fare = round(fare, 2)
    off = _discount(promo, fare)
    return {"distance": round(km, 2), "time": round(minutes, 1), "fare": fare, "promo": off,
            "total": round(fare - off, 2), "base": vehicle["base_price"], "distance_price": round(distance_price, 2),
            "time_price": round(minutes * vehicle["price_for_total_time"], 2)}


def _place_feature(p):
    return {"geometry": {"coordinates": [p["lng"], p["lat"]]},
            "properties": {"name": p["name"], "region": p["address"], "country": "", "id": p["name"]}}


# ---- where-to ----

def get_all_history_locations(store, body):
    """Recent places: the pickups (request_type Pickup) or drops of the account's trips, newest first."""
    _, account = store.account(body)
    side = "pickup" if body.get("request_type") == "Pickup" else "drop"
    seen, history = set(), []
    for t in sorted(store.trips, key=lambda t: -t.get("created_at", 0)):
        p = t.get(side) or {}
        if t.get("merchant_id") == account["_id"] and p.get("address") and p["address"] not in seen:
            seen.add(p["address"])
            history.append({"address": p["address"], "location": {"lat": p["lat"], "lon": p["lng"]}})
    return {"success": True, "data": {"history": history, "favourite_addresses": []}}


def search_addresses(store, body):
    """Places whose name or address holds the text, nearest the given point first."""
    text = str(body.get("search_area") or "").strip().lower()
    lat, lng = _num(body.get("lat")), _num(body.get("long"))
    found = [p for p in store.places if text and (text in p["name"].lower() or text in p["address"].lower())]
    if lat is not None and lng is not None:
        found.sort(key=lambda p: _km(lat, lng, p["lat"], p["lng"]))
    return {"success": True, "response": {"features": [_place_feature(p) for p in found]}}


def search_places(store, body):
    """The places nearest a point (point.lat, point.lon), at most size of them."""
    lat, lng = _num(body.get("point.lat")), _num(body.get("point.lon"))
    if lat is None or lng is None:
        return {"features": []}
    near = sorted(store.places, key=lambda p: _km(lat, lng, p["lat"], p["lng"]))
    return {"features": [_place_feature(p) for p in near[:int(_num(body.get("size"), 10))]]}


# ---- booking ----

def get_vehicle_types(store, body):
    country = store.country
    surge_now = {v["_id"]: _surge(v) for v in store.ride_vehicles}
    types = [{"_id": v["_id"], "typeid": v["_id"], "price_per_unit_distance": v["price_per_unit_distance"],
              "base_price": v["base_price"], "base_price_distance": v["base_price_distance"],
              "price_for_total_time": v["price_for_total_time"], "min_fare": v["min_fare"],
              "surge_multiplier": v["surge_multiplier"], "surge_start_hour": v["surge_start_hour"],
              "surge_end_hour": v["surge_end_hour"], "is_surge_hours": int(surge_now[v["_id"]]),
              "is_apply_surge_price": surge_now[v["_id"]], "is_default": i == 0,
              "type_details": {"_id": v["_id"], "typename": v["name"], "description": v["description"],
                               "type_image_url": v["icon"], "selected_type_image_url": v["icon"],
                               "map_pin_image_url": v["icon"], "is_schedule_business": 1}}
             for i, v in enumerate(store.ride_vehicles)]
    _, account = store.account(body)
    return {"success": True, "citytypes": types, "currency": country["currencysign"],
            "server_time": time.strftime("%Y-%m-%dT%H:%M:%S"),
            "city_detail": {"_id": account.get("city_id"), "cityname": "Paris", "countryid": country["_id"],
                            "timezone": "Europe/Paris", "unit": 1, "min_fare": min(v["min_fare"] for v in store.ride_vehicles),
                            "booking_fee": 0.0, "cancellation_fee": 0.0, "waiting_charge": 0.0, "tax_rate": 0.0}}


def get_nearby_drivers(store, body):
    _, account = store.account(body)
    lat, lng = _num(body.get("latitude")), _num(body.get("longitude"))
    if lat is None or lng is None:
        return fail("405", "Choose a pickup address")
    drivers = _free_drivers(store, account["_id"], body.get("service_type_id"), lat, lng, body)
    if not drivers:
        return fail("411", "No driver near the pickup")
    eta = _km(lat, lng, drivers[0]["lat"], drivers[0]["lng"]) / 30 * 60
    return {"success": True, "nearest_provider_eta": "%.1f" % max(1.0, eta),  # minutes, as the app reads them
            "providers": [{"_id": d["_id"], "providerLocation": [str(d["lat"]), str(d["lng"])], "bearing": 0.0}
                          for d in drivers]}


def check_promo_code(store, body):
    promo = _promo(store, code=body.get("promocode"))
    if promo is None:
        return fail("420", "This promo code does not exist")
    if importlib.import_module("area_promo")._expired(promo):
        return fail("426", "This promo code has expired")
    if body.get("service_type_id") and body["service_type_id"] not in promo["vehicles"]:
        return fail("421", "This promo code is not valid for this vehicle")
    _, account = store.account(body)
    used = sum(1 for t in store.trips if t.get("merchant_id") == account["_id"] and t.get("promo_id") == promo["_id"]
               and t.get("status") != "cancelled")
    if used >= promo["uses"]:
        return fail("422", "This promo code was used up")
    return {"success": True, "message": promo["description"],
            "promocode": {"_id": promo["_id"], "promocode": promo["code"], "code_value": promo["discount_value"],
                          "code_type": promo["discount_type"], "max_amount": promo["max_discount"],
                          "number_of_uses_per_user": promo["uses"], "promo_discount": promo["description"]}}


def get_promo_codes(store, body):
    vid = body.get("vehicle_type_id")
    return {"success": True, "promo_codes": [
        {"promo_code_id": p["_id"], "promo_code": p["code"], "type": p["discount_type"], "value": p["discount_value"],
         "max_amount": p["max_discount"], "promo_discount": p["description"], "max_uses": p["uses"],
         "vehicle_type_name": ", ".join(v["name"] for v in store.ride_vehicles if v["_id"] in p["vehicles"])}
        for p in store.ride_promos if not vid or vid in p["vehicles"]]}


def get_fare_estimate(store, body):
    vehicle = _vehicle(store, body.get("service_type_id"))
    a = _point([body.get("pickup_latitude"), body.get("pickup_longitude")])
    b = _point([body.get("destination_latitude"), body.get("destination_longitude")])
    if vehicle is None or a is None or b is None:
        return fail("430", "A vehicle, a pickup and a destination are needed")
    price = _price(vehicle, _km(a[0], a[1], b[0], b[1]), str(body.get("is_surge_hours")) == "1",
                   _promo(store, pid=body.get("promo_id")))
    return {"success": True, "trip_type": 0, "distance": price["distance"], "time": price["time"],
            "base_price": vehicle["base_price"], "base_price_distance": vehicle["base_price_distance"],
            "price_per_unit_distance": vehicle["price_per_unit_distance"],
            "price_per_unit_time": vehicle["price_for_total_time"], "estimated_fare": price["fare"],
            "promo_amount": price["promo"], "total_after_promo_code": price["total"],
            "is_min_fare_used": int(price["fare"] == vehicle["min_fare"])}


def get_corporate_accounts(store, body):
    _, account = store.account(body)
    return {"success": True, "merchants": [{"id": c["_id"], "name": c["name"], "status": c.get("status", 1)}
                                           for c in store.ride_corporates if account["_id"] in c.get("merchant_ids", [])]}


def _new_trip(store, body, merchant, account):
    vehicle = _vehicle(store, body.get("service_type_id"))
    a = _point([body.get("latitude"), body.get("longitude")])
    if vehicle is None or a is None:
        return None, fail("440", "A vehicle and a pickup are needed")
    b = _point([body.get("d_latitude"), body.get("d_longitude")])
    promo = _promo(store, pid=body.get("promo_id"))
    price = _price(vehicle, _km(a[0], a[1], b[0], b[1]) if b else 0.0, str(body.get("is_surge_hours")) == "1", promo)
    trip = {"_id": "trip-" + secrets.token_hex(6), "unique_id": len(store.trips) + 1, "merchant_id": account["_id"],
            "merchant_user_id": merchant["merchant_user_id"], "status": "searching", "vehicle": vehicle["_id"],
            "pickup": {"address": body.get("source_address") or "", "lat": a[0], "lng": a[1]},
            "drop": {"address": body.get("destination_address") or "", "lat": b[0], "lng": b[1]} if b else None,
            "fare": price["fare"], "promo_payment": price["promo"], "distance": price["distance"],
            "minutes": price["time"], "promo_id": promo["_id"] if promo else None,
            "payment_mode": int(_num(body.get("payment_mode"), 0) or 0),
            "corporate_account_id": body.get("corporate_account_id") or None,
            "is_surge_hours": int(str(body.get("is_surge_hours")) == "1"), "created_at": int(time.time()),
            "tip": 0.0, "filters": {k: body.get(k) for k in ("received_trip_from_gender", "provider_language")}}
    return trip, None


def create_trip(store, body):
    merchant, account = store.account(body)
    if any(t.get("merchant_id") == account["_id"] and t.get("status") in STEPS[:4] for t in store.trips):
        return fail("441", "A trip is already running")
    trip, error = _new_trip(store, body, merchant, account)
    if error:
        return error
    if trip["payment_mode"] == 2 and account.get("wallet", 0.0) < trip["fare"] - trip["promo_payment"]:
        return fail("464", "Your wallet balance is lower than the fare")
    store.trips.append(trip)
    drivers = _free_drivers(store, account["_id"], trip["vehicle"], trip["pickup"]["lat"], trip["pickup"]["lng"],
                            trip["filters"])
    # with nobody near to ask, the search ends in half the time
    _schedule(store, trip["_id"], store.rides["driver_accept_seconds"] / (1 if drivers else 2))
    d = drivers[0] if drivers else {}
    return {"success": True, "message": "Looking for a driver", "trip_id": trip["_id"],
            "provider_id": d.get("_id"), "first_name": d.get("first_name"), "last_name": d.get("last_name"),
            "picture": d.get("picture"), "phone": d.get("phone"), "car_number": d.get("car_number"),
            "car_model": d.get("car_model"), "provider_rating": d.get("rate"), "fare": trip["fare"],
            "currency": store.country["currencysign"],
            "sourceLocation": [str(trip["pickup"]["lat"]), str(trip["pickup"]["lng"])]}


def create_scheduled_trip(store, body):
    merchant, account = store.account(body)
    trip, error = _new_trip(store, body, merchant, account)
    if error:
        return error
    delay = _num(body.get("start_time"), 0) or 0
    if delay <= 0:
        return fail("442", "A scheduled trip starts later than now")
    trip.update(status="scheduled", start_at=int(time.time() + delay / 1000))
    store.trips.append(trip)
    return {"success": True, "message": "Your trip is scheduled"}


# ---- the driver stand-in ----

def _schedule(store, trip_id, seconds):
    timer = threading.Timer(seconds, _advance, (store, trip_id))
    timer.daemon = True
    timer.start()


def _advance(store, trip_id):
    srv = _server()
    with store.lock:
        if srv.Handler.store is not store:
            return  # the stand-in was reset since
        trip = next((t for t in store.trips if t["_id"] == trip_id), None)
        if trip is None or trip["status"] not in STEPS[:4]:
            return
        if trip["status"] == "searching":
            drivers = _free_drivers(store, trip["merchant_id"], trip["vehicle"], trip["pickup"]["lat"],
                                    trip["pickup"]["lng"], trip["filters"])
            if not drivers:
                trip["status"] = "no_provider"
                event = {"event": "NO_PROVIDER_FOUND", "trip_id": trip_id, "timestamp": str(int(time.time()))}
            else:
                trip["driver"] = drivers[0]["_id"]
        if trip["status"] != "no_provider":
            trip["status"] = STEPS[STEPS.index(trip["status"]) + 1]
            driver = next(d for d in store.drivers if d["_id"] == trip["driver"])
            if trip["status"] == "started":
                driver["lat"], driver["lng"] = trip["pickup"]["lat"], trip["pickup"]["lng"]
            if trip["status"] == "ended" and trip.get("drop"):
                driver["lat"], driver["lng"] = trip["drop"]["lat"], trip["drop"]["lng"]
            trip[trip["status"] + "_at"] = int(time.time())
            event = {"event": EVENTS[trip["status"]], "trip_id": trip_id, "timestamp": str(int(time.time())),
                     "latitude": str(driver["lat"]), "longitude": str(driver["lng"])}
        user, more = trip["merchant_user_id"], trip["status"] in STEPS[1:4]
    if more:
        _schedule(store, trip_id, store.rides["driver_step_seconds"])
    try:
        srv.SOCKETS.send(user, event)
    except OSError:
        pass  # the app's socket went away; the trip status poll still sees the step


# ---- the running trip ----

def _trip_json(store, t):
    driver = next((d for d in store.drivers if d["_id"] == t.get("driver")), {})
    step = STEPS.index(t["status"]) if t["status"] in STEPS else len(STEPS)
    drop = t.get("drop") or {}
    return {"_id": t["_id"], "unique_id": t.get("unique_id", 0), "user_id": t["merchant_id"],
            "service_type_id": t.get("vehicle"), "is_provider_accepted": int(step >= 1 and "driver" in t),
            "is_provider_status": min(step, 4), "is_trip_end": int(t["status"] in ("ended", "invoiced", "completed")),
            "is_trip_cancelled": int(t["status"] == "cancelled"), "is_provider_rated": int("rating" in t),
            "source_address": t["pickup"]["address"], "destination_address": drop.get("address"),
            "sourceLocation": [str(t["pickup"]["lat"]), str(t["pickup"]["lng"])],
            "destinationLocation": [str(drop["lat"]), str(drop["lng"])] if drop else None,
            "providerLocation": [str(driver["lat"]), str(driver["lng"])] if driver else None,
            "current_provider": driver.get("_id"), "provider_first_name": driver.get("first_name"),
            "provider_last_name": driver.get("last_name"), "currency": store.country["currencysign"],
            "payment_mode": t.get("payment_mode", 0), "promo_payment": t.get("promo_payment", 0.0),
            "total": round(t["fare"] - t.get("promo_payment", 0.0), 2),
            "cash_payment": round(t["fare"] - t.get("promo_payment", 0.0) + t.get("tip", 0.0), 2),
            "total_distance": t.get("distance", 0.0), "total_time": int(t.get("minutes", 0)),
            "is_surge_hours": t.get("is_surge_hours", 0), "corporate_account_id": t.get("corporate_account_id"),
            "is_tip": t.get("tip", 0.0) > 0, "unit": 1,
            "is_driver_favorite": any(c["merchant_id"] == t["merchant_id"] and c["champion_id"] == driver.get("_id")
                                      and c.get("type") == 0 and c.get("status") == 0 for c in store.champions)}


def get_trip_status(store, body):
    """The trip of trip_id, else the account's running one; an account under review is refused with 899."""
    merchant, account = store.account(body)
    if not merchant["is_approved"]:
        return fail("899", "Your account is under review")
    if body.get("trip_id"):
        trip = _trip(store, body, account["_id"])
        if trip is None or trip["status"] not in RUNNING:
            return fail("450", "This trip is no longer running")
    else:
        trip = next((t for t in reversed(store.trips) if t.get("merchant_id") == account["_id"]
                     and t.get("status") in STEPS[:4]), None)
        if trip is None:
            return {"success": True, "message": "No running trip"}
    return {"success": True, "trip": _trip_json(store, trip), "message": MESSAGES[trip["status"]], "cancellation_fee": 0.0,
            "provider_reach_time": 5 if trip["status"] == "accepted" else 0}


def cancel_trip(store, body):
    _, account = store.account(body)
    trip = _trip(store, body, account["_id"])
    if trip is None:
        return fail("450", "No such trip")
    if trip["status"] not in ("scheduled", "searching", "accepted", "arrived"):
        return fail("455", "This trip can no longer be cancelled")
    trip.update(status="cancelled", cancel_reason=body.get("cancel_reason") or "", cancelled_at=int(time.time()))
    return {"success": True, "message": "102"}  # message_code_102: the trip was cancelled


def get_trip_details(store, body):
    _, account = store.account(body)
    trip = _trip(store, body, account["_id"])
    if trip is None:
        return fail("450", "No such trip")
    d = next((d for d in store.drivers if d["_id"] == trip.get("driver")), None)
    v = _vehicle(store, trip["vehicle"]) or {}
    provider = {k: d.get(k) for k in ("_id", "first_name", "last_name", "picture", "phone", "country_phone_code",
                                      "rate", "car_number", "make", "car_model")} if d else None
    return {"success": True, "trip": _trip_json(store, trip), "provider": provider, "invoice": _invoice(store, trip),
            "vehicle": {"name": v.get("name"), "description": v.get("description"), "icon": v.get("icon")},
            "ratings": {"rating": trip.get("rating"), "is_editable": "rating" not in trip,
                        "rates": [{"value": x, "selected": True} for x in trip.get("tags", [])]}}


# ---- invoice, tip, rating ----

def _money(store, amount):
    return "%s %.2f" % (store.country["currencysign"], amount)


def _invoice(store, trip, tip=None):
    tip = trip.get("tip", 0.0) if tip is None else tip
    items = [{"type": 0, "title": "Trip fare", "subtitle": "%.2f km, %d min" % (trip.get("distance", 0.0), trip.get("minutes", 0)),
              "amount": _money(store, trip["fare"])}]
    if trip.get("promo_payment"):
        items.append({"type": 0, "title": "Promo", "amount": _money(store, -trip["promo_payment"])})
    if tip:
        items.append({"type": 0, "title": "Tip", "amount": _money(store, tip)})
    total = round(trip["fare"] - trip.get("promo_payment", 0.0) + tip, 2)
    items.append({"type": 1, "title": "Total", "amount": _money(store, total)})
    pricing = importlib.import_module("area_trips").get_transport_pricing(store, {"service_type_id": trip["vehicle"]})
    return {"items": items, "details": items, "vehicle_detail": pricing.get("pricing", [])}


def get_invoice_details(store, body):
    """The ended trip's invoice with the tip of the request added (not stored until submit_invoice)."""
    if "trip_id" not in body:  # an order's invoice details, the same call (area_orders.py)
        return importlib.import_module("area_orders").invoice_details(store, body)
    _, account = store.account(body)
    trip = _trip(store, body, account["_id"])
    if trip is None or trip["status"] not in ("ended", "invoiced", "completed"):
        return fail("452", "This trip has no invoice yet")
    tip = max(0.0, _num(body.get("tip"), 0.0) or 0.0)
    shown = dict(trip, tip=tip)
    v = _vehicle(store, trip["vehicle"]) or {}
    return {"success": True, "invoice": _invoice(store, trip, tip), "trip": _trip_json(store, shown),
            "vehicle": {"name": v.get("name"), "description": v.get("description"), "icon": v.get("icon")},
            "tips": store.rides["tips"], "selected_tip": tip}


def submit_invoice(store, body):
    _, account = store.account(body)
    trip = _trip(store, body, account["_id"])
    if trip is None or trip["status"] not in ("ended", "invoiced"):
        return fail("452", "452")  # the app reads message as the code (error_code_452)
    trip.update(tip=max(0.0, _num(body.get("tip"), 0.0) or 0.0), status="invoiced")
    return {"success": True, "message": "Thank you, the invoice is confirmed"}


def get_rating_tags(store, body):
    return {"success": True, "rating_tags": store.rides["rating_tags"]}


def submit_trip_feedback(store, body):
    """Stores the rating and the review; the review's leading words that are tags of that rating are its tags."""
    _, account = store.account(body)
    trip = _trip(store, body, account["_id"])
    if trip is None or trip["status"] not in ("ended", "invoiced"):
        return fail("453", "453")  # the app reads message as the code (error_code_453)
    rating = int(_num(body.get("rating"), 0) or 0)
    if not 1 <= rating <= 5:
        return fail("454", "454")  # the app reads message as the code (error_code_454)
    known = {t for r in store.rides["rating_tags"] for t in r.get("rating%d" % rating, [])}
    parts = [p.strip() for p in str(body.get("review") or "").split(",") if p.strip()]
    trip.update(rating=rating, tags=[p for p in parts if p in known],
                review=", ".join(p for p in parts if p not in known), status="completed")
    return {"success": True, "message": "104"}  # message_code_104: thanks for the rating


def _champion(store, merchant_id, champion_id):
    return next((c for c in store.champions if c["merchant_id"] == merchant_id and c["champion_id"] == champion_id), None)


def get_favorite_blacklist_champion(store, body):
    _, account = store.account(body)
    c = _champion(store, account["_id"], body.get("champion_id"))
    if c is None:
        return fail("460", "No choice stored for this driver")
    return {"success": True, "favorite_blacklist_champion_old": {"_id": c["_id"], "type": c["type"], "status": c["status"]}}


def set_favorite_blacklist_champion(store, body):
    """Adds or changes the favourite (type 0) or blocked (type 1) mark of a driver; status 0 is on."""
    _, account = store.account(body)
    if not any(d["_id"] == body.get("champion_id") for d in store.drivers):
        return fail("461", "No such driver")
    c = _champion(store, account["_id"], body["champion_id"])
    if c is None:
        c = {"_id": "fav-" + secrets.token_hex(4), "merchant_id": account["_id"], "champion_id": body["champion_id"]}
        store.champions.append(c)
    c.update(type=int(_num(body.get("type"), 0) or 0), status=int(_num(body.get("status"), 0) or 0))
    return {"success": True, "favorite_blacklist_champion_old": {"_id": c["_id"], "type": c["type"], "status": c["status"]}}


ROUTES = {
    "merchant/get_all_history_locations": get_all_history_locations,
    "merchant/search_addresses": search_addresses,
    "merchant/search_places": search_places,
    "merchant/get_vehicle_types": get_vehicle_types,
    "merchant/get_nearby_drivers": get_nearby_drivers,
    "merchant/check_promo_code": check_promo_code,
    "merchant/get_fare_estimate": get_fare_estimate,
    "merchant/get_corporate_accounts": get_corporate_accounts,
    "merchant/create_trip": create_trip,
    "merchant/create_scheduled_trip": create_scheduled_trip,
    "merchant/get_trip_status": get_trip_status,
    "merchant/cancel_trip": cancel_trip,
    "merchant/get_trip_details": get_trip_details,
    "merchant/get_invoice_details": get_invoice_details,
    "merchant/submit_invoice": submit_invoice,
    "merchant/get_rating_tags": get_rating_tags,
    "merchant/submit_trip_feedback": submit_trip_feedback,
    "merchant/get_favorite_blacklist_champion": get_favorite_blacklist_champion,
    "merchant/add_favorite_blacklist_champion": set_favorite_blacklist_champion,
    "merchant/update_favorite_blacklist_champion": set_favorite_blacklist_champion,
}
