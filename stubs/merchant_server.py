#!/usr/bin/env python3
"""Stand-in merchant server for the app's tests and tries (the real merchant API can't be had here).

Answers every URL that ApiImpl calls, with the fields ApiImpl and the beans read. Its data is
loaded at start from merchant_data.json beside it (or the file named as second argument) and kept
in memory: dispatching an order, verifying a code and replying to a comment change it.
Dates in the data are days before today, so periods such as "yesterday" always have records.

The app reaches it through the JVM's proxy settings (http.proxyHost/http.proxyPort and
https.proxyHost/https.proxyPort), so each http request line carries the absolute URL, of which
only the path is read. An https URL (login) arrives as a CONNECT tunnel, inside which the stand-in
speaks TLS with the certificate and key given as third and fourth arguments; with them, login is
answered only inside TLS.

Usage: python3 merchant_server.py PORT [DATA_FILE [CERT_FILE KEY_FILE]]
"""
import datetime
import json
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

PREFIX = "/mqscreenthird/"


def when(days_ago, time="00:00:00"):
    day = datetime.date.today() - datetime.timedelta(days=days_ago)
    return "%s %s" % (day.isoformat(), time)


def money(value):
    return float(value) if value else 0.0


def page(rows, req):
    """Rows start..end of a list, 1-based and inclusive."""
    start = int(req.get("start", 1))
    end = int(req.get("end", start + 9))
    return rows[max(start, 1) - 1:max(end, 0)]


