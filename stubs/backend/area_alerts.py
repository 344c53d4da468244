# Stand-in for the backend's side of the merchant app's realtime alerts (LorroRelApplication's socket):
# a customer placing an order, which the merchant hears as an ORDER event (job 12), and the alert
# pop-ups the backend raises (ALERT events, job 52), whose answers come back over the socket.
# Python standard library only.
#   stand-in/new_order {merchant_user_id, merchant_id?, customer_id, lines: [[product_id, quantity]],
#                       address, delivery_minutes}: a customer's order, kept in store.orders (status 0,
#                       new) with its lines and totals as the orders area keeps them; the merchant user's
#                       socket gets {event: ORDER, action: received, order_id, address, delivery_time}.
#   stand-in/alert {merchant_user_id, action, content}: an alert kept in store.alerts and sent as an
#                       ALERT event; the app's answer (an ALERT event with "result") is kept on it.
#   stand-in/alerts {merchant_user_id}: the alerts of that user with their answers.
import itertools
import time

import area_orders
import server

_ids = itertools.count(1)


def setup(store):
    store.__dict__.setdefault("orders", [])
    store.alerts = []


def new_order(store, body):
    m = store.merchant(body.get("merchant_user_id"))
    if m is None:
        return server.fail("301", "No such merchant user")
    account = next((a for a in m["accounts"] if a["_id"] == body.get("merchant_id")), m["accounts"][0])
    if body.get("customer_id") not in store.order_customers:
        return server.fail("600", "No such customer")
    now = time.time()
    number = max([int(o["unique_id"]) for o in store.orders if str(o.get("unique_id")).isdigit()] + [1000]) + 1
    order = {"_id": "o-%d" % number, "unique_id": str(number), "merchant_id": account["_id"],
             "customer_id": body["customer_id"], "status": 0, "created_at": now, "delivery_fee": 0.0,
             "driver_id": None, "rating": None, "is_invoice_accepted": False, "cancel_reason": None,
             "lines": [], "history": [{"status": 0, "at": now}], "address": body.get("address")}
    for product_id, quantity in body.get("lines", []):
        product = area_orders.find_product(store, account["_id"], product_id)
        if product is None:
            return server.fail("603", "No such product")
        for n in range(int(quantity)):
            order["lines"].append({"_id": "%s-%s-%d" % (order["_id"], product_id, n), "product_id": product_id,
                                   "name": product["name"], "description": product["description"],
                                   "price": product["price"], "choices": [], "is_ready": False,
                                   "is_refunded": False})
    area_orders.totals(order)
    store.orders.append(order)
    due = now + 60 * int(body.get("delivery_minutes", 30))
    event = {"event": "ORDER", "action": "received", "order_id": order["_id"], "address": order["address"],
             "delivery_time": time.strftime("%H:%M", time.localtime(due))}
    return {"success": True, "order_id": order["_id"], "sent": server.SOCKETS.send(m["merchant_user_id"], event)}


def alert(store, body):
    user = body.get("merchant_user_id")
    kept = {"id": "alert-%d" % next(_ids), "to": user, "action": body.get("action", "display"),
            "content": body.get("content") or {}, "result": None, "answered_at": None}
    store.alerts.append(kept)
    event = {"id": kept["id"], "event": "ALERT", "action": kept["action"], "content": kept["content"]}
    return {"success": True, "id": kept["id"], "sent": server.SOCKETS.send(user, event)}


def alerts(store, body):
    return {"success": True, "alerts": [a for a in store.alerts if a["to"] == body.get("merchant_user_id")]}


def on_socket_event(user, event):
    """An ALERT event with a result, sent by [user]: the answer to one of the alerts raised for them."""
    if event.get("event") != "ALERT" or "result" not in event:
        return
    store = server.Handler.store
    with store.lock:
        for a in store.alerts:
            if a["id"] == event.get("id") and a["to"] == user:
                a["result"], a["answered_at"] = event["result"], time.time()


server.SOCKETS.listeners.append(on_socket_event)

ROUTES = {
    "stand-in/new_order": new_order,
    "stand-in/alert": alert,
    "stand-in/alerts": alerts,
}
