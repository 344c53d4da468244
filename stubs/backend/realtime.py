# Stand-in for the backend's realtime socket (the WebSocket the app opens with
# LorroRelApplication.connectSocket). Python standard library only: the RFC 6455 handshake and text
# frames. Each connection belongs to a merchant user; an event a user sends is relayed to the
# connection of its "to" user, and events the backend raises (stand-in/emit) go to their user; the
# areas' listeners read every event a user sends.
import base64
import hashlib
import json
import struct
import threading

GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"


class Sockets:
    def __init__(self):
        self.lock = threading.Lock()
        self.by_user = {}  # merchant_user_id -> handler
        self.listeners = []  # listener(user, event): the areas that read the events users send

    def send(self, user, event):
        with self.lock:
            handler = self.by_user.get(user)
        if handler is None:
            return False
        data = json.dumps(event).encode("utf-8")
        head = bytes([0x81]) + (bytes([len(data)]) if len(data) < 126 else
                                (bytes([126]) + struct.pack(">H", len(data)) if len(data) < 65536 else
                                 bytes([127]) + struct.pack(">Q", len(data))))
        with handler.send_lock:
            handler.wfile.write(head + data)
            handler.wfile.flush()
        return True

    def serve(self, handler, user):
        """Upgrades the request to a WebSocket and reads the user's frames until it closes."""
        accept = base64.b64encode(hashlib.sha1(
            (handler.headers["Sec-WebSocket-Key"] + GUID).encode()).digest()).decode()
        handler.send_response(101, "Switching Protocols")
        handler.send_header("Upgrade", "websocket")
        handler.send_header("Connection", "Upgrade")
        handler.send_header("Sec-WebSocket-Accept", accept)
        handler.end_headers()
        handler.send_lock = threading.Lock()
        with self.lock:
            self.by_user[user] = handler
        try:
            while True:
                text = self._read_frame(handler)
                if text is None:
                    break
                try:
                    event = json.loads(text)
                except ValueError:
                    continue
                if isinstance(event, dict) and event.get("to"):
                    self.send(event["to"], event)
                for listener in self.listeners if isinstance(event, dict) else ():
                    listener(user, event)
        finally:
            with self.lock:
                if self.by_user.get(user) is handler:
                    del self.by_user[user]
            handler.close_connection = True

    @staticmethod
    def _read_frame(handler):
        head = handler.rfile.read(2)
        if len(head) < 2:
            return None
        opcode, length = head[0] & 0x0F, head[1] & 0x7F
        if length == 126:
            length = struct.unpack(">H", handler.rfile.read(2))[0]
        elif length == 127:
            length = struct.unpack(">Q", handler.rfile.read(8))[0]
        mask = handler.rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
        data = bytes(b ^ mask[i % 4] for i, b in enumerate(handler.rfile.read(length)))
        if opcode == 0x8:
            return None
        return data.decode("utf-8") if opcode == 0x1 else ""
