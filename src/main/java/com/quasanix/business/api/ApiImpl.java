/*
 * Implements Api as an asynchronous HTTP client for the merchant endpoints: a method typically
 * checks its listener, packs its arguments into a JSONObject body (the two GET calls send none),
 * queues one request on the shared Volley queue and returns at once. When a reply arrives, most
 * methods copy named JSON keys into lettered slots of an All or into a User, while the comment and
 * version calls let fastjson bind the whole body to CommentList, SimpleResult or AppVersion.
 * onSuccess receives a parsed reply even when its result is not success, so callers must check
 * result themselves; onFailure carries a fixed message for network errors and for errors while
 * building the body.
 */
package com.quasanix.business.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quasanix.business.bean.All;
import com.quasanix.business.bean.AppVersion;
import com.quasanix.business.bean.CommentList;
import com.quasanix.business.bean.SimpleResult;
import com.quasanix.business.bean.User;
import com.sina.weibo.sdk.utils.MD5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method follows one pattern: guard against a null listener, build the JSON body, queue one
 * request and translate the reply. Endpoint URLs are written out in full inside each method, so a
 * host or path change has to be made at every call site.
 */
public class ApiImpl implements Api {

    /**
     * Created in the constructor and shared by all methods; requests added to it run on Volley's
     * worker threads, and their listeners are delivered back on the Android main thread, which is
     * why the callbacks below can be passed straight to UI code.
     */
    private RequestQueue mRequestQueue;
    /**
     * Read only by the Toast calls that handle a null listener; the queue itself is built from the
     * constructor argument, not from this field.
     */
    private Context context;