class Store:
    def __init__(self, data):
        self.d = data
        self.m = data["merchant"]

    def find(self, rows, key, value):
        for row in rows:
            if str(row[key]) == str(value):
                return row
        return None

    def user(self, uid):
        if uid == self.m["uid"]:
            return {"username": self.m["enterName"], "logo": self.m["logo"]}
        return self.d["users"].get(uid)

    # --- account ---------------------------------------------------------------------------------
    def account(self):
        m = self.m
        return {"result": "success", "eid": m["eid"], "uid": m["uid"], "star": m["star"],
                "attentionCount": m["attentionCount"], "enterName": m["enterName"], "logo": m["logo"],
                "totalProductOrder": len(self.d["productOrders"]),
                "totalVoucherOrder": len(self.d["couponOrders"])}

    def enterLogin(self, req):
        if req.get("account") != self.m["account"] or req.get("psw") != self.m["psw"]:
            return {"result": "noUser"}
        return self.account()

    def enterRefresh(self, req):
        return self.account()

    def enterMessage(self, req):
        keys = ["tel", "province", "city", "address", "industryName", "chlidIndustryName", "longitude", "latitude",
                "intro"]
        return dict({k: self.m[k] for k in keys}, result="success")

    def android(self, req):
        return dict(self.d["appVersion"], result="success")

    def enterNoticeList(self, req):
        return {"result": "success", "data": self.d["notices"]}

    # --- statistics and finance ------------------------------------------------------------------
    def eStatistics(self, req):
        days = int(req.get("days", 1))
        within = lambda row: 1 <= row["daysAgo"] <= days
        coupons = [o for o in self.d["couponOrders"] if within(o)]
        products = [o for o in self.d["productOrders"] if within(o)]
        today = [o["costMoney"] for o in self.d["couponOrders"] if o["daysAgo"] == 0]
        today += [o["costmoney"] for o in self.d["productOrders"] if o["daysAgo"] == 0]
        return {"result": "success", "turnVolume": "%.2f" % sum(money(v) for v in today),
                "entClick": sum(c["count"] for c in self.d["clicks"] if within(c)),
                "vouOrderNum": len(coupons), "proOrderNum": len(products),
                "vouConsumeNum": sum(1 for o in coupons for c in o["codes"] if c["state"] == 1),
                "proConsumeNum": sum(1 for o in products if o["state"] in (4, 5))}

    def financialMsg(self, req):
        total = lambda state: sum(money(f["entMoney"]) for f in self.d["finance"] if f["state"] == state)
        return {"result": "success", "notBalanceSum": "%.2f" % total(0), "balanceSum": "%.2f" % total(2)}

    def balOrderList(self, req):
        rows = [f for f in self.d["finance"]
                if f["type"] == int(req.get("type", 0)) and f["state"] == int(req.get("state", 0))]
        return {"result": "success", "balGoodsList": [
            {"smallPic": f["smallPic"], "orderNum": f["orderNum"], "name": f["name"],
             "deliveryTime": when(f["settleDaysAgo"], "12:00:00") if "settleDaysAgo" in f else "",
             "costMoney": f["costMoney"], "entMoney": f["entMoney"]} for f in page(rows, req)]}

    # --- goods -----------------------------------------------------------------------------------
    def goodsCount(self, req):
        return {"result": "success", "totalProduct": len(self.d["products"]),
                "totalVoucher": len(self.d["vouchers"]), "totalInterest": len(self.d["interests"])}

    def enterProductList(self, req):
        keys = ["smallPic", "title", "productName", "startTime", "endTime", "pid", "state"]
        return {"result": "success", "productList": [{k: p[k] for k in keys} for p in page(self.d["products"], req)]}

    def enterVoucherList(self, req):
        keys = ["smallPic", "vouchersName", "startTime", "endTime", "vid", "state"]
        return {"result": "success", "voucherList": [{k: v[k] for k in keys} for v in page(self.d["vouchers"], req)]}

    def enterInterestList(self, req):
        keys = ["smallPic", "name", "startTime", "endTime", "id", "state"]
        return {"result": "success", "interestList": [{k: v[k] for k in keys} for v in page(self.d["interests"], req)]}

    def detail(self, item, name, pictures, extra=()):
        if item is None:
            return {"result": "noProduct"}
        keys = [name, pictures, "detailPicList", "marketPrice", "needMoney", "startTime", "endTime",
                "needCoin", "exchangeTimes", "isExchange"] + list(extra)
        return dict({k: item[k] for k in keys}, result="success")

    def enterProductDetail(self, req):
        item = self.find(self.d["products"], "pid", req.get("pid"))
        return self.detail(item, "productName", "picList", ["mailingForm"])

    def vouchersDetail(self, req):
        return self.detail(self.find(self.d["vouchers"], "vid", req.get("vid")), "vouchersName", "picList")

    def enterInterDetail(self, req):
        item = self.find(self.d["interests"], "id", req.get("id"))
        return self.detail(item, "name", "banners", ["mailingForm"])

    # --- orders ----------------------------------------------------------------------------------
    def product_orders(self, rows, req):
        answer = []
        for o in page(rows, req):
            product = self.find(self.d["products"], "pid", o["pid"])
            answer.append({"pic": product["smallPic"], "productname": product["productName"],
                           "createtime": when(o["daysAgo"], o["time"]), **{k: o[k] for k in [
                               "ordernumber", "costmoney", "orderpeople", "mobile", "mailingForm", "address",
                               "remark", "costcoin", "count", "state", "orderType"]}})
        return {"result": "success", "productList": answer}

    def eEnterprisePoDetail(self, req):
        return self.product_orders(self.d["productOrders"], req)

    def eUnenterprisePoDetail(self, req):
        return self.product_orders([o for o in self.d["productOrders"] if o["state"] == 1], req)

    def eChangeState(self, req):
        order = self.find(self.d["productOrders"], "ordernumber", req.get("orderNum"))
        if order is None:
            return {"result": "noOrder"}
        if order["state"] != 1:
            return {"result": "failure"}
        order["state"] = 5
        return {"result": "success"}

    def eEntOrVouList(self, req):
        answer = []
        for o in page(self.d["couponOrders"], req):
            voucher = self.find(self.d["vouchers"], "vid", o["vid"])
            answer.append({"smallPic": voucher["smallPic"], "vochersName": voucher["vouchersName"],
                           "orderNumber": o["orderNumber"], "costMoney": o["costMoney"], "mobile": o["mobile"],
                           "createTime": when(o["daysAgo"], o["time"]), "costCoin": o["costCoin"],
                           "count": o["count"], "orderType": o["orderType"], "orderNumList": o["codes"]})
        return {"result": "success", "entOrVouList": answer}

    def eEntVoucherVerification(self, req):
        for order in self.d["couponOrders"]:
            code = self.find(order["codes"], "voucherNum", req.get("vcode"))
            if code is not None:
                if code["state"] == 1:
                    return {"result": "isVerification"}
                if code["state"] != 0:
                    return {"result": "failure"}
                code["state"] = 1
                return {"result": "success"}
        return {"result": "noVouchers"}

    # --- comments --------------------------------------------------------------------------------
    def goods_of(self, gtype):
        if gtype == 16:
            return [(p["pid"], p["productName"], p["smallPic"]) for p in self.d["products"]]
        return [(v["vid"], v["vouchersName"], v["smallPic"]) for v in self.d["vouchers"]]

    def comments_on(self, gtype, gid):
        return [c for c in self.d["comments"] if c["type"] == gtype and c["id"] == gid]

    def goodsCommentNum(self, req):
        count = lambda gtype: sum(1 for c in self.d["comments"] if c["type"] == gtype)
        return {"result": "success", "totalProCount": count(16), "totalVouCount": count(15)}

    def enterGoodsList(self, req):
        gtype = int(req.get("type", 16))
        rows = []
        for gid, name, small_pic in self.goods_of(gtype):
            comments = self.comments_on(gtype, gid)
            if comments:
                rows.append({"id": gid, "name": name, "smallPic": small_pic, "type": gtype,
                             "commentNum": len(comments),
                             "star": round(sum(c["star"] for c in comments) / len(comments))})
        return {"result": "success", "goodListJson": page(rows, req)}

    def shown(self, entry, cid):
        user = self.user(entry["userid"]) or {"username": "", "logo": ""}
        return {"cid": cid, "userid": entry["userid"], "username": user["username"], "logo": user["logo"],
                "content": entry["content"], "createTime": when(entry["daysAgo"], entry["time"]),
                "beReplyName": entry.get("beReplyName", "")}

    def commentList(self, req):
        comments = sorted(self.comments_on(int(req.get("type", 0)), int(req.get("id", 0))),
                          key=lambda c: c["daysAgo"])
        answer = []
        for c in page(comments, req):
            shown = self.shown(c, c["cid"])
            shown["star"] = str(c["star"])
            shown["secCommentList"] = [self.shown(r, c["cid"]) for r in c["replies"]]
            answer.append(shown)
        return {"result": "success", "commentList": answer}

    def now(self):
        return datetime.datetime.now().strftime("%H:%M:%S")

    def createComment(self, req):
        if self.user(req.get("userid")) is None:
            return {"result": "noUser"}
        self.d["comments"].append({"cid": max(c["cid"] for c in self.d["comments"]) + 1,
                                   "type": int(req["type"]), "id": int(req["id"]), "userid": req["userid"],
                                   "content": req.get("content", ""), "star": round(float(req.get("star", 5))),
                                   "daysAgo": 0, "time": self.now(), "replies": []})
        return {"result": "success"}

    def reply(self, req, be_reply_name=""):
        if self.user(req.get("userid")) is None:
            return {"result": "noUser"}
        comment = self.find(self.d["comments"], "cid", req.get("cid"))
        if comment is None:
            return {"result": "failure"}
        comment["replies"].append({"userid": req["userid"], "content": req.get("content", ""),
                                   "beReplyName": be_reply_name, "daysAgo": 0, "time": self.now()})
        return {"result": "success"}

    def createSecondComment(self, req):
        return self.reply(req)

    def createReply(self, req):
        return self.reply(req, req.get("beReplyName", ""))


