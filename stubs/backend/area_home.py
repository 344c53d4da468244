# Stand-in for the home area of the merchant app's backend (the calls HomeViewModel, PagedViewModel,
# PushRegistrationViewModel and TermsActivity make): the service cards of a merchant account, its
# notifications with their read state, and the terms page. Seeded from area_home.json, which also
# gives each account its opening hours and profile details, read by
# server.register_device, and the French words of the home screens.
# Shared collections: store.services, store.notifications.
import datetime
import html
import json
import os
import time

from server import fail

PAGE_SIZE = 8
CARD_FIELDS = ("id", "type", "name", "link", "icon", "badge", "config")


def setup(store):
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "area_home.json"), encoding="utf-8") as f:
        seed = json.load(f)
    services = store.__dict__.setdefault("services", [])
    notifications = store.__dict__.setdefault("notifications", [])
    now = time.time()
    for account in (a for m in store.merchants for a in m["accounts"]):
        data = seed["accounts"].get(account["_id"])
        if data is None:
            continue
        for key in ("person_in_charge", "city", "operating_hours"):
            if key in data:
                account.setdefault(key, data[key])
        services.extend(dict(s, merchant_id=account["_id"]) for s in data["services"])
        notifications.extend({"merchant_id": account["_id"], "_id": n["push_id"], "push_id": n["push_id"],
                              "message": n["message"], "date": now - n["age_hours"] * 3600,
                              "is_read": n["is_read"], "image": n.get("image"), "audio": n.get("audio")}
                             for n in data["notifications"])
    store.terms = seed["terms"]
    for language, items in seed["translations"].items():
        store.translations.setdefault(language, {}).update(items)


def _card(service):
    return {k: service[k] for k in CARD_FIELDS if k in service}


def fetch_home_services(store, body):
    """The account's enabled services; with service_id, the enabled services under that one."""
    _, account = store.account(body)
    services = [s for s in store.services if s["merchant_id"] == account["_id"]]
    if body.get("service_id"):
        parent = next((s for s in services if s["id"] == body["service_id"] and s.get("enabled")), None)
        if parent is None:
            return fail("404", "No such service")
        services = parent.get("services", [])
    return {"success": True, "services": [_card(s) for s in services if s.get("enabled")]}


def _iso(epoch):
    return datetime.datetime.fromtimestamp(epoch, datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def _item(n):
    return {"_id": n["_id"], "push_id": n["push_id"], "message": n["message"], "date": _iso(n["date"]),
            "is_read": n["is_read"], "audio": n.get("audio")}


def _mine(store, body):
    _, account = store.account(body)
    return sorted((n for n in store.notifications if n["merchant_id"] == account["_id"]),
                  key=lambda n: n["date"], reverse=True)


def get_notifications(store, body):
    """One page (from 1) of the account's notifications, newest first."""
    page = max(int(body.get("page") or 1), 1)
    mine = _mine(store, body)
    start = (page - 1) * PAGE_SIZE
    return {"success": True, "has_more": start + PAGE_SIZE < len(mine),
            "notifications": [_item(n) for n in mine[start:start + PAGE_SIZE]]}


def get_notification_details(store, body):
    """A notification of the account by its push_id; reading it marks it read."""
    n = next((n for n in _mine(store, body) if n["push_id"] == body.get("push_id")), None)
    if n is None:
        return fail("412", "No such notification")
    n["is_read"] = True
    return {"success": True, "notification": _item(n), "image": n.get("image")}


def terms(store, body):
    """The terms page TermsActivity shows (HTML)."""
    t = store.terms
    parts = ["<h1>%s</h1>" % html.escape(t["title"])]
    parts += ["<h2>%s</h2><p>%s</p>" % (html.escape(h), html.escape(p)) for h, p in t["sections"]]
    return "<!DOCTYPE html><html><body>%s</body></html>" % "".join(parts)


ROUTES = {
    "merchant/fetch_home_services": fetch_home_services,
    "merchant/get_notifications": get_notifications,
    "merchant/get_notification_details": get_notification_details,
    "terms": terms,
}
