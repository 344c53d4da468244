# Stand-in for the backend's chat and in-app call relay (ChatActivity, VoiceActivity/VoiceCallingService):
# the merchant's chat with a trip's driver and calls between the merchant and a driver or an order's
# customer, whom this stand-in plays on the realtime socket (server.SOCKETS). Python standard library only;
# seeded from area_chat.json.
#   merchant/get_chat_status {trip_id, chat_id, recipient_id}: the trip's chat session (null before the
#       first "start"), its driver and whether the driver takes chats (while the trip runs).
#   merchant/upload_chat_file (multipart: token, merchant_id, type, file part "pictureData"): keeps the
#       file (store.chat_files), answers its url (merchant/chat_file?name=..), type, mime type and size.
#   merchant/get_call_status {call_id, recipient_id}: a kept call's other party (driver or rider), whether
#       it can still be taken and the merchant's missed calls; area_orders.py hands it the calls with a call_id.
#   CHAT events the merchant sends: "start" opens the trip's session (answered with its chat_id), a
#       "message" is kept and answered by the driver with "received" then "read", "typing"/"idle" are kept
#       as the session's typing state, "read"/"received" mark the driver's messages; one sent before the app
#       had that chat_id goes to the latest session with its recipient.
#   CALL events: the merchant's "start" to a driver or customer opens a call (answered with its call_id;
#       "busy" while that party is in another call) that the party answers after answer_seconds; the
#       party's side of the WebRTC signalling: an answer to the merchant's offer, an offer when the merchant
#       answers the party's call, and one relay candidate; the merchant's candidates are kept; "end" ends it.
#   stand-in/chat_message {trip_id, content}: the trip's driver writes to the merchant.
#   stand-in/chat {trip_id}: the trip's session as kept (messages, statuses, typing state).
#   stand-in/call {merchant_user_id, from, trip_id}: a driver or customer calls the merchant; answers the
#       push the backend sends for it ({message, title, priority, push_data}) as Firebase delivers it.
#   stand-in/calls {merchant_user_id}: that user's calls as kept.
# Shared data: store.trips and store.drivers (area_rides.py), store.order_customers (area_orders.py);
# its own: store.chats, store.chat_files, store.calls.
import itertools
import json
import os
import secrets
import threading
import time
import uuid

import server

HERE = os.path.dirname(os.path.abspath(__file__))
RUNNING = ("accepted", "arrived", "started")
LIVE = ("ringing", "answered", "connected")
_ids = itertools.count(1)


def setup(store):
    with open(os.path.join(HERE, "area_chat.json"), encoding="utf-8") as f:
        seed = json.load(f)
    store.chat = {k: seed[k] for k in ("reply_seconds", "answer_seconds", "uploads", "turn")}
    store.chats = seed["chats"]
    for c in store.chats:
        c.setdefault("typing", {})
    store.chat_files = []
    store.calls = []


def _iso(t):
    return time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime(t))


def _driver(store, did):
    return next((d for d in store.__dict__.get("drivers", []) if d["_id"] == did), None)


def _customer(store, cid):
    return store.__dict__.get("order_customers", {}).get(cid)


def _person(p):
    return {k: p.get(k) for k in ("_id", "first_name", "last_name", "picture", "phone", "country_phone_code",
                                  "rate", "car_number", "make", "car_model")}


def _trip(store, trip_id, merchant_user_id):
    return next((t for t in store.__dict__.get("trips", []) if t["_id"] == trip_id
                 and t.get("merchant_user_id") == merchant_user_id), None)


def _session_json(c):
    return {"_id": c["_id"], "unique_id": c["unique_id"], "trip_id": c["trip_id"], "owner_id": c["owner_id"],
            "participant_id": c["participant_id"], "recipient_online": True, "start_date": _iso(c["start_date"]),
            "messages": [dict(m, date=_iso(m["date"])) for m in c["messages"]]}


def _later(store, seconds, user, events):
    """Sends [events] to [user]'s socket after [seconds], as the played party does."""
    def go():
        for e in events:
            server.SOCKETS.send(user, e)
    timer = threading.Timer(seconds, go)
    timer.daemon = True
    timer.start()


