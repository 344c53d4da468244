# Stand-in for the backend's orders and products calls of the merchant app (ApiService.kt, "orders" and
# "products"; also the order invoice and the rating of its courier). Python standard library only.
# It keeps, per merchant, orders (cart lines, customer, status history, dates) in store.orders and the
# catalogue (categories, sub-categories, products with options and availability) in store.categories
# and store.products, seeded from area_orders.json; every answer is computed from them.
# A courier stand-in takes each order the merchant marks ready: every courier_step_seconds the order
# goes on, a courier of the seed assigned (3), the order picked up (4), then delivered (5).
# Order status: 0 new, 1 accepted, 2 ready, 3 ready for pickup, 4 picked up, 5 delivered,
# 6 cancelled, 7 rejected. Product status: 0 unavailable, 1 available, 2 out of stock.
# Error codes: 600 no such order, 601 the order can't move to that status, 602 a reason is needed,
# 603 no such product.
import json
import os
import sys
import threading
import time

import server
from server import fail

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 10
CURRENT = (0, 1, 2, 3)
NEXT = {0: (1,), 1: (2,), 2: (3,), 3: (4,), 4: (5,)}


def iso(t):
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(t))


def setup(store):
    with open(os.path.join(HERE, "area_orders.json"), encoding="utf-8") as f:
        seed = json.load(f)
    store.order_customers = {c["_id"]: c for c in seed["customers"]}
    store.__dict__.setdefault("drivers", []).extend(seed["drivers_of_orders"])
    store.couriers = [d["_id"] for d in seed["drivers_of_orders"]]
    store.courier_step_seconds = seed["courier_step_seconds"]
    store.__dict__.setdefault("categories", []).extend(seed["categories"])
    store.__dict__.setdefault("products", [])
    owner = {c["_id"]: c["merchant_id"] for c in seed["categories"]}
    for p in seed["products"]:
        store.products.append(dict(p, merchant_id=owner[p["category"]], options=p.get("options", []),
                                   images=p.get("images", [])))
    now = time.time()
    orders = store.__dict__.setdefault("orders", [])
    for o in seed["orders"]:
        created = now - o["days_ago"] * 86400 - o["minutes_ago"] * 60
        order = {"_id": o["_id"], "unique_id": o["unique_id"], "merchant_id": o["merchant_id"],
                 "customer_id": o["customer"], "status": o["status"], "created_at": created,
                 "delivery_fee": o["delivery_fee"], "driver_id": o.get("driver"),
                 "rating": o.get("rating"), "is_invoice_accepted": o.get("invoice_accepted", False),
                 "cancel_reason": o.get("cancel_reason"), "lines": [],
                 "history": [{"status": s, "at": created} for s in range(o["status"] + 1) if s in (0, 1, 2, 3, 4, 5)]}
        if o["status"] in (6, 7):
            order["history"] = [{"status": 0, "at": created}, {"status": o["status"], "at": created + 600}]
        for product_id, quantity in o["lines"]:
            product = find_product(store, o["merchant_id"], product_id)
            for n in range(quantity):
                order["lines"].append({"_id": "%s-%s-%d" % (o["_id"], product_id, n), "product_id": product_id,
                                       "name": product["name"], "description": product["description"],
                                       "price": product["price"], "choices": [],
                                       "is_ready": o["status"] >= 2, "is_refunded": False})
        totals(order)
        orders.append(order)


def totals(order):
    """product_total is the sum of the lines still in the order (price plus chosen choices); total adds delivery."""
    order["product_total"] = round(sum(l["price"] + sum(c["price"] for c in l["choices"])
                                       for l in order["lines"] if not l["is_refunded"]), 2)
    order["total"] = round(order["product_total"] + order["delivery_fee"], 2)


def find_product(store, merchant_id, product_id):
    return next((p for p in store.products if p["merchant_id"] == merchant_id and p["_id"] == product_id), None)


def my_order(store, body):
    _, account = store.account(body)
    return next((o for o in store.orders if o["merchant_id"] == account["_id"]
                 and o["_id"] == body.get("order_id")), None)


def customer_json(store, order):
    c = store.order_customers.get(order.get("customer_id"), {})
    return {k: c.get(k) for k in ("_id", "unique_id", "first_name", "last_name", "picture",
                                  "country_phone_code", "phone")}


def order_json(store, order):
    driver = next((d for d in store.drivers if d["_id"] == order.get("driver_id")), None)
    return {"_id": order["_id"], "unique_id": order["unique_id"], "status": order["status"],
            "created_at": iso(order["created_at"]), "user": customer_json(store, order),
            "product_total": order["product_total"], "total": order["total"],
            "is_ready_to_ship": order["status"] >= 2, "is_invoice_accepted": order["is_invoice_accepted"],
            "rating": order.get("rating"), "driver": driver, "cancel_reason": order.get("cancel_reason"),
            "cart": [line_json(store, order, l) for l in order["lines"]]}


