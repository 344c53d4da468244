# Stand-in for the backend's courier and trip-booking calls (ApiService.kt: the courier home's trip list
# and cancel, the vehicle search, ETAs, estimates and prices of CreateTripActivity's RideOptionsViewModel,
# the vehicle pricing of InvoiceDetailsActivity's vehicle card, the immediate and scheduled bookings, the corporate
# accounts of ChoosePaymentModeActivity).
# It keeps the shared trip data of the store: vehicle types with their prices (store.vehicles), drivers
# with their positions (store.drivers), trips (store.trips), promo codes (store.promos) and corporate
# accounts (store.corporates), seeded from area_trips.json, and computes each answer from them:
# - nearby drivers are those of a vehicle type within NEARBY_KM of the pickup (great-circle distance);
# - a route's distance is the great-circle distance times the seed's road factor, its time that distance
#   at the vehicle's speed; the fare is base price + price per km beyond the base distance + price per
#   minute, at least the minimum fare, less the promo's discount (type 2: percent, capped at max_amount;
#   otherwise an amount);
# - the vehicle search answers by the service asked for (service_id, the type of the card tapped): a ride
#   service (a page=vehicle link) gets area_rides.py's types, with trip_type 1; else the courier's, with 3;
#   the app sends that trip_type back with its booking: 3 books here, any other a ride (area_rides.py);
# - the ETAs, price, estimate and details answer for a ride type too (store.ride_vehicles), with the drivers,
#   fare and promo codes area_rides.py reckons for it;
# - a booking is stored as a trip of the account; the courier home lists the account's trips that are
#   neither cancelled nor completed, newest first; a cancel marks the trip cancelled with its reason;
# - a wallet payment (payment_mode 2) short of the fare is refused with 464 (account["wallet"]);
#   a corporate payment (3) needs one of the account's corporate accounts.
import json
import math
import os
import secrets
import time
from datetime import datetime, timezone

import area_rides
from server import fail

HERE = os.path.dirname(os.path.abspath(__file__))
CASH, WALLET, CARD, CORPORATE = 1, 2, 0, 3
MAX_SCHEDULE_MS = 48 * 3600 * 1000
COURIER_TRIP = "3"


def setup(store):
    with open(os.path.join(HERE, "area_trips.json"), encoding="utf-8") as f:
        seed = json.load(f)
    store.trip_settings = {k: seed[k] for k in ("nearby_km", "road_factor", "city_detail", "currency", "currency_sign")}
    for name in ("vehicles", "drivers", "trips", "promos", "corporates"):
        store.__dict__.setdefault(name, []).extend(seed.get(name, []))
    store.__dict__.setdefault("intentions", {})


def km(lat1, lng1, lat2, lng2):
    """Great-circle distance in km."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def point(body, lat, lng):
    try:
        return float(body[lat]), float(body[lng])
    except (KeyError, TypeError, ValueError):
        return None


def vehicle(store, service_type_id):
    return next((v for v in store.vehicles if v["_id"] == service_type_id), None)


def ride_type(store, service_type_id):
    """A ride type (area_rides.py) in the courier's shape, else None."""
    r = area_rides._vehicle(store, service_type_id)
    return r and dict(r, speed=r["average_speed"], is_apply_excess_pickup_fee=False, excess_pickup_limit=0.0,
                      is_apply_surge_price=area_rides._surge(r), type_details={
        "_id": r["_id"], "typename": r["name"], "description": r["description"], "type_image_url": r["icon"],
        "selected_type_image_url": r["icon"], "is_schedule_business": 1})


def nearby(store, service_type_id, at, merchant_id=None):
    """Drivers of the vehicle type within the nearby distance of `at`, nearest first, with their distance."""
    if at is None:
        return []
    if area_rides._vehicle(store, service_type_id):  # a ride type: its drivers free for the account
        return [(km(at[0], at[1], d["lat"], d["lng"]), d)
                for d in area_rides._free_drivers(store, merchant_id, service_type_id, *at)]
    found = [(km(at[0], at[1], d["lat"], d["lng"]), d) for d in store.drivers
             if d.get("vehicle") == service_type_id and not d.get("busy")]
    return sorted([(dist, d) for dist, d in found if dist <= store.trip_settings["nearby_km"]], key=lambda x: x[0])