# ---- chat ----

def get_chat_status(store, body):
    merchant, _ = store.account(body)
    trip = _trip(store, body.get("trip_id"), merchant["merchant_user_id"])
    if trip is None:
        return server.fail("408", "No such trip")
    driver = _driver(store, trip.get("driver"))
    if driver is None:
        return server.fail("701", "No driver on this trip yet")
    chat = next((c for c in store.chats if c["_id"] == body.get("chat_id") or
                 (c["trip_id"] == trip["_id"] and c["participant_id"] == driver["_id"])), None)
    return {"success": True, "chat_session": _session_json(chat) if chat else None, "driver": _person(driver),
            "recipient_chat_enabled": trip.get("status") in RUNNING}


def upload_chat_file(store, body):
    kind = body.get("type")
    rule = store.chat["uploads"].get(kind)
    part = body.get("pictureData")
    if rule is None:
        return server.fail("702", "Files of this type can't be sent")
    if not isinstance(part, dict):
        return server.fail("703", "No file")
    if len(part["data"]) > rule["max_bytes"]:
        return server.fail("704", "The file is too large")
    _, account = store.account(body)
    ext = os.path.splitext(part.get("filename") or "")[1] or ".bin"
    name = secrets.token_hex(8) + ext
    store.chat_files.append({"name": name, "merchant_id": account["_id"], "type": kind,
                             "mime_type": rule["mime_type"], "data": part["data"], "created_at": time.time()})
    return {"success": True, "url": store.base + "merchant/chat_file?name=" + name, "type": kind,
            "mime_type": rule["mime_type"], "size": len(part["data"])}


def chat_file(store, body):
    f = next((f for f in store.chat_files if f["name"] == body.get("name")), None)
    return f["data"] if f else (404, "Not Found", server.fail("705", "No such file"))


def _chat_event(action, chat, frm, to, **more):
    return dict({"id": str(uuid.uuid4()), "event": "CHAT", "action": action, "from": frm, "to": to,
                 "chat_id": chat["_id"]}, **more)


def _on_chat(store, user, e):
    action, out = e.get("action"), []
    if action == "start":
        trip = _trip(store, e.get("trip"), user)
        if trip is None or trip.get("driver") != e.get("to") or trip.get("status") not in RUNNING:
            return out
        chat = next((c for c in store.chats if c["trip_id"] == trip["_id"] and c["participant_id"] == e["to"]), None)
        if chat is None:
            chat = {"_id": "chat-%d" % (len(store.chats) + 1), "unique_id": len(store.chats) + 1,
                    "trip_id": trip["_id"], "owner_id": user, "participant_id": e["to"], "start_date": time.time(),
                    "messages": [], "typing": {}}
            store.chats.append(chat)
        return [(0, _chat_event("start", chat, e["to"], user))]
    cid = e.get("chat_id")  # none before the app has the answer to its "start": the latest session with its "to"
    chat = next((c for c in reversed(store.chats) if (c["_id"] == cid if cid else c["participant_id"] == e.get("to"))
                 and user in (c["owner_id"], c["participant_id"])), None)
    if chat is None:
        return out
    if action in ("typing", "idle"):
        chat["typing"][user] = action == "typing"
    elif action == "message":
        # the driver's phone receives it, then the driver reads it
        chat["messages"].append({"message_id": e.get("id"), "from_id": user, "content": e.get("content"),
                                 "data": e.get("data"), "status": 2, "date": time.time()})
        chat["typing"][user] = False
        delay = store.chat["reply_seconds"]
        out = [(delay * n, _chat_event(a, chat, chat["participant_id"], user, id=e.get("id")))
               for n, a in ((1, "received"), (2, "read"))]  # in that order: each goes on its own timer
    elif action in ("received", "read"):
        for m in chat["messages"]:
            if m["message_id"] == e.get("id") and m["from_id"] != user:
                m["status"] = max(m["status"], 1 if action == "received" else 2)
    return out