    /**
     * Volley.newRequestQueue both creates and starts the queue, so every new ApiImpl gets its own
     * set of dispatcher threads; passing an OkHttpStack makes those threads perform HTTP through
     * that stack rather than the one Volley would pick by default.
     */
    public ApiImpl(Context context) {
        this.context = context;
        mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack());
    }


    /**
     * Sends an account and password and turns the reply into a User. The call returns as soon as
     * the request is queued and the listener fires later. A reply reaches onSuccess whatever its
     * result value, so the caller must read User's result to tell a rejected login from an
     * accepted one.
     */
    @Override
    public void userLogin(String account, String psw, final ApiResponseListener<User> listener) {
        // With a null listener there is nowhere to deliver a result, so the method only shows the
        // parse-failure toast and queues nothing; most of the methods below open with this same
        // guard.
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("account", account);//parameter
                // Only MD5.hexdigest of the password goes into the body, not psw itself; the
                // server receives the hex digest, so anything that changes how it is computed
                // changes the value the server is asked to match.
                mJsonObject.put("psw", MD5.hexdigest(psw));//parameter
            } catch (Exception e) {
                // A JSONException raised while building the body is reported to the caller as the
                // request-failure message.
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            // POSTs the body to the login endpoint; the Response.Listener handles any JSON reply
            // and the ErrorListener handles failures Volley reports.
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "https://www.merchant-api.example/mqscreenthird/enterApi/enter/enterLogin", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // optString yields an empty string when result is absent, so a reply without
                    // it simply fails the success test below instead of throwing.
                    String result = response.optString("result");
                    User user = new User();
                    user.setResult(result);
                    // Profile fields are copied only on success, and missing keys do not throw:
                    // optInt gives 0 and optString gives an empty string. Example: a reply of
                    // {result: error} produces a User whose result is error and whose eid, counts,
                    // name and logo were never set.
                    if ("success".equals(result)) {
                        user.setEid(response.optInt("eid"));
                        user.setTotalProductOrder(response.optInt("totalProductOrder"));
                        user.setTotalVoucherOrder(response.optInt("totalVoucherOrder"));
                        // eid comes back as an int and uid as a string; these are the same types
                        // the later calls take for their eid and uid parameters.
                        user.setUid(response.optString("uid"));
                        user.setStar(response.optString("star"));
                        user.setAttentionCount(response.optString("attentionCount"));
                        user.setEnterName(response.optString("enterName"));
                        user.setLogo(response.optString("logo"));
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(user);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any VolleyError, such as a timeout, no connection or an error status,
                    // reaches the caller only as the fixed network-busy text; the error's details
                    // go to the stack trace and are not passed on.
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Re-fetches the figures shown after login, identified by eid and uid rather than by
     * credentials. The reply is copied into User with exactly the same key-to-setter mapping as
     * userLogin, so a new profile field has to be added in both places to appear after a refresh
     * as well as after login.
     */
    @Override
    public void refreshHomeData(int eid, String uid, final ApiResponseListener<User> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                // eid goes in as a JSON number and uid as a string, matching how userLogin reads
                // them back (optInt for eid, optString for uid).
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("uid", uid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enter/enterRefresh", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    User user = new User();
                    user.setResult(result);
                    // As in userLogin, anything other than the exact string success leaves the
                    // User holding only its result; the comparison is case-sensitive, so Success
                    // would not count.
                    if ("success".equals(result)) {
                        user.setEid(response.optInt("eid"));
                        user.setTotalProductOrder(response.optInt("totalProductOrder"));
                        user.setTotalVoucherOrder(response.optInt("totalVoucherOrder"));
                        user.setUid(response.optString("uid"));
                        user.setStar(response.optString("star"));
                        user.setAttentionCount(response.optString("attentionCount"));
                        user.setEnterName(response.optString("enterName"));
                        user.setLogo(response.optString("logo"));
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(user);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads the shop's contact and location details into an All. Slots map as: aString tel,
     * bString province, cString city, dString address, eString industryName, fString
     * chlidIndustryName, gString longitude, hString latitude, iString intro. Callers must read the
     * same letters, since All carries no key names.
     */
    @Override
    public void getShopInfo(int eid, String uid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("uid", uid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enter/enterMessage", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A reply other than success hands back an All with every shop slot unset and
                    // only result filled.
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        // Coordinates are kept as text through optString; a numeric reply value
                        // such as 120.15 arrives as the string 120.15, and any conversion to a
                        // number is left to the caller.
                        all.setaString(response.optString("tel"));
                        all.setbString(response.optString("province"));
                        all.setcString(response.optString("city"));
                        all.setdString(response.optString("address"));
                        all.seteString(response.optString("industryName"));
                        all.setfString(response.optString("chlidIndustryName"));
                        all.setgString(response.optString("longitude"));
                        all.sethString(response.optString("latitude"));
                        all.setiString(response.optString("intro"));
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Fetches the notice list with a GET and takes no eid or uid. The array under data is stored
     * whole in aJSONArray rather than being unpacked into All items, leaving each notice's fields
     * to be read from its JSONObject by the caller.
     */
    @Override
    public void getNoticeList(final ApiResponseListener<All> listener) {
        // A null body with GET means the request carries no JSON payload at all.
        mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.GET, "http://www.merchant-api.example/mqscreenthird/enterApi/enterNotice/enterNoticeList", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.optString("result");
                All all = new All();
                all.setResult(result);
                if ("success".equals(result)) {
                    // optJSONArray returns null when data is missing or not an array, so a success
                    // reply without a list passes null to setaJSONArray.
                    all.setaJSONArray(response.optJSONArray("data"));
                }
                //将结果数据放到结果模型实体类，通过回调返回给调用者
                listener.onSuccess(all);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This method builds no body, so a Volley error is the only path by which it calls
                // onFailure.
                listener.onFailure("网络繁忙");//run on UI Thread
                error.printStackTrace();
            }
        }));
    }

    /**
     * Requests statistics over a span of days. On success, turnVolume is kept as text in aString,
     * and the counters land as aInt entClick, bInt vouOrderNum, cInt proOrderNum, dInt
     * vouConsumeNum, eInt proConsumeNum.
     */
    @Override
    public void getStatistics(int days, int eid, String uid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                // days, eid and uid are sent unchanged; no range check happens on this side, so
                // the server alone decides what a zero or negative days value means.
                mJsonObject.put("days", days);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("uid", uid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enter/eStatistics", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        // turnVolume uses optString, not optInt, so a fractional amount like
                        // 1234.5 keeps its fraction as text instead of being truncated to 1234.
                        all.setaString(response.optString("turnVolume"));
                        // optInt also parses numeric strings, so a count sent as the string 7
                        // still reads as 7, and a missing one reads as 0.
                        all.setaInt(response.optInt("entClick"));
                        all.setbInt(response.optInt("vouOrderNum"));
                        all.setcInt(response.optInt("proOrderNum"));
                        all.setdInt(response.optInt("vouConsumeNum"));
                        all.seteInt(response.optInt("proConsumeNum"));
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of voucher orders, each with its own list of voucher numbers, into a
     * two-level tree: the top All's aList holds one All per order, and each order's aList holds
     * one All per voucher number.
     */
    @Override
    public void getCouponOrderList(int start, int end, String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                // start and end are sent as plain JSON numbers; the paging arithmetic is the
                // caller's, and the same pair appears in the other paged calls of this class.
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterVoucher/eEntOrVouList", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            // optJSONArray gives null for a missing or non-array entOrVouList,
                            // which the check below treats like an empty list.
                            JSONArray mJSONArray = response.optJSONArray("entOrVouList");//从entOrVouList[0~]数组中取出数据，去掉第一层
                            // An empty or absent array leaves the top-level aList never set, so
                            // callers should expect no list, rather than an empty one, for a page
                            // with no orders.
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    // getJSONObject throws if an element is not a JSON object; the
                                    // catch below swallows it, and because setaList runs only
                                    // after the loop, the whole page is dropped while result still
                                    // reads success.
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    // Order slots: aString smallPic, bString orderNumber, cString
                                    // vochersName, dString costMoney, eString mobile, fString
                                    // createTime, aInt costCoin, bInt count, cInt orderType. Key
                                    // spelling must match the reply exactly, since optString is
                                    // case-sensitive and returns an empty string on a miss.
                                    mAll.setaString(mJSONObject.optString("smallPic"));
                                    mAll.setbString(mJSONObject.optString("orderNumber"));
                                    mAll.setcString(mJSONObject.optString("vochersName"));
                                    mAll.setdString(mJSONObject.optString("costMoney"));
                                    mAll.seteString(mJSONObject.optString("mobile"));
                                    mAll.setfString(mJSONObject.optString("createTime"));
                                    mAll.setaInt(mJSONObject.optInt("costCoin"));
                                    mAll.setbInt(mJSONObject.optInt("count"));
                                    mAll.setcInt(mJSONObject.optInt("orderType"));

                                    //从orderNumList[0~]数组中取出数据，去掉第一层
                                    JSONArray mJSONArray2 = mJSONObject.optJSONArray("orderNumList");
                                    // Each voucher number becomes an All with aString voucherNum
                                    // and aInt state. Example: orderNumList [{voucherNum: V1,
                                    // state: 0}, {voucherNum: V2, state: 1}] gives the order an
                                    // aList of two items, the second with aString V2 and aInt 1.
                                    // An order without the list keeps its aList unset.
                                    if (mJSONArray2 != null && mJSONArray2.length() > 0) {
                                        List<All> mList2 = new ArrayList<>();
                                        for (int j = 0; j < mJSONArray2.length(); j++) {
                                            // A non-object entry here throws out of both loops at
                                            // once, so one bad voucher entry loses every order on
                                            // the page, not just its own.
                                            JSONObject mJSONObject2 = mJSONArray2.getJSONObject(j);
                                            All mAll2 = new All();
                                            mAll2.setaString(mJSONObject2.optString("voucherNum"));
                                            mAll2.setaInt(mJSONObject2.optInt("state"));
                                            mList2.add(mAll2);
                                        }
                                        mAll.setaList(mList2);
                                    }
                                    mList.add(mAll);
                                }
                                // The list is attached only after every element has been parsed,
                                // so callers never see a half-filled page.
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of product orders. Each item maps aString pic, bString ordernumber, cString
     * productname, dString costmoney, eString orderpeople, fString mobile, gString mailingForm,
     * hString address, iString remark, jString createtime, aInt costcoin, bInt count, cInt state,
     * dInt orderType.
     */
    @Override
    public void getAllProductOrderList(int start, int end, String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterProduct/eEnterprisePoDetail", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            // This endpoint spells most keys in lower case (ordernumber,
                            // costmoney, createtime), unlike the camelCase keys of the voucher
                            // orders; because optString matches keys exactly, reusing a line from
                            // getCouponOrderList would quietly read empty strings.
                            JSONArray mJSONArray = response.optJSONArray("productList");//从productList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("pic"));
                                    mAll.setbString(mJSONObject.optString("ordernumber"));
                                    mAll.setcString(mJSONObject.optString("productname"));
                                    mAll.setdString(mJSONObject.optString("costmoney"));
                                    mAll.seteString(mJSONObject.optString("orderpeople"));
                                    mAll.setfString(mJSONObject.optString("mobile"));
                                    // mailingForm is read as a string here, whereas
                                    // getProductDetail and getInterestDetail read a key of the
                                    // same name with optInt; optString also accepts a numeric
                                    // value and returns its text, so 1 becomes the string 1.
                                    mAll.setgString(mJSONObject.optString("mailingForm"));
                                    mAll.sethString(mJSONObject.optString("address"));
                                    mAll.setiString(mJSONObject.optString("remark"));
                                    mAll.setjString(mJSONObject.optString("createtime"));
                                    mAll.setaInt(mJSONObject.optInt("costcoin"));
                                    mAll.setbInt(mJSONObject.optInt("count"));
                                    // state and orderType come through optInt and read 0 when
                                    // absent, so a missing state cannot be told apart from a state
                                    // of 0.
                                    mAll.setcInt(mJSONObject.optInt("state"));
                                    mAll.setdInt(mJSONObject.optInt("orderType"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Same body, parsing and slot layout as getAllProductOrderList, sent to a different
     * product-order endpoint; the two parse blocks are copies, so any change to the slots must be
     * made in both or the same slot will mean different things in the two lists.
     */
    @Override
    public void getUnshippedProductOrderList(int start, int end, String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterProduct/eUnenterprisePoDetail", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            JSONArray mJSONArray = response.optJSONArray("productList");//从productList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("pic"));
                                    mAll.setbString(mJSONObject.optString("ordernumber"));
                                    mAll.setcString(mJSONObject.optString("productname"));
                                    mAll.setdString(mJSONObject.optString("costmoney"));
                                    mAll.seteString(mJSONObject.optString("orderpeople"));
                                    mAll.setfString(mJSONObject.optString("mobile"));
                                    mAll.setgString(mJSONObject.optString("mailingForm"));
                                    mAll.sethString(mJSONObject.optString("address"));
                                    mAll.setiString(mJSONObject.optString("remark"));
                                    mAll.setjString(mJSONObject.optString("createtime"));
                                    mAll.setaInt(mJSONObject.optInt("costcoin"));
                                    mAll.setbInt(mJSONObject.optInt("count"));
                                    mAll.setcInt(mJSONObject.optInt("state"));
                                    mAll.setdInt(mJSONObject.optInt("orderType"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Posts an order number to the eChangeState endpoint; only result is copied back, so any other
     * field in the reply is discarded and the caller learns the outcome solely from that string.
     */
    @Override
    public void sendProduct(String orderNum, String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key instead of storing null, so a
                // null orderNum leaves that key out of the body entirely.
                mJsonObject.put("orderNum", orderNum);//parameter
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            // Each call queues a fresh request; nothing here stops the same order number from
            // being posted twice if the caller repeats the call.
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterProduct/eChangeState", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    All all = new All();
                    all.setResult(response.optString("result"));
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Fetches two balance totals. Unlike the list calls, both fields are read whatever result
     * says, so on a failure reply missing keys arrive as empty strings in aString and bString
     * rather than as unset slots.
     */
    @Override
    public void getFinance(String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enter/financialMsg", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    All all = new All();
                    all.setResult(response.optString("result"));
                    // notBalanceSum goes to aString and balanceSum to bString; both stay text, so
                    // an amount like 12.5 keeps its fraction rather than being truncated to 12.
                    all.setaString(response.optString("notBalanceSum"));
                    all.setbString(response.optString("balanceSum"));
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of settlement records filtered by type and state; all six arguments go into
     * the body as given. Each record fills string slots only: aString smallPic, bString orderNum,
     * cString name, dString deliveryTime, eString costMoney, fString entMoney.
     */
    @Override
    public void getFinanceInfo(String uid, int eid, int start, int end, int type, int state, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
                mJsonObject.put("type", type);//parameter
                mJsonObject.put("state", state);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enter/balOrderList", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            // A missing, non-array or empty balGoodsList leaves aList unset, while
                            // a non-object element drops the whole page through the catch below.
                            JSONArray mJSONArray = response.optJSONArray("balGoodsList");//从balGoodsList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("smallPic"));
                                    mAll.setbString(mJSONObject.optString("orderNum"));
                                    mAll.setcString(mJSONObject.optString("name"));
                                    mAll.setdString(mJSONObject.optString("deliveryTime"));
                                    mAll.seteString(mJSONObject.optString("costMoney"));
                                    mAll.setfString(mJSONObject.optString("entMoney"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Fetches comment totals, product comments into aInt and voucher comments into bInt. Both are
     * read without checking result, so a reply lacking them yields 0, which looks the same as a
     * genuine zero count.
     */
    @Override
    public void getCommentCount(String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterComment/goodsCommentNum", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    All all = new All();
                    all.setResult(response.optString("result"));
                    all.setaInt(response.optInt("totalProCount"));
                    all.setbInt(response.optInt("totalVouCount"));
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of goods with their comment summary. Items map aString smallPic, bString
     * name, aInt star, bInt commentNum, cInt type, dInt id.
     */
    @Override
    public void getCommentList(String uid, int eid, int start, int end, int type, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
                mJsonObject.put("type", type);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterComment/enterGoodsList", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            // goodListJson is the key this endpoint uses for its list; a reply
                            // using any other name leaves aList unset even on success.
                            JSONArray mJSONArray = response.optJSONArray("goodListJson");//从goodListJson[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("smallPic"));
                                    mAll.setbString(mJSONObject.optString("name"));
                                    // star is taken with optInt here, and Android's org.json
                                    // truncates a fractional value such as 4.5, or the string 4.5,
                                    // to 4, whereas userLogin keeps its star field as text.
                                    mAll.setaInt(mJSONObject.optInt("star"));
                                    mAll.setbInt(mJSONObject.optInt("commentNum"));
                                    mAll.setcInt(mJSONObject.optInt("type"));
                                    mAll.setdInt(mJSONObject.optInt("id"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Fetches one page of comments for the item given by type and id. This call posts to an
     * api/comment path and does not fill an All: the whole reply is bound to CommentList by
     * fastjson, which matches JSON keys to that class's properties.
     */
    @Override
    public void getCommentDetailList(int type, int id, int start, int end, String userid, final ApiResponseListener<CommentList> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("type", type);//parameter
                mJsonObject.put("id", id);//parameter
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
                mJsonObject.put("userid", userid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/api/comment/commentList", mJsonObject, new Response.Listener<JSONObject>() {
                // response is an org.json object while fastjson parses text, so toString
                // re-serialises the reply first. Keys with no matching CommentList property are
                // ignored; a body fastjson cannot bind throws out of onResponse instead of
                // reaching onFailure.
                @Override
                public void onResponse(JSONObject response) {
                    //将Json字符串转化成Java实体类
                    CommentList mCommentList = JSON.parseObject(response.toString(), CommentList.class);
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(mCommentList);//注意：这里不需要在执行提取Json数据并存入All这一步了
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Posts a new top-level comment with a star rating and binds the reply to SimpleResult. star
     * is sent as a string, not a number, so the server receives it exactly as the caller formatted
     * it.
     */
    @Override
    public void createComment(String content, int type, String userid, String star, int id, final ApiResponseListener<SimpleResult> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("type", type);//parameter
                mJsonObject.put("id", id);//parameter
                // type and id go under the same keys that getCommentDetailList sends, so one pair
                // of values addresses the same item in both calls.
                mJsonObject.put("content", content);//parameter
                mJsonObject.put("userid", userid);//parameter
                mJsonObject.put("star", star);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/api/comment/createComment", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    //将Json字符串转化成Java实体类
                    SimpleResult mSimpleResult = JSON.parseObject(response.toString(), SimpleResult.class);
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(mSimpleResult);//注意：这里不需要在执行提取Json数据并存入All这一步了
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Posts a second-level comment: the body carries cid in place of star and otherwise matches
     * createComment, and the reply is bound to SimpleResult the same way.
     */
    @Override
    public void createCommentSec(String content, int type, String userid, int cid, int id, final ApiResponseListener<SimpleResult> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("type", type);//parameter
                mJsonObject.put("id", id);//parameter
                mJsonObject.put("content", content);//parameter
                mJsonObject.put("userid", userid);//parameter
                mJsonObject.put("cid", cid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/api/comment/createSecondComment", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    //将Json字符串转化成Java实体类
                    SimpleResult mSimpleResult = JSON.parseObject(response.toString(), SimpleResult.class);
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(mSimpleResult);//注意：这里不需要在执行提取Json数据并存入All这一步了
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Posts a reply aimed at another user: on top of createCommentSec's fields it sends beReplyUid
     * and beReplyName, all seven values in one flat JSON object.
     */
    @Override
    public void createCommentReply(String content, int type, String userid, int cid, int id, String beReplyUid, String beReplyName, final ApiResponseListener<SimpleResult> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("type", type);//parameter
                mJsonObject.put("id", id);//parameter
                mJsonObject.put("content", content);//parameter
                mJsonObject.put("userid", userid);//parameter
                mJsonObject.put("cid", cid);//parameter
                // A null beReplyUid or beReplyName is dropped from the body by put rather than
                // sent as a JSON null.
                mJsonObject.put("beReplyUid", beReplyUid);//parameter
                mJsonObject.put("beReplyName", beReplyName);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/api/comment/createReply", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    //将Json字符串转化成Java实体类
                    SimpleResult mSimpleResult = JSON.parseObject(response.toString(), SimpleResult.class);
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(mSimpleResult);//注意：这里不需要在执行提取Json数据并存入All这一步了
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Fetches three totals, read without checking result: aInt totalProduct, bInt totalVoucher,
     * cInt totalInterest, each 0 when its key is missing.
     */
    @Override
    public void getAllCount(String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enter/goodsCount", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    All all = new All();
                    all.setResult(response.optString("result"));
                    all.setaInt(response.optInt("totalProduct"));
                    all.setbInt(response.optInt("totalVoucher"));
                    all.setcInt(response.optInt("totalInterest"));
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of the shop's products. Items map aString smallPic, bString title, cString
     * productName, dString startTime, eString endTime, aInt pid, bInt state; getProductDetail
     * sends a pid key of the same name.
     */
    @Override
    public void getProductList(String uid, int eid, int start, int end, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterProduct/enterProductList", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            // This reads a productList key just as the product-order calls do, but
                            // the item shape differs, so what a slot means depends on which method
                            // filled the All, not on the key.
                            JSONArray mJSONArray = response.optJSONArray("productList");//从productList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("smallPic"));
                                    mAll.setbString(mJSONObject.optString("title"));
                                    mAll.setcString(mJSONObject.optString("productName"));
                                    mAll.setdString(mJSONObject.optString("startTime"));
                                    mAll.seteString(mJSONObject.optString("endTime"));
                                    mAll.setaInt(mJSONObject.optInt("pid"));
                                    mAll.setbInt(mJSONObject.optInt("state"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of vouchers. Items map aString smallPic, bString vouchersName, dString
     * startTime, eString endTime, aInt vid, bInt state; cString is not set, so start and end times
     * sit in dString and eString just as in getProductList, and code reading times from either
     * list can use the same slots.
     */
    @Override
    public void getCouponList(String uid, int eid, int start, int end, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterVoucher/enterVoucherList", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            JSONArray mJSONArray = response.optJSONArray("voucherList");//从voucherList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("smallPic"));
                                    mAll.setbString(mJSONObject.optString("vouchersName"));
                                    mAll.setdString(mJSONObject.optString("startTime"));
                                    mAll.seteString(mJSONObject.optString("endTime"));
                                    // vid is stored under the same name as the key getCouponDetail
                                    // posts.
                                    mAll.setaInt(mJSONObject.optInt("vid"));
                                    mAll.setbInt(mJSONObject.optInt("state"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one page of interest items with the same slot layout as getCouponList: aString
     * smallPic, bString name, dString startTime, eString endTime, aInt id, bInt state, with
     * cString left unset.
     */
    @Override
    public void getInterestList(String uid, int eid, int start, int end, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("start", start);//parameter
                mJsonObject.put("end", end);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterInterest/enterInterestList", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            JSONArray mJSONArray = response.optJSONArray("interestList");//从interestList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                    All mAll = new All();
                                    mAll.setaString(mJSONObject.optString("smallPic"));
                                    mAll.setbString(mJSONObject.optString("name"));
                                    mAll.setdString(mJSONObject.optString("startTime"));
                                    mAll.seteString(mJSONObject.optString("endTime"));
                                    // id is stored under the same name as the key
                                    // getInterestDetail posts.
                                    mAll.setaInt(mJSONObject.optInt("id"));
                                    mAll.setbInt(mJSONObject.optInt("state"));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Loads one product's detail onto a single All: picList entries become aList items and
     * detailPicList entries become bList items, each picture text in that item's aString. Scalars
     * map aString productName, bString marketPrice, cString needMoney, dString startTime, eString
     * endTime, aInt needCoin, bInt exchangeTimes, cInt isExchange, dInt mailingForm.
     */
    @Override
    public void getProductDetail(String uid, int eid, int pid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("pid", pid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterProduct/enterProductDetail", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            JSONArray mJSONArray = response.optJSONArray("picList");//从picList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    All mAll = new All();
                                    // optString(i) returns each element as text, so a picList of
                                    // [a.jpg, b.jpg] yields two items whose aString is a.jpg and
                                    // b.jpg.
                                    mAll.setaString(mJSONArray.optString(i));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }

                            // Handled independently of picList: either list may be present without
                            // the other, and each one that is missing or empty leaves only its own
                            // slot unset.
                            JSONArray mJSONArray2 = response.optJSONArray("detailPicList");//从detailPicList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray2 != null && mJSONArray2.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray2.length(); i++) {
                                    All mAll = new All();
                                    mAll.setaString(mJSONArray2.optString(i));
                                    mList.add(mAll);
                                }
                                all.setbList(mList);
                            }

                            // These scalars are read after both lists but inside the same try;
                            // prices stay as strings, while needCoin and the flags come through
                            // optInt and read 0 when absent.
                            all.setaString(response.optString("productName"));
                            all.setbString(response.optString("marketPrice"));
                            all.setcString(response.optString("needMoney"));
                            all.setdString(response.optString("startTime"));
                            all.seteString(response.optString("endTime"));

                            all.setaInt(response.optInt("needCoin"));
                            all.setbInt(response.optInt("exchangeTimes"));
                            all.setcInt(response.optInt("isExchange"));
                            all.setdInt(response.optInt("mailingForm"));
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Voucher detail with the same layout as getProductDetail, except that the name key is
     * vouchersName and no mailingForm is read.
     */
    @Override
    public void getCouponDetail(String uid, int eid, int vid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("vid", vid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterVoucher/vouchersDetail", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            JSONArray mJSONArray = response.optJSONArray("picList");//从picList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    All mAll = new All();
                                    mAll.setaString(mJSONArray.optString(i));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }

                            JSONArray mJSONArray2 = response.optJSONArray("detailPicList");//从detailPicList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray2 != null && mJSONArray2.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray2.length(); i++) {
                                    All mAll = new All();
                                    mAll.setaString(mJSONArray2.optString(i));
                                    mList.add(mAll);
                                }
                                all.setbList(mList);
                            }

                            // aString is used at two levels: image items hold picture text in
                            // their own aString, while this top-level All's aString holds the
                            // voucher name.
                            all.setaString(response.optString("vouchersName"));
                            all.setbString(response.optString("marketPrice"));
                            all.setcString(response.optString("needMoney"));
                            all.setdString(response.optString("startTime"));
                            all.seteString(response.optString("endTime"));

                            all.setaInt(response.optInt("needCoin"));
                            all.setbInt(response.optInt("exchangeTimes"));
                            // With no mailingForm read, dInt stays unset here, so code shared with
                            // the product detail cannot take a value from dInt for vouchers.
                            all.setcInt(response.optInt("isExchange"));
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Interest-item detail: the first image list comes from banners rather than picList, the name
     * from name, and mailingForm is read into dInt as in getProductDetail.
     */
    @Override
    public void getInterestDetail(String uid, int eid, int id, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
                mJsonObject.put("id", id);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterInterest/enterInterDetail", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String result = response.optString("result");
                    All all = new All();
                    all.setResult(result);
                    if ("success".equals(result)) {
                        try {
                            // banners lands in aList, the slot where the other detail calls put
                            // picList, so callers find header images in aList whichever detail
                            // call produced the All.
                            JSONArray mJSONArray = response.optJSONArray("banners");//从banners[0~]数组中取出数据，去掉第一层
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    All mAll = new All();
                                    mAll.setaString(mJSONArray.optString(i));
                                    mList.add(mAll);
                                }
                                all.setaList(mList);
                            }

                            JSONArray mJSONArray2 = response.optJSONArray("detailPicList");//从detailPicList[0~]数组中取出数据，去掉第一层
                            if (mJSONArray2 != null && mJSONArray2.length() > 0) {
                                List<All> mList = new ArrayList<>();
                                for (int i = 0; i < mJSONArray2.length(); i++) {
                                    All mAll = new All();
                                    mAll.setaString(mJSONArray2.optString(i));
                                    mList.add(mAll);
                                }
                                all.setbList(mList);
                            }

                            all.setaString(response.optString("name"));
                            all.setbString(response.optString("marketPrice"));
                            all.setcString(response.optString("needMoney"));
                            all.setdString(response.optString("startTime"));
                            all.seteString(response.optString("endTime"));

                            all.setaInt(response.optInt("needCoin"));
                            all.setbInt(response.optInt("exchangeTimes"));
                            all.setcInt(response.optInt("isExchange"));
                            all.setdInt(response.optInt("mailingForm"));
                        } catch (Exception e) {
                            //解析出错时忽略，返回已取到的数据
                        }
                    }
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Fetches version information with a GET and binds the reply to AppVersion through fastjson;
     * here a null listener is also written to the error log besides the toast.
     */
    @Override
    public void getAppVersion(final ApiResponseListener<AppVersion> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
            Log.e("com.quasanix.screenlock.api.ApiImpl.getAppVersion", "传入的final ApiResponseListener<AppVersion> listener为空");
        } else {
            // No eid, uid or other login value is sent, so this request depends on none of the
            // login results.
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.GET, "http://www.merchant-api.example/mqscreenthird/enterApi/entversion/android", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    //将Json字符串转化成Java实体类
                    AppVersion mAppVersion = JSON.parseObject(response.toString(), AppVersion.class);
                    //将结果数据放到结果模型实体类，通过回调返回给调用者
                    listener.onSuccess(mAppVersion);//注意：这里不需要在执行提取Json数据并存入All这一步了
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }

    /**
     * Posts a verification code for a voucher and reports only result; the code is sent as the
     * caller gave it, with no trimming or formatting applied here.
     */
    @Override
    public void verifyCoupon(String vcode, String uid, int eid, final ApiResponseListener<All> listener) {
        if (null == listener) {
            Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("vcode", vcode);//parameter
                mJsonObject.put("uid", uid);//parameter
                mJsonObject.put("eid", eid);//parameter
            } catch (Exception e) {
                listener.onFailure("请求数据失败");
                e.printStackTrace();
            }
            mRequestQueue.add(new JsonObjectRequestUTF8(Request.Method.POST, "http://www.merchant-api.example/mqscreenthird/enterApi/enterVoucher/eEntVoucherVerification", mJsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    All all = new All();
                    all.setResult(response.optString("result"));
                    // No success check is made, so result values that signal failure also arrive
                    // through onSuccess, and the caller decides from result alone.
                    listener.onSuccess(all);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onFailure("网络繁忙");//run on UI Thread
                    error.printStackTrace();
                }
            }));
        }
    }
}