def promo_for(store, v, promo_id, cancel_promo):
    if area_rides._vehicle(store, v["_id"]):  # a ride type: area_rides.py's codes, only the one chosen
        p = area_rides._promo(store, pid=promo_id)
        return p and dict(p, promo_code_id=p["_id"], promo_code=p["code"])
    type_id = v["type_details"]["_id"]
    usable = [p for p in store.promos if type_id in p.get("vehicle_type_ids", [type_id])
              and p.get("usage_count", 0) < p.get("max_uses", 1)]
    if promo_id:
        return next((p for p in usable if p["promo_code_id"] == promo_id), None)
    if cancel_promo:
        return None
    return next((p for p in usable if p.get("is_default")), None)


def route_km(store, pickup, drop):
    """The route's length between two points (0 without a drop-off)."""
    if pickup is None or drop is None:
        return 0.0
    return km(pickup[0], pickup[1], drop[0], drop[1]) * store.trip_settings["road_factor"]


def fare(store, v, pickup, drop, promo):
    """The fare's parts: distance, minutes, base, distance price, time price, total, discount, to pay."""
    if area_rides._vehicle(store, v["_id"]):  # a ride type: area_rides.py's fare (its surge, no road factor)
        p = area_rides._price(v, km(*pickup, *drop) if pickup and drop else 0.0, area_rides._surge(v), promo)
        return dict(p, minutes=round(p["time"]), total=p["fare"], discount=p["promo"], to_pay=p["total"])
    dist = route_km(store, pickup, drop)
    minutes = dist / v["speed"] * 60
    distance_price = max(0.0, dist - v["base_price_distance"]) * v["price_per_unit_distance"]
    time_price = minutes * v["price_for_total_time"]
    total = round(max(v["min_fare"], v["base_price"] + distance_price + time_price), 2)
    discount = 0.0
    if promo:
        discount = total * promo["value"] / 100 if promo["type"] == 2 else promo["value"]
        if promo["type"] == 2 and promo.get("max_amount", 0) > 0:
            discount = min(discount, promo["max_amount"])
        discount = round(min(discount, total), 2)
    return {"distance": round(dist, 2), "minutes": round(minutes), "base": v["base_price"],
            "distance_price": round(distance_price, 2), "time_price": round(time_price, 2),
            "total": total, "discount": discount, "to_pay": round(total - discount, 2)}


def money(store, amount):
    return "%s%.2f" % (store.trip_settings["currency_sign"], amount)


def eta(v, dist):
    return str(max(1, round(dist / v["speed"] * 60)))


def positions(drivers):
    return [{"_id": d["_id"], "providerLocation": [str(d["lat"]), str(d["lng"])], "bearing": d.get("bearing", 0.0)}
            for _, d in drivers]


# -- the vehicle search, ETAs, estimate, price and details of CreateTripActivity ------------------------

def ride_service(store, account, service_id):
    """Whether the account's service card of type service_id (nested ones too) opens the ride host."""
    cards = [c for s in store.services if s["merchant_id"] == account["_id"] for c in [s] + s.get("services", [])]
    return any(str(c["type"]) == str(service_id) and "page=vehicle" in c["link"] for c in cards)


