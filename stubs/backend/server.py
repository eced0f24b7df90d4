#!/usr/bin/env python3
"""Stand-in for the app's backend (the API of app/network2/ApiService.kt, paths under api/v10/).

The real server can't be had here: this is a small working replacement for runs and tests. It listens on
127.0.0.1 (port 18080, or --port), keeps its own state in memory (users and the tokens it issues, purchases
registered, support messages received, metrics counted) and serves sports, forecasts, news, FAQ, announcements
and a rating page from data.json beside it. Each answer is computed from the request and that state.

Endpoints (under /api/): v10/user/identify, v10/user/identify/google(/logout), v10/sports, v10/forecasts,
v10/forecasts/{id}(/preview, /games), v10/purchase/bonus/forecasts/{id}, v10/purchase/google/forecasts/{id},
v10/purchase/google/subscription, v10/support, v10/support/messages, v10/support/faq, v10/news,
v10/news/{id}, v10/metrics, v10/pushes, v10/live/view, v10/isLive, v10/rating(/exist), v10/announcements/{id}.
Every call but identify needs the header token that identify issued (401 otherwise).

A test may make one path answer with an HTTP error: POST /_control/fail with form fields path, code
(code 0 clears it).

What identify offers (data.json "offer": needGoogleAuth asks for Google sign-in, alternativePayment offers
cloud payment, forecastsOrder picks the forecast list's tabs) is kept in the state; a test may change it:
POST /_control/offer with those form fields.
A user who has signed in with Google is not asked to sign in.
"""
import argparse
import json
import os
import secrets
import threading
import time
from datetime import datetime, timezone, timedelta
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs, unquote

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
STARTED = datetime.now(timezone.utc).replace(microsecond=0)
LOCK = threading.Lock()
STATE = {
    "users": {},        # device id -> user
    "tokens": {},       # token -> device id
    "purchases": [],    # registered purchases
    "support": [],      # support messages, both ways
    "metrics": {},      # metric key -> count
    "pushes": [],       # push metrics
    "live_views": [],   # viewed live ids
    "fail": {},         # path -> HTTP code, set by a test
    "offer": dict(DATA["offer"]),  # what identify offers, from the data; a test may change it
}


def iso(dt):
    return dt.strftime("%Y-%m-%dT%H:%M:%S.000000Z")


def parse_time(s):
    s = s.strip().replace("Z", "+00:00")
    return datetime.fromisoformat(s) if s else None


def team(tid, score=None, extra=None):
    t = DATA["teams"][str(tid)]
    return {"flag": t["flag"], "id": t["id"], "name": t["name"], "score": score, "scoreExtra": extra}


def start_of(f):
    return STARTED + timedelta(hours=f["startHours"])


def has_plan(user, kind):
    end = user.get("subs", {}).get(kind)
    return end is not None and int(end) > time.time()


def forecast_json(f, user):
    score = f.get("score") or [None, None]
    # bought alone, or open to a running plan of its kind (VIP opens both)
    bought = user is not None and (f["id"] in user["bought"] or has_plan(user, "vip")
                                   or has_plan(user, {2: "premium", 3: "express"}.get(f["type"])))
    return {
        "id": f["id"], "background": "", "type": f["type"], "status": f["status"],
        "startTime": iso(start_of(f)), "leagueName": f["league"],
        "homeTeam": team(f["home"], score[0]), "guestTeam": team(f["guest"], score[1]),
        "analytics": {"short": f["short"], "full": f["full"]},
        "forecasts": [{"own": 1, "forecast": f["forecast"], "coefficient": f["coefficient"]}],
        "kindsOfSport": f["kinds"],
        "purchased": bought if f["type"] != 1 else None,
        "publication": True, "resultsIsViewed": False,
    }


def games_json(f):
    """Meeting history and form of both teams, from the other forecasts of the data file."""
    past = [g for g in DATA["forecasts"] if g["id"] != f["id"] and g.get("score") and start_of(g) < start_of(f)]

    def game(g):
        return {"time": iso(start_of(g)), "homeTeam": team(g["home"], g["score"][0]),
                "guestTeam": team(g["guest"], g["score"][1]), "leagueName": g["league"]}

    def stats(tid):
        games = [g for g in past if tid in (g["home"], g["guest"])]
        wins = sum(1 for g in games if (g["score"][0] > g["score"][1]) == (g["home"] == tid) and g["score"][0] != g["score"][1])
        draws = sum(1 for g in games if g["score"][0] == g["score"][1])
        return {"draws": draws, "loses": len(games) - wins - draws, "wins": wins, "games": [game(g) for g in games]}

    meetings = [g for g in past if {g["home"], g["guest"]} == {f["home"], f["guest"]}]
    return {"gamesData": [game(g) for g in meetings], "homeTeamData": stats(f["home"]), "guestTeamData": stats(f["guest"])}


