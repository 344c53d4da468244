# Stand-in for the support service behind the Zendesk Support SDK (its Help Center and its requests),
# which the app reaches at the config's zendesk_url / jwt_zendesk_url ({base}zendesk/) through the
# Zendesk stand-in (stubs/zendesk). Help Center articles by category come from area_support.json; a
# request is kept with its requester: the merchant whose session token the JWT identity carries (under
# the JWT app id), or the name of an anonymous identity (under the plain app id).
# Shared collections: store.support_requests.
import json
import os
import time

from server import fail


def setup(store):
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "area_support.json"), encoding="utf-8") as f:
        store.help_articles = json.load(f)["articles"]
    store.__dict__.setdefault("support_requests", [])


def _requester(store, body):
    """Who asks: the identity must fit the app id it was set up with (JWT or anonymous)."""
    identity = body.get("identity") or {}
    if body.get("app_id") == store.config["jwt_zendesk_app_id"] and "jwt" in identity:
        if store.session_error(identity["jwt"]):
            return None
        m = store.merchant(store.sessions[identity["jwt"]]["merchant_user_id"])
        return {"name": m["first_name"], "email": m["email"]}
    if body.get("app_id") == store.config["zendesk_app_id"] and "name" in identity:
        return {"name": identity["name"] or "Anonymous"}
    return None


def articles(store, body):
    """The Help Center's articles of the categories asked for, in their order."""
    ids = [str(c) for c in body.get("category_ids") or []]
    return {"articles": [a for a in store.help_articles if str(a["category_id"]) in ids]}


def create_request(store, body):
    requester = _requester(store, body)
    if requester is None:
        return 401, "Unauthorized", fail("401", "Unknown identity")
    if not (body.get("comment") or "").strip():
        return 422, "Unprocessable", fail("422", "A request needs a message")
    request = {"id": len(store.support_requests) + 1, "subject": body.get("subject") or "",
               "tags": [t for t in body.get("tags") or [] if t], "comment": body["comment"].strip(),
               "requester": requester, "status": "new", "created_at": int(time.time())}
    store.support_requests.append(request)
    return {"request": request}


ROUTES = {
    "zendesk/help_center/articles": articles,
    "zendesk/requests": create_request,
}