def search_vehicles(store, body):
    """The vehicle types of the service asked for: a ride service's (area_rides.py's types) or the courier's."""
    m, account = store.account(body)
    ride = ride_service(store, account, body.get("service_id"))
    types = [ride_type(store, r["_id"]) for r in store.ride_vehicles] if ride else store.vehicles
    pickup = point(body, "pickup_latitude", "pickup_longitude")
    drop = point(body, "destination_latitude", "destination_longitude")
    wanted = body.get("vehicle_type_id")
    chosen = next((v for v in types if wanted and v["type_details"]["_id"] == wanted), None) \
        or next((v for v in types if v.get("is_default")), types[0] if types else None)
    transports = []
    for v in types:
        promo = promo_for(store, v, body.get("promo_id"), body.get("cancel_promo"))
        price = fare(store, v, pickup, drop, promo)
        near = nearby(store, v["_id"], pickup, account["_id"])
        transports.append({
            "_id": v["_id"], "type_details": v["type_details"], "is_selected": v is chosen,
            "promo_id": promo["promo_code_id"] if promo else None, "promo_code": promo["promo_code"] if promo else "",
            "estimate_price": price["total"], "promo_amount": price["discount"],
            "estimate_price_after_promo": money(store, price["to_pay"]), "distance": price["distance"],
            "eta": eta(v, near[0][0]) if near else None, "nearest_driver": near[0][1]["_id"] if near else None,
            "is_apply_excess_pickup_fee": v["is_apply_excess_pickup_fee"], "excess_pickup_limit": v["excess_pickup_limit"],
            "is_apply_surge_price": v["is_apply_surge_price"], "surge_multiplier": v.get("surge_multiplier"),
            "surge_start_hour": v.get("surge_start_hour"), "surge_end_hour": v.get("surge_end_hour")})
    return {"success": True, "available_transport": transports, "payment_method": account.get("payment_mode", CASH),
            "selected_service_drivers": positions(nearby(store, chosen["_id"], pickup, account["_id"])) if chosen else [],
            "city_detail": store.trip_settings["city_detail"], "trip_type": "1" if ride else COURIER_TRIP}


def fetch_vehicles(store, body):
    m, account = store.account(body)
    pickup = point(body, "pickup_latitude", "pickup_longitude")
    etas = []
    for service_type in body.get("service_type_ids") or []:
        v = vehicle(store, service_type) or ride_type(store, service_type)
        near = nearby(store, service_type, pickup, account["_id"]) if v else []
        if near:
            etas.append({"service_type": service_type, "eta": eta(v, near[0][0]), "distance": round(near[0][0], 2),
                         "nearest_driver": near[0][1]["_id"]})
    return {"success": True, "drivers_eta": etas, "intention_id": body.get("intention_id"),
            "selected_service_drivers": positions(nearby(store, body.get("selected_vehicle"), pickup, account["_id"]))}


def fetch_transport_price(store, body):
    """Keeps the quote the user picked; its id comes back as the intention the booking refers to."""
    v = vehicle(store, body.get("service_type_id")) or ride_type(store, body.get("service_type_id"))
    if v is None:
        return fail("404", "Unknown vehicle type")
    m, account = store.account(body)
    intention = body.get("intention_id") or secrets.token_hex(8)
    store.intentions[intention] = {"merchant_id": account["_id"], "service_type_id": v["_id"],
                                   "estimate_price": body.get("estimate_price"), "promo_id": body.get("promo_id")}
    return {"success": True, "intention_id": intention}


def fetch_transport_estimate(store, body):
    v = vehicle(store, body.get("service_type_id")) or ride_type(store, body.get("service_type_id"))
    if v is None:
        return fail("404", "Unknown vehicle type")
    price = fare(store, v, point(body, "pickup_latitude", "pickup_longitude"),
                 point(body, "destination_latitude", "destination_longitude"),
                 promo_for(store, v, body.get("promo_id"), not body.get("promo_id")))
    lines = [("Base fare", "", price["base"]), ("Distance", "%.1f km" % price["distance"], price["distance_price"]),
             ("Time", "%d min" % price["minutes"], price["time_price"]), ("Total", "", price["total"])]
    if price["discount"]:
        lines += [("Promo", "", -price["discount"]), ("To pay", "", price["to_pay"])]
    return {"success": True, "vehicle": {"name": v["type_details"]["typename"],
                                         "description": v["type_details"]["description"],
                                         "icon": v["type_details"]["type_image_url"]},
            "fare_breakdown": [{"type": 0, "title": t, "subtitle": s, "icon": "", "amount": money(store, a)}
                               for t, s, a in lines]}