def message_json(m):
    return {k: m[k] for k in ("id", "operator", "mime", "content", "body", "created_at")}


def news_json(n):
    t = STARTED - timedelta(hours=n["hoursAgo"])
    return {"id": n["id"], "title": n["title"], "picture": n["picture"], "publish_date": iso(t),
            "date": int(t.timestamp() * 1000)}


def user_json(u):
    return {
        "token": u["token"], "email": u.get("email"), "name": u.get("name", ""), "surname": u.get("surname", ""),
        "avatar": u.get("avatar", ""), "locale": u["locale"], "premium": u["bonusPremium"], "express": u["bonusExpress"],
        "badSubs": 0, "forecastsOrder": STATE["offer"]["forecastsOrder"], "alternativePayment": STATE["offer"]["alternativePayment"],
        "needGoogleAuth": 0 if u.get("email") else STATE["offer"]["needGoogleAuth"],
        "subscriptions": {k: u.get("subs", {}).get(k) for k in ("live", "premium", "express", "vip")},
    }


def prices_json():
    """The SKU ids of each price slot; a sale (currentPrice) runs until its endtime, in epoch seconds."""
    def item(p):
        end = int((STARTED + timedelta(hours=p["saleHours"])).timestamp()) if p["saleHours"] else ""
        return {"type": p["type"], "standardPrice": p["standardPrice"], "currentPrice": p["currentPrice"], "endtime": str(end)}
    return {k: item(p) for k, p in DATA["prices"].items()}