def line_json(store, order, line):
    product = find_product(store, order["merchant_id"], line["product_id"]) or {}
    options = [dict(o, choices=[c for c in line["choices"] if c["_id"] in [x["_id"] for x in o["choices"]]])
               for o in product.get("options", [])]
    return {"_id": line["_id"], "unique_id": line["_id"], "product_id": line["product_id"], "name": line["name"],
            "description": line["description"], "price": line["price"], "images": product.get("images", []),
            "options": [o for o in options if o["choices"]], "is_ready": line["is_ready"],
            "is_refunded": line["is_refunded"]}


def move(order, status):
    order["status"] = status
    order["history"].append({"status": status, "at": time.time()})


# ---- orders ----

def order_details(store, body):
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    return {"success": True, "order": order_json(store, order), "customer": customer_json(store, order)}


def update_order(store, body):
    """Accepting (0 -> 1) and the later steps of fulfilment; an order only moves one step forward."""
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    status = int(body.get("status", -1))
    if status not in NEXT.get(order["status"], ()):
        return fail("601", "The order can't move to that status")
    move(order, status)
    if status == 2:
        for line in order["lines"]:
            line["is_ready"] = not line["is_refunded"]
        _courier_later(store, order["_id"])
    return {"success": True, "message": "Order updated", "updates": []}


# ---- the courier stand-in ----

def _courier_later(store, order_id):
    timer = threading.Timer(store.courier_step_seconds, _courier_step, (store, order_id))
    timer.daemon = True
    timer.start()


def _courier_step(store, order_id):
    """The courier's next step with a readied order: assigned, picked up, delivered."""
    with store.lock:
        order = next((o for o in store.orders if o["_id"] == order_id), None)
        if server.Handler.store is not store or order is None or order["status"] not in (2, 3, 4):
            return  # the stand-in was reset since, or the order was cancelled
        if order["status"] == 2:
            order["driver_id"] = store.couriers[0]
        move(order, order["status"] + 1)
        more = order["status"] < 5
    if more:
        _courier_later(store, order_id)


def cancel_order(store, body):
    """A new order is rejected (7), an accepted one cancelled (6); either needs a reason."""
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    if not str(body.get("cancel_reason") or "").strip():
        return fail("602", "A reason is needed")
    if order["status"] not in (0, 1, 2):
        return fail("601", "The order can't move to that status")
    order["cancel_reason"] = body["cancel_reason"].strip()
    move(order, 7 if order["status"] == 0 else 6)
    return {"success": True, "message": "Order cancelled"}


def update_product(store, body):
    """With an order: its lines of these products leave the order (refunded) and the totals follow.
    Without: the products' availability in the catalogue changes."""
    _, account = store.account(body)
    updates = body.get("updates") or []
    if body.get("order_id") is not None:
        order = my_order(store, body)
        if order is None:
            return fail("600", "No such order")
        gone = {u.get("product_id") for u in updates if int(u.get("status", 1)) == 0}
        for line in order["lines"]:
            if line["product_id"] in gone:
                line["is_refunded"] = True
        totals(order)
        return {"success": True, "message": "Order updated",
                "updates": [{"product_id": p, "status": 0} for p in sorted(gone)]}
    return set_availability(store, account, updates)


def set_availability(store, account, updates):
    done = []
    for u in updates:
        product = find_product(store, account["_id"], u.get("product_id"))
        if product is None:
            return fail("603", "No such product")
        product["status"] = int(u.get("status"))
        done.append({"product_id": product["_id"], "status": product["status"]})
    return {"success": True, "message": "Products updated", "updates": done}


def orders_of(store, body):
    _, account = store.account(body)
    # orders with their cart lines (the earnings seed adds bare delivered totals to store.orders)
    return sorted((o for o in store.orders if o["merchant_id"] == account["_id"] and "lines" in o),
                  key=lambda o: o["created_at"], reverse=True)


def current(store, body):
    return {"success": True, "orders": [order_json(store, o) for o in orders_of(store, body)
                                         if o["status"] in CURRENT]}


def day_start(text):
    return time.mktime(time.strptime(text, "%Y-%m-%d"))


def merchant_orders(store, body):
    """The order history, newest first, between start_date and end_date (whole days, local time) if given."""
    found = orders_of(store, body)
    if body.get("start_date") and body.get("end_date"):
        start, end = day_start(body["start_date"]), day_start(body["end_date"]) + 86400
        found = [o for o in found if start <= o["created_at"] < end]
    page = max(int(body.get("page") or 1), 1)
    chunk = found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    more = len(found) > page * PAGE_SIZE
    return {"success": True, "orders": [order_json(store, o) for o in chunk], "has_more": more,
            "next_page": page + 1 if more else 0}


def money(value):
    return "%.2f" % value