def cancel_intention(store, body):
    """The quote is dropped; the vehicle type's details and prices as get_transport_pricing."""
    store.intentions.pop(body.get("intention_id"), None)
    return get_transport_pricing(store, body)


def get_transport_pricing(store, body):
    """The vehicle type's details and prices (the details dialog of the booking screen and of its fare details)."""
    v = vehicle(store, body.get("service_type_id")) or ride_type(store, body.get("service_type_id"))
    if v is None:
        return fail("404", "Unknown vehicle type")
    pricing = [("Base fare", "first %d km" % v["base_price_distance"], v["base_price"]),
               ("Per km", "", v["price_per_unit_distance"]), ("Per minute", "", v["price_for_total_time"]),
               ("Minimum fare", "", v["min_fare"])]
    return {"success": True, "vehicle": {"name": v["type_details"]["typename"],
                                         "description": v["type_details"]["description"],
                                         "icon": v["type_details"]["type_image_url"]},
            "pricing": [{"type": 0, "title": t, "subtitle": s, "icon": "", "amount": money(store, a)}
                        for t, s, a in pricing]}


# -- bookings --------------------------------------------------------------------------------------------

def book(store, body, scheduled):
    m, account = store.account(body)
    v = vehicle(store, body.get("service_type_id"))
    if v is None:
        return fail("404", "Choose a vehicle type")
    pickup = point(body, "latitude", "longitude")
    if pickup is None:
        return fail("405", "Choose a pickup address")
    drop = point(body, "d_latitude", "d_longitude")
    start_ms = int(body.get("start_time") or 0) if scheduled else 0
    if scheduled and not 0 < start_ms <= MAX_SCHEDULE_MS:
        return fail("406", "A trip can be scheduled up to 48 hours ahead")
    promo = promo_for(store, v, body.get("promo_id"), not body.get("promo_id"))
    price = fare(store, v, pickup, drop, promo)
    mode = int(body.get("payment_mode") if body.get("payment_mode") is not None else CASH)
    if mode == WALLET and account.get("wallet", 0.0) < price["to_pay"]:
        return fail("464", "Your wallet balance is lower than the fare")
    corporate = None
    if mode == CORPORATE:
        corporate = next((c for c in store.corporates if c["id"] == body.get("corporate_account_id")
                          and c["merchant_id"] == account["_id"]), None)
        if corporate is None:
            return fail("407", "Choose one of your corporate accounts")
    if mode == WALLET:
        account["wallet"] = round(account["wallet"] - price["to_pay"], 2)
        store.__dict__.setdefault("transactions", []).append(
            {"merchant_id": account["_id"], "amount": -price["to_pay"], "type": "trip", "created_at": time.time()})
    if promo:
        promo["usage_count"] = promo.get("usage_count", 0) + 1
    account["payment_mode"] = mode
    now = time.time()
    trip = {"_id": secrets.token_hex(12), "trip_id": str(100000 + len(store.trips) + 1),
            "merchant_id": account["_id"], "merchant_user_id": m["merchant_user_id"],
            "status": "scheduled" if scheduled else "searching", "vehicle": v["_id"],
            "service_type_id": v["_id"], "typename": v["type_details"]["typename"],
            "pickup": {"lat": pickup[0], "lng": pickup[1], "address": body.get("source_address")},
            "drop": {"lat": drop[0], "lng": drop[1], "address": body.get("destination_address")} if drop else None,
            "source_address": body.get("source_address"), "destination_address": body.get("destination_address"),
            "fare": price["to_pay"], "total": price["to_pay"], "estimate_price": price["total"],
            "promo_amount": price["discount"], "promo_id": promo["promo_code_id"] if promo else None,
            "distance": price["distance"], "currency": store.trip_settings["currency"],
            "payment_mode": mode, "corporate_account_id": corporate["id"] if corporate else None,
            "trip_name": body.get("trip_name"), "notes": body.get("notes"),
            "pickup_contact": body.get("pickup_contact"), "destination_contact": body.get("destination_contact"),
            "start_pin": bool(body.get("start_pin")), "end_pin": bool(body.get("end_pin")),
            "payment_time": body.get("payment_time"), "intention_id": body.get("intention_id"),
            "is_courier": True, "created_at": now, "start_at": now + start_ms / 1000.0,
            "is_trip_cancelled_by_user": 0, "is_trip_completed": 0, "is_provider_accepted": 0,
            "is_provider_status": 0, "provider": None, "cancel_reason": None}
    store.trips.append(trip)
    store.intentions.pop(body.get("intention_id"), None)
    return {"success": True, "message": "Trip booked", "trip_id": trip["_id"], "fare": trip["fare"],
            "currency": trip["currency"], "sourceLocation": [str(pickup[0]), str(pickup[1])]}


