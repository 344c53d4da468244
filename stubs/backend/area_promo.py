# Stand-in for the backend's promotion calls (the discounts screen: PromoCodeViewModel, PromoDetailDialog):
# the city of a position (getCityDetails), applying a promo code in a city (applyPromoCode), the promo
# sections of a city (getPromoCodes, whose list of codes the ride booking reads too) and a code's terms
# (getPromoCodeDetails). Python standard library only; data seeded from area_promo.json.
#
# Promo codes are one set with the ride booking's (store.ride_promos, area_rides.py: _id, code,
# discount_type (2: percent, else an amount), discount_value, max_discount, description, vehicles,
# country_id, uses); this area adds its codes there and reads these fields of each record too:
# city_id (none: every city of its country), section (none: the ride section when it has vehicles),
# public (false: listed only once the account applied it), expires_at (epoch seconds, none: no
# expiry), min_order_amount, terms ([{title, text}]). Cities: store.cities. Codes an account applied:
# store.applied_promos ({merchant_id, promo_id, applied_at}).
import json
import os
import time
from datetime import datetime, timezone

import area_rides
from server import fail

HERE = os.path.dirname(os.path.abspath(__file__))
DAY = 24 * 3600


def setup(store):
    with open(os.path.join(HERE, "area_promo.json"), encoding="utf-8") as f:
        seed = json.load(f)
    store.promo_settings = {k: seed[k] for k in ("nearby_km", "sections", "ride_section")}
    store.cities = seed["cities"]
    now = time.time()
    promos = store.__dict__.setdefault("ride_promos", [])
    have = {p["_id"] for p in promos}
    for p in seed["promos"]:
        if p["_id"] not in have:
            p = dict(p, expires_at=now + p.pop("expires_in_days") * DAY)
            promos.append(p)
    store.applied_promos = []


def _city(store, city_id):
    return next((c for c in store.cities if c["_id"] == city_id), None)


def _in_city(promo, country_id, city_id):
    return promo.get("country_id") == country_id and promo.get("city_id") in (None, city_id)


def _expired(promo):
    return promo.get("expires_at") is not None and promo["expires_at"] < time.time()


def _section(store, promo):
    return promo.get("section") or (store.promo_settings["ride_section"] if promo.get("vehicles") else None)


def _date(epoch):
    return datetime.fromtimestamp(epoch, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def get_city_details(store, body):
    """The city within nearby_km of the position, or, with no position, the signed-in account's city."""
    lat, lng = area_rides._num(body.get("latitude")), area_rides._num(body.get("longitude"))
    if lat is None or lng is None:
        city = _city(store, store.account(body)[1].get("city_id"))
    else:
        near = [(area_rides._km(lat, lng, c["lat"], c["lng"]), c) for c in store.cities]
        km, city = min(near, key=lambda x: x[0])
        city = city if km <= store.promo_settings["nearby_km"] else None
    if city is None:
        return fail("427", "The service is not available in your city yet")
    return {"success": True, "city_detail": {k: v for k, v in city.items() if k not in ("lat", "lng")}}


def apply_promo_code(store, body):
    promo = area_rides._promo(store, code=(body.get("promocode") or "").strip())
    if promo is None or not _in_city(promo, body.get("country_id"), body.get("city_id")):
        return fail("425", "This promo code does not exist in your city")
    if _expired(promo):
        return fail("426", "This promo code has expired")
    _, account = store.account(body)
    if not any(a["merchant_id"] == account["_id"] and a["promo_id"] == promo["_id"] for a in store.applied_promos):
        store.applied_promos.append({"merchant_id": account["_id"], "promo_id": promo["_id"], "applied_at": time.time()})
    return {"success": True, "message": promo["description"],
            "promocode": {"_id": promo["_id"], "promocode": promo["code"], "code_value": promo["discount_value"],
                          "code_type": promo["discount_type"], "max_amount": promo["max_discount"],
                          "number_of_uses_per_user": promo["uses"], "promo_discount": promo["description"],
                          "code_expiry": _date(promo["expires_at"]) if promo.get("expires_at") else None}}


def get_promo_codes(store, body):
    """The booking's list of codes (area_rides) less those expired, of another city or neither public
    nor applied by the account; and the sections of those codes, the default one (default_promo_code_id)
    first in its section."""
    answer = area_rides.get_promo_codes(store, body)
    _, account = store.account(body)
    applied = {a["promo_id"] for a in store.applied_promos if a["merchant_id"] == account["_id"]}
    records = {p["_id"]: p for p in store.ride_promos}
    # with no city (none known yet), the account's own
    country_id, city_id = body.get("country_id") or account.get("country_id"), body.get("city_id") or account.get("city_id")
    live = [i for i in answer["promo_codes"] if not _expired(records[i["promo_code_id"]])
            and _in_city(records[i["promo_code_id"]], country_id, city_id)
            and (records[i["promo_code_id"]].get("public", True) or i["promo_code_id"] in applied)]
    sections = []
    for s in store.promo_settings["sections"]:
        items = [dict(i, is_default=p["_id"] == body.get("default_promo_code_id"), zone_limit=p.get("city_id") is not None,
                      min_order_amount=p.get("min_order_amount", 0.0),
                      expiry_date=_date(p["expires_at"]) if p.get("expires_at") else None,
                      usage_count=sum(1 for t in store.trips if t.get("merchant_id") == account["_id"]
                                      and t.get("promo_id") == p["_id"] and t.get("status") != "cancelled"))
                 for i, p in ((i, records[i["promo_code_id"]]) for i in live) if _section(store, p) == s["type"]]
        if items:
            sections.append(dict(s, items=sorted(items, key=lambda i: not i["is_default"])))
    # the booking map (which names its vehicle type) takes the code the account applied last as its default
    last = max((a for a in store.applied_promos if a["merchant_id"] == account["_id"]
                and a["promo_id"] in {i["promo_code_id"] for i in live}), key=lambda a: a["applied_at"], default=None)
    if "vehicle_type_id" in body and last:
        live = [dict(i, is_default=i["promo_code_id"] == last["promo_id"]) for i in live]
    return dict(answer, promo_codes=live, sections=sections)


def get_promo_code_details(store, body):
    """A code's terms: its own, then its validity, minimum order and uses computed from the record."""
    promo = area_rides._promo(store, pid=body.get("promo_id"))
    if promo is None:
        return fail("425", "This promo code does not exist in your city")
    details = list(promo.get("terms", []))
    city = _city(store, promo.get("city_id"))
    details.append({"title": "City", "text": city["cityname"] if city else "All cities"})
    if promo.get("expires_at"):
        details.append({"title": "Valid until",
                        "text": datetime.fromtimestamp(promo["expires_at"], timezone.utc).strftime("%d/%m/%Y")})
    if promo.get("min_order_amount"):
        details.append({"title": "Minimum order", "text": "%s%.2f" % (store.country["currencysign"], promo["min_order_amount"])})
    details.append({"title": "Uses", "text": "%d per shop" % promo["uses"]})
    return {"success": True, "details": details, "promo_discount": promo["description"]}


ROUTES = {
    "merchant/get_city_details": get_city_details,
    "merchant/apply_promo_code": apply_promo_code,
    "merchant/get_promo_codes": get_promo_codes,
    "merchant/get_promo_code_details": get_promo_code_details,
}