def invoice_items(store, order):
    """The invoice lines: a header, one line per product (quantities summed), then the totals."""
    items = [{"type": 3, "title": "Order %s" % order["unique_id"], "subtitle": customer_name(store, order),
              "amount": money(order["total"])}]
    counted = {}
    for line in order["lines"]:
        if not line["is_refunded"]:
            key = line["name"]
            n, amount = counted.get(key, (0, 0.0))
            counted[key] = (n + 1, amount + line["price"] + sum(c["price"] for c in line["choices"]))
    for name, (n, amount) in counted.items():
        items.append({"type": 1, "title": "%d x %s" % (n, name), "amount": money(amount)})
    items.append({"type": 1, "title": "Products", "amount": money(order["product_total"])})
    items.append({"type": 1, "title": "Delivery", "amount": money(order["delivery_fee"])})
    items.append({"type": 2, "title": "Total", "amount": money(order["total"])})
    return items


def customer_name(store, order):
    c = store.order_customers.get(order.get("customer_id"), {})
    return ("%s %s" % (c.get("first_name", ""), c.get("last_name", ""))).strip()


def invoice(store, body):
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    return {"success": True, "invoice": {"items": invoice_items(store, order)}}


def invoice_details(store, body):
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    details = [{"type": 1, "title": "Status", "amount": str(order["status"])},
               {"type": 1, "title": "Placed", "amount": iso(order["created_at"])}]
    return {"success": True, "invoice": {"items": invoice_items(store, order), "details": details},
            "order": order_json(store, order)}


def accept_invoice(store, body):
    """The merchant accepts the invoice of a delivered order."""
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    if order["status"] != 5:
        return fail("601", "Only a delivered order has an invoice to accept")
    order["is_invoice_accepted"] = True
    return {"success": True, "message": "103", "intention_id": order["_id"]}  # message_code_103: invoice accepted


def call_status(store, body):
    """Whether the customer takes calls in the app and is connected now."""
    if body.get("call_id"):  # a call in progress, kept by the chat and calls area
        return sys.modules["area_chat"].call_status(store, body)
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    customer = store.order_customers.get(body.get("recipient_id") or order["customer_id"], {})
    sockets = getattr(sys.modules["__main__"], "SOCKETS", None)  # server.py runs as __main__
    online = bool(sockets and customer.get("_id") in sockets.by_user)
    return {"success": True, "recipient_call_enabled": bool(customer.get("call_enabled")),
            "recipient_online": online}


def submit_rating(store, body):
    """The merchant's rating of the courier who delivered an order (1 to 5)."""
    order = my_order(store, body)
    if order is None:
        return fail("600", "No such order")
    rating = int(body.get("rating") or 0)
    if not 1 <= rating <= 5:
        return fail("604", "A rating from 1 to 5 is needed")
    order["rating"] = str(rating)
    order["review"] = body.get("review")
    return {"success": True, "message": "Thank you for your feedback"}


# ---- products ----

def product_json(p):
    return {"_id": p["_id"], "merchant_id": p["merchant_id"], "name": p["name"], "description": p["description"],
            "price": p["price"], "discounted_price": p["discounted_price"], "status": p["status"], "count": 0,
            "isChecked": False, "isSpecialNote": False, "is_category": False, "images": p["images"],
            "options": p["options"]}


def category_json(c, items):
    return {"_id": c["_id"], "merchant_id": c["merchant_id"], "name": c["name"], "icon": c.get("icon", ""),
            "price": 0.0, "discounted_price": 0.0, "status": 1, "count": len(items), "isChecked": False,
            "isSpecialNote": False, "is_category": True, "images": [], "items": items}


def merchant_products(store, body):
    """The catalogue: each category with its sub-categories (and their products), then its own products."""
    _, account = store.account(body)
    categories = [c for c in store.categories if c["merchant_id"] == account["_id"]]
    products = [p for p in store.products if p["merchant_id"] == account["_id"]]
    items = []
    for top in (c for c in categories if not c.get("parent")):
        subs = [category_json(s, [product_json(p) for p in products if p.get("sub_category") == s["_id"]])
                for s in categories if s.get("parent") == top["_id"]]
        own = [product_json(p) for p in products if p["category"] == top["_id"] and not p.get("sub_category")]
        items.append(category_json(top, subs + own))
    return {"success": True, "items": items}


def product_details(store, body):
    _, account = store.account(body)
    product = find_product(store, account["_id"], body.get("product_id"))
    if product is None:
        return fail("603", "No such product")
    return {"success": True, "product_options": [dict(o, product_id=product["_id"]) for o in product["options"]]}


def send_intention(store, body):
    _, account = store.account(body)
    return set_availability(store, account, body.get("updates") or [])


ROUTES = {
    "merchant/get_merchant_order_details": order_details,
    "merchant/get_order_details": order_details,
    "merchant/update_merchant_order": update_order,
    "merchant/cancel_merchant_order": cancel_order,
    "merchant/update_product": update_product,
    "merchant/current": current,
    "merchant/get_merchant_orders": merchant_orders,
    "merchant/get_invoice": invoice,
    "merchant/get_invoice_details": invoice_details,
    "merchant/get_intention": accept_invoice,
    "merchant/get_call_status": call_status,
    "merchant/submit_rating": submit_rating,
    "merchant/fetch_merchant_products": merchant_products,
    "merchant/fetch_product_details": product_details,
    "merchant/send_intention": send_intention,
}