# Calls that answer only for the merchant's own eid.
NEEDS_EID = {"enterRefresh", "enterMessage", "eStatistics", "financialMsg", "balOrderList", "goodsCount",
             "enterProductList", "enterVoucherList", "enterInterestList", "enterProductDetail", "vouchersDetail",
             "enterInterDetail", "eEnterprisePoDetail", "eUnenterprisePoDetail", "eChangeState", "eEntOrVouList",
             "eEntVoucherVerification", "goodsCommentNum", "enterGoodsList"}
OPEN = {"enterLogin", "android", "enterNoticeList", "commentList", "createComment", "createSecondComment",
        "createReply"}


class Handler(BaseHTTPRequestHandler):
    store = None
    tls = None

    def do_CONNECT(self):
        if self.tls is None:
            self.send_error(501)
            return
        self.send_response(200)
        self.end_headers()
        self.connection = self.tls.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb")
        self.close_connection = False

    def answer(self):
        path = urlsplit(self.path).path
        name = path.rsplit("/", 1)[-1]
        if not path.startswith(PREFIX) or name not in NEEDS_EID | OPEN:
            self.send_error(404)
            return
        if name == "enterLogin" and self.tls is not None and not isinstance(self.connection, ssl.SSLSocket):
            self.send_error(403, "login only over TLS")  # the password travels only inside TLS
            return
        call = getattr(self.store, name)
        length = int(self.headers.get("Content-Length") or 0)
        req = json.loads(self.rfile.read(length) or b"{}")
        if name in NEEDS_EID and str(req.get("eid")) != str(self.store.m["eid"]):
            body = {"result": "noEnterprise"}
        else:
            body = call(req)
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = answer
    do_POST = answer

    def log_message(self, fmt, *args):
        pass


def main():
    port = int(sys.argv[1])
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)),
                                                               "merchant_data.json")
    with open(path, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    if len(sys.argv) > 4:
        Handler.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        Handler.tls.load_cert_chain(sys.argv[3], sys.argv[4])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("merchant stand-in listening on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