def chat_message(store, body):
    chat = next((c for c in store.chats if c["trip_id"] == body.get("trip_id")), None)
    if chat is None:
        return server.fail("706", "No chat on this trip")
    m = {"message_id": str(uuid.uuid4()), "from_id": chat["participant_id"], "content": body.get("content"),
         "data": None, "status": 0, "date": time.time()}
    chat["messages"].append(m)
    event = _chat_event("message", chat, chat["participant_id"], chat["owner_id"], id=m["message_id"],
                        content=m["content"])
    return {"success": True, "message_id": m["message_id"], "sent": server.SOCKETS.send(chat["owner_id"], event)}


def chat(store, body):
    c = next((c for c in store.chats if c["trip_id"] == body.get("trip_id")), None)
    return {"success": c is not None, "chat": c}


# ---- calls ----

def _party(store, pid):
    """The driver or customer [pid] this stand-in plays, as (kind, record), else (None, None)."""
    d = _driver(store, pid)
    if d is not None:
        return "driver", d
    c = _customer(store, pid)
    return ("rider", c) if c is not None else (None, None)


def _sdp(kind, ufrag):
    """The played party's session description: its audio section, ICE credentials and DTLS role."""
    return ("v=0\r\no=- %d 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
            "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=rtcp-mux\r\na=mid:0\r\n"
            "a=ice-ufrag:%s\r\na=ice-pwd:%s\r\na=setup:%s\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\n"
            % (int(time.time()), ufrag, secrets.token_hex(11), "actpass" if kind == "offer" else "active"))


def _call_event(call, action, to, **more):
    frm = call["party"] if to == call["merchant_user_id"] else call["merchant_user_id"]
    return dict({"id": str(uuid.uuid4()), "event": "CALL", "action": action, "from": frm, "to": to,
                 "call_id": call["_id"]}, **more)


def _signals(store, call, kind):
    """The party's description of [kind] (offer/answer) and its relay candidate, as the app's signal events."""
    call["party_sdp"] = _sdp(kind, secrets.token_hex(2))
    turn = store.chat["turn"]
    candidate = {"sdpMid": "0", "sdpMLineIndex": 0,
                 "sdp": "candidate:1 1 udp 16777215 %s %d typ relay raddr 0.0.0.0 rport 0" % (turn["host"], turn["port"])}
    to = call["merchant_user_id"]
    return [_call_event(call, "signal", to, signal={"desc": {"type": kind, "sdp": call["party_sdp"]}}),
            _call_event(call, "signal", to, signal={"offer": candidate})]


def _connect(call):
    if call["status"] == "answered" and call.get("merchant_sdp") and call.get("party_sdp") and call["merchant_candidates"]:
        call["status"], call["connected_at"] = "connected", time.time()


def _new_call(store, merchant_user_id, party, caller, trip_id):
    call = {"_id": "call-%d" % next(_ids), "merchant_user_id": merchant_user_id, "party": party, "caller": caller,
            "trip_id": trip_id, "status": "ringing", "started_at": time.time(), "answered_at": None,
            "connected_at": None, "ended_at": None, "merchant_sdp": None, "party_sdp": None, "merchant_candidates": []}
    store.calls.append(call)
    return call


def _on_call(store, user, e):
    action = e.get("action")
    if action == "start":
        kind, record = _party(store, e.get("to"))
        if kind is None:
            return []
        if any(c["party"] == e["to"] and c["status"] in LIVE and c["merchant_user_id"] != user for c in store.calls):
            return [(0, {"id": str(uuid.uuid4()), "event": "CALL", "action": "busy", "from": e["to"], "to": user,
                         "call_id": None})]
        call = next((c for c in store.calls if c["merchant_user_id"] == user and c["party"] == e["to"]
                     and c["status"] == "ringing"), None) or _new_call(store, user, e["to"], user, e.get("trip_id"))
        out = [(0, _call_event(call, "start", user))]
        if kind == "driver" or record.get("call_enabled"):
            out.append((store.chat["answer_seconds"], ("answer", call["_id"])))
        return out
    call = next((c for c in store.calls if c["_id"] == e.get("call_id") and c["merchant_user_id"] == user), None)
    if call is None or call["status"] not in LIVE:
        return []
    if action == "answer" and call["caller"] != user:
        call["status"], call["answered_at"] = "answered", time.time()
        return [(0, ev) for ev in _signals(store, call, "offer")]
    if action == "signal":
        signal = e.get("signal") or {}
        desc, out = signal.get("desc"), []
        if desc and desc.get("type", "").lower() == "offer":
            call["merchant_sdp"] = desc.get("sdp")
            out = [(0, ev) for ev in _signals(store, call, "answer")]
        elif desc:
            call["merchant_sdp"] = desc.get("sdp")
        if signal.get("offer"):
            call["merchant_candidates"].append(signal["offer"])
        _connect(call)
        return out
    if action in ("end", "disconnect", "busy"):
        unanswered = call["status"] == "ringing"
        call["status"] = ("rejected" if call["caller"] != user else "cancelled") if unanswered else "ended"
        call["ended_at"] = time.time()
    return []


