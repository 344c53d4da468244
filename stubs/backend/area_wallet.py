# Stand-in for the backend's wallet and payment calls (network/ApiService.kt: wallet history,
# countries, payment processors and their limits, saved payment tokens, top-up, withdrawal and their
# confirmation, payment items, customer profiles, payment requests and their resend).
# It keeps per merchant account the wallet balance (account["wallet"]) and its moves
# (store.transactions), the saved tokens and the payment requests, seeded from area_wallet.json,
# and computes each answer from them. No payment service is rebuilt: a card top-up asks the app to
# confirm it with Stripe (not reachable here), so it stays unpaid until a confirm_payment call says
# the card was paid; a mobile-money top-up ends at the USSD code the app dials.
# stand-in/payer_answer stands for the payer's side of a payment request: it pays (3) or declines
# (9) it, and the merchant's screens hear it on the realtime socket as a PAYMENT event.
import datetime
import json
import os
import sys
import time
import uuid

HERE = os.path.dirname(os.path.abspath(__file__))
RESEND_SECONDS = 30
PAGE_SIZE = 10
TOP_UP, WITHDRAWAL = 1, 2          # token_service / processor_service / limit service
PENDING, PAID, DECLINED = 2, 3, 9  # payment request status


def setup(store):
    with open(os.path.join(HERE, "area_wallet.json"), encoding="utf-8") as f:
        seed = json.load(f)
    now = time.time()
    for m in store.merchants:
        for a in m["accounts"]:
            a.setdefault("wallet", float(seed["wallets"].get(a["_id"], 0.0)))
    store.countries = seed["countries"]
    store.processors = seed["processors"]
    store.limits = seed["limits"]
    store.tokens = seed["tokens"]
    store.payment_items = seed["payment_items"]
    store.customers = seed["customers"]
    store.payment_requests = [dict(p, created_at=now - p.pop("days_ago") * 86400, sent_at=0)
                              for p in seed["payment_requests"]]
    store.__dict__.setdefault("transactions", [])
    for t in seed["transactions"]:
        store.transactions.append(dict(t, _id=_new_id("txn"), created_at=now - t.pop("days_ago") * 86400))


def _new_id(prefix):
    return prefix + "-" + uuid.uuid4().hex[:10]


def _fail(code, message):
    # Payment answers carry their code as response_code (PayPaymentResponse), the others as error_code.
    return {"success": False, "error_code": code, "response_code": code, "title": code, "message": message}