def identify_json(u):
    return {"user": user_json(u), "prices": prices_json()}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if os.environ.get("BACKEND_LOG"):
            super().log_message(fmt, *args)

    # ---- plumbing
    def send(self, code, body=None):
        raw = b"" if body is None else (body if isinstance(body, bytes) else json.dumps(body).encode())
        self.send_response(code)
        self.send_header("Content-Type", "application/json" if not isinstance(body, bytes) else "text/plain")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def form(self):
        n = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(n) if n else b""
        ctype = self.headers.get("Content-Type", "")
        if "multipart/form-data" in ctype:
            return self.multipart(raw, ctype)
        if "json" in ctype and raw.strip().startswith(b"{"):
            return json.loads(raw)
        return {k: v[-1] for k, v in parse_qs(raw.decode(), keep_blank_values=True).items()}

    @staticmethod
    def multipart(raw, ctype):
        boundary = ctype.split("boundary=")[1].strip('"').encode()
        parts = {}
        for chunk in raw.split(b"--" + boundary)[1:-1]:
            head, _, body = chunk[2:-2].partition(b"\r\n\r\n")
            disp = [h for h in head.decode().split("\r\n") if h.lower().startswith("content-disposition")][0]
            name = disp.split('name="')[1].split('"')[0]
            fname = disp.split('filename="')[1].split('"')[0] if 'filename="' in disp else None
            ctype = next((h.split(":", 1)[1].strip() for h in head.decode().split("\r\n")
                          if h.lower().startswith("content-type")), "application/octet-stream")
            parts[name] = {"filename": fname, "data": body, "mime": ctype} if fname is not None else body.decode()
        return parts

    def user(self):
        token = self.headers.get("token")
        with LOCK:
            dev = STATE["tokens"].get(token)
            return STATE["users"].get(dev) if dev else None

    def forecast(self, fid):
        return next((f for f in DATA["forecasts"] if f["id"] == fid), None)

    # ---- routing
    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def route(self, method):
        url = urlparse(self.path)
        path = url.path
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        body = self.form() if method in ("POST", "PUT") else {}
        if path == "/_control/fail":
            f = body
            with LOCK:
                if int(f.get("code", 0)):
                    STATE["fail"][f["path"]] = int(f["code"])
                else:
                    STATE["fail"].pop(f.get("path"), None)
            return self.send(200, {})
        if method == "GET" and path.startswith("/files/"):
            # the files support_send received, at the content URL it answered with
            with LOCK:
                m = next((m for m in STATE["support"] if m.get("file") and urlparse(m["content"]).path == unquote(path)), None)
            if m is None:
                return self.send(404, {"message": "not found"})
            self.send_response(200)
            self.send_header("Content-Type", m["mime"])
            self.send_header("Content-Length", str(len(m["file"])))
            self.end_headers()
            return self.wfile.write(m["file"])
        if path == "/_control/offer":
            with LOCK:
                STATE["offer"].update({k: int(v) for k, v in body.items() if k in STATE["offer"]})
            return self.send(200, {})
        if not path.startswith("/api/v10/"):
            return self.send(404, {"message": "not found"})
        p = path[len("/api/"):]
        code = STATE["fail"].get(p)
        if code:
            return self.send(code, {"message": "failure set by a test", "errors": {}})
        parts = p.split("/")
        # identify needs no token; every other call needs one this server issued
        if p == "v10/user/identify":
            return self.identify(body)
        u = self.user()
        if u is None:
            return self.send(401, {"message": "Unauthenticated.", "errors": {}})
        if p == "v10/user/identify/google":
            return self.google(body, u)
        if p == "v10/user/identify/google/logout":
            return self.logout(u)
        if p == "v10/sports":
            return self.send(200, {"data": DATA["sports"]})
        if p == "v10/forecasts":
            return self.forecasts(query, u)
        if parts[1] == "forecasts" and len(parts) >= 3 and parts[2].isdigit():
            f = self.forecast(int(parts[2]))
            if f is None:
                return self.send(404, {"message": "not found", "errors": {}})
            if len(parts) == 4 and parts[3] == "games":
                return self.send(200, games_json(f))
            return self.send(200, {"data": [forecast_json(f, u)]})
        if p.startswith("v10/purchase/"):
            return self.purchase(parts, body, u)
        if p == "v10/support":
            return self.support_send(body, u)
        if p == "v10/support/messages":
            mine = [message_json(m) for m in STATE["support"] if m["user"] == u["id"]]
            offset, limit = int(body.get("offset") or 0), int(body.get("limit") or 100)
            return self.send(200, {"data": mine[offset:offset + limit]})
        if p == "v10/support/faq":
            lang = self.headers.get("Accept-Language") or "en"
            return self.send(200, {"data": [dict(q, locale=lang) for q in DATA["faq"]]})
        if p == "v10/news":
            return self.news(body)
        if parts[1] == "news" and len(parts) == 3 and parts[2].isdigit():
            n = next((n for n in DATA["news"] if n["id"] == int(parts[2])), None)
            if n is None:
                return self.send(404, {"message": "not found", "errors": {}})
            return self.send(200, {"data": news_json(n) | {"body": n["body"]}})
        if p in ("v10/metrics", "v10/pushes", "v10/live/view"):
            with LOCK:
                for k, v in body.items():
                    STATE["metrics"][k] = STATE["metrics"].get(k, 0) + 1
            return self.send(204)
        if p == "v10/isLive":
            return self.send(204 if self.headers.get("devId") is not None else 422)
        if p in ("v10/rating", "v10/rating/exist"):
            # the rating page of the asker's language, for the country the form names; exist answers its status only
            page = DATA["rating"].get(self.headers.get("Accept-Language") or "en")
            if page is None:
                return self.send(404, {"message": "not found", "errors": {}})
            return self.send(200, b"" if p.endswith("exist") else page.replace("{country}", body.get("country") or "").encode())
        if parts[1] == "announcements" and len(parts) == 3 and parts[2].isdigit():
            a = next((a for a in DATA["announcements"] if a["id"] == int(parts[2])), None)
            if a is None:
                return self.send(404, {"message": "not found", "errors": {}})
            return self.send(200, a["page"].encode())
        return self.send(404, {"message": "not found", "errors": {}})

    # ---- endpoints
    def identify(self, form):
        dev = form.get("deviceId") or form.get("device_id") or form.get("plUuid") or ""
        if not dev:
            return self.send(422, {"message": "The device id is required.", "errors": {"deviceId": ["required"]}})
        with LOCK:
            u = STATE["users"].get(dev)
            if u is None:
                u = {"id": len(STATE["users"]) + 1, "device": dev, "token": secrets.token_hex(16),
                     "bonusPremium": 1, "bonusExpress": 1, "bought": set()}
                STATE["users"][dev] = u
                STATE["tokens"][u["token"]] = dev
            u["locale"] = form.get("language") or self.headers.get("Accept-Language") or "en"
            u["pushToken"] = form.get("pushToken")
        return self.send(200, identify_json(u))

    def google(self, form, u):
        # Google can't be asked here: the credential is taken as the account's e-mail address
        cred = form.get("credential") or ""
        if "@" not in cred:
            return self.send(403, {"message": "Invalid Google credential.", "errors": {}})
        with LOCK:
            u["email"] = cred
            u["name"] = cred.split("@")[0]
        return self.send(200, identify_json(u))

    def logout(self, u):
        with LOCK:
            STATE["tokens"].pop(u["token"], None)
            u["email"] = None
            u["token"] = secrets.token_hex(16)
            STATE["tokens"][u["token"]] = u["device"]
        return self.send(200, identify_json(u))

    def purchase(self, parts, form, u):
        # v10/purchase/bonus/forecasts/{id}, v10/purchase/google/forecasts/{id}, v10/purchase/google/subscription
        if parts[3] == "subscription":
            if not form.get("purchaseToken") or not form.get("sku"):
                return self.send(422, {"message": "sku and purchaseToken are required", "errors": {}})
            # the plan of the price slot that sells this SKU runs for a month or 7 days from now (epoch seconds)
            slot = next((p for p in DATA["prices"].values() if form["sku"] in (p["standardPrice"], p["currentPrice"])), None)
            if slot is None:
                return self.send(422, {"message": "unknown sku", "errors": {}})
            kind = slot["type"].split("_")[0].replace("diamond", "vip")
            end = datetime.now(timezone.utc) + timedelta(days=30 if "month" in form["sku"] else 7)
            with LOCK:
                STATE["purchases"].append({"user": u["id"], "sku": form["sku"], "token": form["purchaseToken"]})
                u.setdefault("subs", {})[kind] = str(int(end.timestamp()))
            return self.send(204)
        f = self.forecast(int(parts[4])) if len(parts) > 4 and parts[4].isdigit() else None
        if f is None:
            return self.send(404, {"message": "not found", "errors": {}})
        key = "bonusPremium" if f["type"] == 2 else "bonusExpress"
        with LOCK:
            if parts[2] == "bonus":
                if u[key] <= 0:
                    return self.send(403, {"message": "No bonus left.", "errors": {}})
                u[key] -= 1
            elif not form.get("purchaseToken"):
                return self.send(422, {"message": "purchaseToken is required", "errors": {}})
            else:
                STATE["purchases"].append({"user": u["id"], "forecast": f["id"], "sku": form.get("sku"),
                                           "token": form["purchaseToken"], "price": form.get("price"),
                                           "currency": form.get("currency")})
            u["bought"].add(f["id"])
        return self.send(200, {"data": [forecast_json(f, u)]})

    def support_send(self, form, u):
        text = form.get("message") or ""
        file = form.get("file")
        with LOCK:
            m = {"id": len(STATE["support"]) + 1, "user": u["id"], "operator": None, "body": text,
                 "mime": None, "content": None, "created_at": iso(datetime.now(timezone.utc))}
            if isinstance(file, dict):
                m["mime"] = file["mime"]
                m["content"] = f"http://127.0.0.1:{self.server.server_port}/files/{m['id']}/{file['filename']}"
                m["file"] = file["data"]
            STATE["support"].append(m)
        return self.send(200, {"data": message_json(m)})

    def news(self, form):
        offset = int(form.get("offset") or 0)
        limit = int(form.get("limit") or 20)
        items = sorted(DATA["news"], key=lambda n: n["hoursAgo"])[offset:offset + limit]
        return self.send(200, {"offset": offset + len(items), "news": [news_json(n) for n in items]})

    def forecasts(self, query, u):
        start = parse_time(query.get("start_time", ""))
        end = parse_time(query.get("end_time", ""))
        sport = query.get("sport_type_id")
        out = []
        # the app asks for what was published in a window that ends now at the latest
        for f in DATA["forecasts"]:
            t = STARTED + timedelta(hours=f["publishedHours"])
            if (start and t < start) or (end and t > end):
                continue
            if sport and int(sport) not in f["kinds"]:
                continue
            out.append(forecast_json(f, u))
        return self.send(200, {"data": out})


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=int(os.environ.get("BACKEND_PORT", 18080)))
    args = ap.parse_args()
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"backend stand-in on http://127.0.0.1:{args.port}/api/v10/", flush=True)
    srv.serve_forever()


if __name__ == "__main__":
    main()