def _party_answers(store, call_id):
    """The played party takes the merchant's call: it answers; the merchant's offer follows."""
    with store.lock:
        call = next((c for c in store.calls if c["_id"] == call_id), None)
        if call is None or call["status"] != "ringing":
            return
        call["status"], call["answered_at"] = "answered", time.time()
        event = _call_event(call, "answer", call["merchant_user_id"])
    server.SOCKETS.send(call["merchant_user_id"], event)


def on_socket_event(user, event):
    """A CHAT or CALL event the merchant [user] sent: kept, and answered by the party this stand-in plays."""
    store = server.Handler.store
    handler = {"CHAT": _on_chat, "CALL": _on_call}.get(event.get("event"))
    if handler is None or store is None:
        return
    with store.lock:
        replies = handler(store, user, event)
    for delay, reply in replies:
        if isinstance(reply, tuple):  # ("answer", call_id): the party picks up later
            timer = threading.Timer(delay, _party_answers, (store, reply[1]))
            timer.daemon = True
            timer.start()
        elif delay:
            _later(store, delay, user, [reply])
        else:
            server.SOCKETS.send(user, reply)


server.SOCKETS.listeners.append(on_socket_event)


def call(store, body):
    user = body.get("merchant_user_id")
    kind, record = _party(store, body.get("from"))
    if kind is None or store.merchant(user) is None:
        return server.fail("707", "No such caller or merchant user")
    c = _new_call(store, user, record["_id"], record["_id"], body.get("trip_id"))
    name = " ".join(filter(None, (record.get("first_name"), record.get("last_name"))))
    push_data = {"call_id": c["_id"], "from": record["_id"], "to": user, "caller_name": name,
                 "caller_image": record.get("picture") or "", "event": "CALL", "action": "start"}
    return {"success": True, "call_id": c["_id"],
            "push": {"title": name, "message": "Incoming call", "priority": "1", "push_data": json.dumps(push_data)}}


def calls(store, body):
    return {"success": True, "calls": [{k: v for k, v in c.items()} for c in store.calls
                                       if c["merchant_user_id"] == body.get("merchant_user_id")]}


def call_status(store, body):
    merchant, _ = store.account(body)
    c = next((c for c in store.calls if c["_id"] == body.get("call_id")
              and c["merchant_user_id"] == merchant["merchant_user_id"]), None)
    if c is None:
        return server.fail("708", "No such call")
    kind, record = _party(store, c["party"])
    missed = sum(1 for x in store.calls if x["merchant_user_id"] == merchant["merchant_user_id"]
                 and x["caller"] != x["merchant_user_id"] and x["status"] == "rejected")
    return {"success": True, kind: _person(record), "recipient_online": c["status"] in LIVE,
            "recipient_call_enabled": c["status"] in LIVE and (kind == "driver" or bool(record.get("call_enabled"))),
            "total_missed_call": missed}


ROUTES = {
    "merchant/get_chat_status": get_chat_status,
    "merchant/upload_chat_file": upload_chat_file,
    "merchant/chat_file": chat_file,
    "stand-in/chat_message": chat_message,
    "stand-in/chat": chat,
    "stand-in/call": call,
    "stand-in/calls": calls,
}