def _iso(epoch):
    return datetime.datetime.fromtimestamp(epoch, datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def _public_processor(p):
    return {k: v for k, v in p.items() if k not in ("countries", "services", "ussd")}


def _public_token(store, t):
    p = next((p for p in store.processors if p["_id"] == t["processor_id"]), None)
    return {"_id": t["_id"], "display_key": t["display_key"], "logo_url": t.get("logo_url", ""),
            "status": True, "processor": _public_processor(p) if p else None}


def _token(store, account, token_id):
    return next((t for t in store.tokens if t["_id"] == token_id and t["merchant_id"] == account["_id"]), None)


def _limit(store, service, country_id, processor_id):
    return next((l for l in store.limits if l["service"] == service and l["country_id"] == country_id
                 and (not processor_id or l["processor_id"] == processor_id)), None)


def _amounts(limit):
    return {"amount%d" % (i + 1): str(a) for i, a in enumerate(limit["amounts"][:8])}


def _date_range(body):
    """The day range of start_date/end_date (yyyy-MM-dd, this machine's days), or None."""
    try:
        start = datetime.datetime.strptime(body["start_date"], "%Y-%m-%d").timestamp()
        end = datetime.datetime.strptime(body["end_date"], "%Y-%m-%d").timestamp() + 86400
    except (KeyError, TypeError, ValueError):
        return None
    return start, end


# --- wallet -------------------------------------------------------------------------------------

def _history_entry(t):
    credit = t["amount"] >= 0
    state = t["state"]
    entry = {"created_at": _iso(t["created_at"]), "added_wallet": abs(t["amount"]),
             "total_wallet_amount": t["total"], "wallet_description": t["description"],
             "transaction_type": t["type"], "wallet_status": 1 if credit else t["type"],
             "tmoney_status": {"done": 3, "pending": 0, "failed": 4}[state] if credit else 3,
             "paygate_global_status": {"done": 0, "pending": 2, "failed": 4}[state] if credit else 0,
             "withdrawal_status": {"done": 0, "pending": 1, "failed": 3}[state] if not credit else 0}
    return entry


def get_wallet_history(store, body):
    m, account = store.account(body)
    # the moves this area recorded (with their state and running total; the earnings seed adds bare payments)
    moves = [t for t in store.transactions if t["merchant_id"] == account["_id"] and "state" in t]
    days = _date_range(body)
    if days:
        moves = [t for t in moves if days[0] <= t["created_at"] < days[1]]
    moves.sort(key=lambda t: -t["created_at"])
    return {"success": True, "wallet": account["wallet"], "currencysign": store.country["currencysign"],
            "wallet_currency_code": store.country["currencycode"],
            "wallet_history": [_history_entry(t) for t in moves]}


def get_countries(store, body):
    return {"success": True, "country": store.countries}


def get_payment_processors(store, body):
    service = int(body.get("processor_service") or TOP_UP)
    country = body.get("country_id")
    return {"success": True, "processors": [_public_processor(p) for p in store.processors
                                            if service in p["services"] and country in p["countries"]]}


def fetch_payment_tokens(store, body):
    m, account = store.account(body)
    service = int(body.get("token_service") or TOP_UP)
    return {"success": True, "tokens": [_public_token(store, t) for t in store.tokens
                                        if t["merchant_id"] == account["_id"] and t["token_service"] == service]}


def get_payment_tokens(store, body):
    m, account = store.account(body)
    service = int(body.get("token_service") or TOP_UP)
    return {"success": True, "tokens": [_public_token(store, t) for t in store.tokens
                                        if t["merchant_id"] == account["_id"] and t["token_service"] == service
                                        and t["processor_id"] == body.get("processor_id")]}


def fetch_payment_token(store, body):
    m, account = store.account(body)
    t = _token(store, account, body.get("token_id"))
    if t is None:
        return _fail("344", "This payment method is not saved")
    return {"success": True, "token": _public_token(store, t)}


def add_payment_token(store, body):
    m, account = store.account(body)
    p = next((p for p in store.processors if p["_id"] == body.get("processor_id")), None)
    service = int(body.get("token_service") or TOP_UP)
    if p is None or service not in p["services"]:
        return _fail("344", "This payment method is not offered")
    required = p["withdrawal_required_params"] if service == WITHDRAWAL else p["top_up_required_params"]
    fields = {r["name"]: str(body.get(r["name"]) or "").strip() for r in required}
    if any(not fields[r["name"]] for r in required if not r.get("optional")):
        return _fail("345", "Fill in every field of the payment method")
    if p["payment_mode"] == 1 and not body.get("payment_method_id"):
        return _fail("345", "The card was not confirmed")
    shown = next((v for v in fields.values() if v), body.get("payment_method_id", ""))
    t = dict(fields, _id=_new_id("tok"), merchant_id=account["_id"], processor_id=p["_id"], token_service=service,
             display_key="%s •••• %s" % (p["processor_display_name"], shown[-4:]),
             payment_method_id=body.get("payment_method_id"))
    store.tokens.append(t)
    return {"success": True, "token": _public_token(store, t)}


def delete_payment_token(store, body):
    m, account = store.account(body)
    t = _token(store, account, body.get("token_id"))
    if t is None:
        return _fail("344", "This payment method is not saved")
    store.tokens.remove(t)
    return {"success": True, "message": "Payment method removed", "title": "Payment method removed"}


def get_setup_intent_card(store, body):
    store.account(body)
    return {"success": True, "client_secret": "seti_%s_secret_%s" % (uuid.uuid4().hex[:12], uuid.uuid4().hex[:12])}


def fetch_easy_amounts(store, body):
    items = [dict(_amounts(l), min_top_up_amount=l["min"], max_top_up_amount=l["max"], country_id=l["country_id"])
             for l in store.limits if l["service"] == TOP_UP and l["country_id"] == body.get("country_id")
             and (not body.get("processor_id") or l["processor_id"] == body.get("processor_id"))]
    return {"success": True, "top_up": items}


def fetch_withdraw_amounts(store, body):
    l = _limit(store, WITHDRAWAL, body.get("country_id"), body.get("processor_id"))
    if l is None:
        return {"success": False, "error_code": "344"}
    return {"success": True, "withdrawal_detail": dict(_amounts(l), _id=l["_id"], country_id=l["country_id"],
                                                       min_withdrawal_amount=l["min"],
                                                       max_withdrawal_amount=l["max"])}


def _check_move(store, account, body, service=None):
    """The saved token and amount of a top-up or withdrawal (body's token_id and amount) and, if it can't go
    ahead within its method's limits, the refusal (else None). The service is the token's unless given."""
    t = _token(store, account, body.get("token_id"))
    service = service or (t["token_service"] if t else TOP_UP)
    try:
        amount = float(body.get("amount"))
    except (TypeError, ValueError):
        amount = 0.0
    if t is None or t["token_service"] != service:
        return t, amount, _fail("344", "This payment method is not saved")
    limit = _limit(store, service, account.get("country_id"), t["processor_id"])
    if limit is None or not limit["min"] <= amount <= limit["max"]:
        return t, amount, _fail("342", "The amount is outside the limits of this method")
    if service == WITHDRAWAL and amount > account["wallet"]:
        return t, amount, _fail("343", "The amount is more than your wallet balance")
    if t.get("expires") and t["expires"] < time.strftime("%Y-%m"):
        return t, amount, _fail("341", "This card has expired")
    if t.get("authentication") == "failed":
        return t, amount, _fail("340", "The card could not be authenticated")
    return t, amount, None


def _record(store, account, amount, kind, description, state):
    t = {"_id": _new_id("txn"), "merchant_id": account["_id"], "amount": amount, "type": kind,
         "total": account["wallet"], "created_at": time.time(), "description": description, "state": state}
    store.transactions.append(t)
    return t


def request_withdrawal(store, body):
    """Both the top-up (a top-up token) and the first step of a withdrawal (a withdrawal token)."""
    m, account = store.account(body)
    t, amount, refused = _check_move(store, account, body)
    if refused:
        return refused
    service = t["token_service"]
    p = next(p for p in store.processors if p["_id"] == t["processor_id"])
    if service == WITHDRAWAL:
        # The password confirmation (confirm_withdrawal) moves the balance.
        return {"success": True, "wallet": account["wallet"], "added_wallet_amount": amount}
    move = _record(store, account, amount, 1, "Top-up by " + p["processor_display_name"], "pending")
    if p["payment_mode"] == 1:
        # The card is charged through Stripe by the app: it gets the payment to confirm there.
        move["payment_intent_id"] = "pi_" + uuid.uuid4().hex[:16]
        return {"success": False, "response_code": "350", "error_code": "350", "transaction_id": move["_id"],
                "payment_method_id": t["payment_method_id"], "payment_intent_id": move["payment_intent_id"],
                "client_secret": move["payment_intent_id"] + "_secret_" + uuid.uuid4().hex[:12],
                "wallet": account["wallet"]}
    # Mobile money: the merchant approves the payment on the phone by dialling the operator's code.
    return {"success": True, "transaction_id": move["_id"], "wallet": account["wallet"], "added_wallet_amount": 0.0,
            "top_up_ussd": p.get("ussd", "").replace("{amount}", "%d" % amount), "callback": True}


def confirm_withdrawal(store, body):
    m, account = store.account(body)
    if body.get("password") != m["password"]:
        return _fail("302", "The password is incorrect")
    t, amount, refused = _check_move(store, account, body, WITHDRAWAL)
    if refused:
        return refused
    account["wallet"] = round(account["wallet"] - amount, 2)
    move = _record(store, account, -amount, 12, "Withdrawal to " + t["display_key"], "pending")
    return {"success": True, "transaction_id": move["_id"], "wallet": account["wallet"], "added_wallet_amount": amount}


def confirm_payment(store, body):
    """The app's word on a card payment it confirmed with Stripe: paid (confirmed) or not."""
    m, account = store.account(body)
    move = next((t for t in store.transactions if t.get("_id") == body.get("transaction_id")
                 and t["merchant_id"] == account["_id"] and t["state"] == "pending" and t["type"] == 1), None)
    if move is None:
        return _fail("346", "This payment is not waiting for a confirmation")
    if body.get("confirmed") is not True:
        move["state"] = "failed"
        return _fail("351", "The card payment was not completed")
    account["wallet"] = round(account["wallet"] + move["amount"], 2)
    move.update(state="done", total=account["wallet"], created_at=time.time())
    return {"success": True, "transaction_id": move["_id"]}


# --- payment requests ---------------------------------------------------------------------------

def _public_payment(store, p):
    payer = next((c for c in store.customers if c["user_id"] == p["payer_id"]), {})
    titles = [i["title"] for i in store.payment_items if i["_id"] in p["item_ids"]]
    return {"_id": p["_id"], "unique_id": p["unique_id"], "reference": ",".join(titles), "image": payer.get("image"),
            "amount": p["amount"], "description": p["description"], "first_name": payer.get("first_name"),
            "last_name": payer.get("last_name"), "status": p["status"], "transaction_type": 18,
            "created_at": _iso(p["created_at"])}


def _payment(store, account, payment_id):
    return next((p for p in store.payment_requests if p["_id"] == payment_id and p["merchant_id"] == account["_id"]),
                None)


def get_transactions(store, body):
    m, account = store.account(body)
    found = [p for p in store.payment_requests if p["merchant_id"] == account["_id"]]
    days = _date_range(body)
    if days:
        found = [p for p in found if days[0] <= p["created_at"] < days[1]]
    found.sort(key=lambda p: -p["created_at"])
    page = max(int(body.get("page") or 1), 1)
    shown = found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    return {"success": True, "payments": [_public_payment(store, p) for p in shown],
            "has_more": len(found) > page * PAGE_SIZE}


def fetch_payment_items(store, body):
    m, account = store.account(body)
    return {"success": True, "multi_select": True,
            "items": [{"_id": i["_id"], "title": i["title"]} for i in store.payment_items
                      if i["merchant_id"] == account["_id"]]}


def fetch_user_profile(store, body):
    store.account(body)
    c = next((c for c in store.customers if c["user_id"] == body.get("profile_id")), None)
    if c is None:
        return _fail("347", "No customer has this code")
    return dict(c, success=True)


def request_payment(store, body):
    m, account = store.account(body)
    if not any(c["user_id"] == body.get("payer_id") for c in store.customers):
        return _fail("347", "No customer has this code")
    try:
        amount = int(body.get("amount") or 0)
    except (TypeError, ValueError):
        amount = 0
    items = [i for i in store.payment_items if i["merchant_id"] == account["_id"] and i["_id"] in (body.get("item_ids") or [])]
    if amount <= 0 or not items:
        return _fail("342", "Give an amount and at least one item")
    now = time.time()
    p = {"_id": _new_id("pay"), "unique_id": str(1001 + len(store.payment_requests)), "merchant_id": account["_id"],
         "payer_id": body["payer_id"], "amount": amount, "description": str(body.get("description") or ""),
         "item_ids": [i["_id"] for i in items], "status": PENDING, "created_at": now, "sent_at": now}
    store.payment_requests.append(p)
    return {"success": True, "payment": _public_payment(store, p)}


def get_payment(store, body):
    m, account = store.account(body)
    p = _payment(store, account, body.get("payment_id"))
    if p is None:
        return _fail("348", "No payment request has this id")
    return {"success": True, "payment": _public_payment(store, p)}


def resend_payment_request(store, body):
    m, account = store.account(body)
    p = _payment(store, account, body.get("payment_id"))
    if p is None or p["status"] != PENDING:
        return _fail("348", "This payment request is not waiting for the payer")
    if time.time() - p["sent_at"] < RESEND_SECONDS:
        return _fail("349", "The request was sent less than 30 seconds ago")
    p["sent_at"] = time.time()
    return {"success": True, "message": "The payer was notified again"}


def payer_answer(store, body):
    """The payer's side: pays (3) or declines (9) a pending request; the merchant users hear it."""
    sockets = sys.modules["__main__"].SOCKETS  # the running server's sockets
    p = next((p for p in store.payment_requests if p["_id"] == body.get("payment_id")), None)
    if p is None or p["status"] != PENDING or body.get("status") not in (PAID, DECLINED):
        return {"success": False}
    p["status"] = body["status"]
    if p["status"] == PAID:
        account = next(a for m in store.merchants for a in m["accounts"] if a["_id"] == p["merchant_id"])
        account["wallet"] = round(account["wallet"] + p["amount"], 2)
        _record(store, account, float(p["amount"]), 18, "Payment %s" % p["unique_id"], "done")
    event = {"event": "PAYMENT", "action": "status", "payment_id": p["_id"], "payment_status": p["status"]}
    for m in store.merchants:
        if any(a["_id"] == p["merchant_id"] for a in m["accounts"]):
            sockets.send(m["merchant_user_id"], event)
    return {"success": True}


ROUTES = {
    "merchant/get_wallet_history": get_wallet_history,
    "merchant/get_countries": get_countries,
    "merchant/get_payment_processors": get_payment_processors,
    "merchant/fetch_payment_tokens": fetch_payment_tokens,
    "merchant/get_payment_tokens": get_payment_tokens,
    "merchant/fetch_payment_token": fetch_payment_token,
    "merchant/add_payment_token": add_payment_token,
    "merchant/delete_payment_token": delete_payment_token,
    "merchant/get_setup_intent_card": get_setup_intent_card,
    "merchant/fetch_easy_amounts": fetch_easy_amounts,
    "merchant/fetch_withdraw_amounts": fetch_withdraw_amounts,
    "merchant/request_withdrawal": request_withdrawal,
    "merchant/confirm_withdrawal": confirm_withdrawal,
    "merchant/confirm_payment": confirm_payment,
    "merchant/get_transactions": get_transactions,
    "merchant/fetch_payment_items": fetch_payment_items,
    "merchant/fetch_user_profile": fetch_user_profile,
    "merchant/request_payment": request_payment,
    "merchant/get_payment": get_payment,
    "merchant/resend_payment_request": resend_payment_request,
    "stand-in/payer_answer": payer_answer,
}
