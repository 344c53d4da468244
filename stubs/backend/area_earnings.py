# Stand-in for the backend's earnings statistics (ApiService.getEarnings, "merchant/get_earnings"),
# read by the Day, Week and All tabs of EarningActivity. Computed from the shared data: a merchant
# account earns the total of each of its delivered orders (store.orders, status "delivered") and
# the amount of each customer payment collected into its wallet (store.transactions, type 18, the
# app's transaction type of a collected payment). Seed: area_earnings.json, whose times are given
# as the day of a week relative to this one (week -1 = the last Monday-to-Sunday week, day 0 =
# Monday) and an hour, turned into epoch seconds at each reset so that they stay near today.
import datetime
import json
import os
import time

HERE = os.path.dirname(os.path.abspath(__file__))
PAYMENT_COLLECTED = 18
DATE_FORMATS = ("%Y-%m-%d", "%d %b %Y")  # the Day and All tabs send the first, the Week tab the second


def setup(store):
    with open(os.path.join(HERE, "area_earnings.json"), encoding="utf-8") as f:
        seed = json.load(f)
    today = datetime.date.today()
    monday = today - datetime.timedelta(days=today.weekday())
    for name in ("orders", "transactions"):
        for item in seed[name]:
            day = monday + datetime.timedelta(days=7 * item.pop("week") + item.pop("day"))
            start = time.mktime(day.timetuple())
            item["created_at"] = int(start + 3600 * item.pop("hour"))
            store.__dict__.setdefault(name, []).append(item)


def _day(value):
    """The local day of an epoch time (or of an ISO date string)."""
    if isinstance(value, (int, float)):
        return datetime.date.fromtimestamp(value)
    return datetime.date.fromisoformat(str(value)[:10])


def _parse(text):
    for fmt in DATE_FORMATS:
        try:
            return datetime.datetime.strptime(text.strip(), fmt).date()
        except ValueError:
            pass
    return None


def _earnings(store, merchant_id):
    """(day, kind, name, amount) of each earning of the account."""
    found = []
    for o in store.__dict__.get("orders", []):
        if o.get("merchant_id") == merchant_id and o.get("status") == "delivered":
            found.append((_day(o["created_at"]), "order", "Order " + str(o.get("ref") or o.get("_id") or ""),
                          float(o.get("total") or 0)))
    for t in store.__dict__.get("transactions", []):
        if t.get("merchant_id") == merchant_id and str(t.get("type")) == str(PAYMENT_COLLECTED):
            found.append((_day(t["created_at"]), "payment", t.get("description") or "Payment",
                          float(t.get("amount") or 0)))
    return sorted(found, key=lambda e: e[0])


def get_earnings(store, body):
    """Earnings of the asked days: start_date to end_date, or start_date alone (one day), or all."""
    _, account = store.account(body)
    found = _earnings(store, account["_id"])
    today = datetime.date.today()
    start, end = body.get("start_date"), body.get("end_date")
    if start:
        start = _parse(start)
        end = _parse(end) if end else start
        if start is None or end is None:
            return {"success": False, "error_code": "422", "title": "422", "message": "The dates are not understood"}
    else:
        start, end = (found[0][0] if found else today), today
    found = [e for e in found if start <= e[0] <= end]
    total = round(sum(e[3] for e in found), 2)
    data = []
    if found:
        days = [start + datetime.timedelta(days=n) for n in range((end - start).days + 1)]
        sums = {d: 0.0 for d in days}
        for e in found:
            sums[e[0]] += e[3]
        orders = sum(1 for e in found if e[1] == "order")
        data = [
            {"title": "Summary", "type": "card", "cards": [
                {"label": "Orders", "value": str(orders)},
                {"label": "Payments", "value": str(len(found) - orders)},
                {"label": "Per day", "value": "%.2f" % (total / len(days))}]},
            {"title": "Earnings per day", "type": "chart", "chart": {
                "graph": "bar", "labels": [d.strftime("%a %d %b") for d in days],
                "values": [round(sums[d], 2) for d in days]}},
            {"title": "Details", "type": "table",
             "table": [[e[0].strftime("%d %b %Y") + " - " + e[2], "%.2f" % e[3]] for e in found]},
        ]
    return {"success": True, "earnings": {
        "start_date": start.isoformat(), "end_date": end.isoformat(), "duration": (end - start).days + 1,
        "units": "day", "currency": store.country.get("currencycode"), "total": total, "data": data}}


ROUTES = {"merchant/get_earnings": get_earnings}