def create_trip(store, body):
    if str(body.get("trip_type")) != COURIER_TRIP:  # a ride (the booking map sends no trip_type): area_rides.py
        return area_rides.create_trip(store, body)
    return book(store, body, scheduled=False)


def create_booking(store, body):
    if str(body.get("trip_type")) != COURIER_TRIP:
        return area_rides.create_scheduled_trip(store, body)
    return book(store, body, scheduled=True)


# -- the courier home ------------------------------------------------------------------------------------

def iso(epoch):
    return datetime.fromtimestamp(epoch, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def get_trip_history(store, body):
    """The account's active courier trips, newest first."""
    m, account = store.account(body)
    active = [t for t in store.trips if t["merchant_id"] == account["_id"] and t.get("is_courier")
              and not t.get("is_trip_cancelled_by_user", 1) and not t.get("is_trip_completed", 1)]
    fields = ("_id", "trip_id", "trip_name", "total", "currency", "is_trip_cancelled_by_user", "is_trip_completed",
              "is_provider_status", "is_provider_accepted", "provider")
    return {"success": True, "trips": [dict({k: t[k] for k in fields}, created_at=iso(t["created_at"]))
                                       for t in sorted(active, key=lambda t: t["created_at"], reverse=True)]}


def cancel_trip(store, body):
    m, account = store.account(body)
    trip = next((t for t in store.trips if t["_id"] == body.get("trip_id") and t["merchant_id"] == account["_id"]), None)
    if trip is not None and "is_courier" not in trip:  # a ride booked by area_rides.py
        return area_rides.cancel_trip(store, body)
    if trip is None:
        return fail("408", "No such trip")
    if trip["is_trip_cancelled_by_user"] or trip["is_trip_completed"]:
        return fail("409", "The trip has already ended")
    if not body.get("cancel_reason"):
        return fail("410", "Give a reason to cancel")
    trip.update(status="cancelled", is_trip_cancelled_by_user=1, cancel_reason=body["cancel_reason"],
                cancelled_at=time.time())
    return {"success": True, "message": "102"}  # message_code_102: the trip was cancelled


# -- payment mode ----------------------------------------------------------------------------------------

def get_rider_merchants(store, body):
    """The corporate accounts the account may charge a trip to."""
    m, account = store.account(body)
    return {"success": True, "merchants": [{k: c[k] for k in ("id", "name", "status", "reject_message")}
                                           for c in store.corporates if c["merchant_id"] == account["_id"]]}


ROUTES = {
    "merchant/search_vehicles": search_vehicles,
    "merchant/fetch_vehicles": fetch_vehicles,
    "merchant/fetch_transport_price": fetch_transport_price,
    "merchant/fetch_transport_estimate": fetch_transport_estimate,
    "merchant/cancel_intention": cancel_intention,
    "merchant/get_transport_pricing": get_transport_pricing,
    "merchant/create_trip": create_trip,
    "merchant/create_booking": create_booking,
    "merchant/get_trip_history": get_trip_history,
    "merchant/cancel_trip": cancel_trip,
    "merchant/get_rider_merchants": get_rider_merchants,
}
