/*
 * Declares the contract between the screens and the merchant backend. It holds the endpoint paths
 * relative to HOST: HOST ends with a slash and no path starts with one, so the two join by plain
 * concatenation. Each endpoint has one asynchronous method that hands its outcome to an
 * ApiResponseListener instead of returning it. Most methods identify the merchant by a String uid
 * plus an int eid, and list methods take a start/end row pair. The fragments in this document
 * request start to start + 9 and then advance start by 10. Most responses arrive as the generic
 * All bean, while a few use User, AppVersion, CommentList or SimpleResult.
 */
package com.quasanix.business.api;

import com.quasanix.business.bean.All;
import com.quasanix.business.bean.AppVersion;
import com.quasanix.business.bean.CommentList;
import com.quasanix.business.bean.SimpleResult;
import com.quasanix.business.bean.User;

public interface Api {
	public static final boolean IS_LOG = false;

	// 服务器地址
	public static final String HOST = "https://api.shop.example/mqscreenthird/";

	// 检测版本
	public static final String GET_APP_VERSION = "enterApi/entversion/android";
	// 登陆
	public static final String USER_LOGIN = "enterApi/enter/enterLogin";
	// 首页刷新
	public static final String REFRESH_HOME_DATA = "enterApi/enter/enterRefresh";
	// 获取商户信息
	public static final String GET_SHOP_INFO = "enterApi/enter/enterMessage";
	// 统计数据
	public static final String GET_STATISTICS = "enterApi/enter/eStatistics";
	// 兴趣商圈
	public static final String GET_INTEREST_LIST = "enterApi/enterInterest/enterInterestList";
	public static final String GET_INTEREST_DETAIL = "enterApi/enterInterest/enterInterDetail";
	// 财务管理
	public static final String GET_FINANCE = "enterApi/enter/financialMsg";
	public static final String GET_FINANCE_INFO = "enterApi/enter/balOrderList";
	// 公告
	public static final String GET_NOTICELIST = "enterApi/enterNotice/enterNoticeList";
	// 实体产品
	public static final String GET_ALL_COUNT = "enterApi/enter/goodsCount";
	public static final String SEND_PRODUCT = "enterApi/enterProduct/eChangeState";
	public static final String GET_ALL_PRODUCT_ORDER_LIST = "enterApi/enterProduct/eEnterprisePoDetail";
	public static final String GET_UNSHIPPED_PRODUCT_ORDER_LIST = "enterApi/enterProduct/eUnenterprisePoDetail";
	public static final String GET_PRODUCT_LIST = "enterApi/enterProduct/enterProductList";
	public static final String GET_PRODUCT_DETAIL = "enterApi/enterProduct/enterProductDetail";
	// 卡券
	public static final String GET_COUPON_LIST = "enterApi/enterVoucher/enterVoucherList";
	public static final String GET_COUPON_DETAIL = "enterApi/enterVoucher/vouchersDetail";
	public static final String GET_COUPON_ORDER_LIST = "enterApi/enterVoucher/eEntOrVouList";
	public static final String VERIFY_COUPON = "enterApi/enterVoucher/eEntVoucherVerification";
	// 评论
	public static final String GET_COMMENT_LIST = "enterApi/enterComment/enterGoodsList";
	public static final String GET_COMMENT_COUNT = "enterApi/enterComment/goodsCommentNum";
	/**
	 * The comment-detail and comment-creation paths sit under api/ rather than enterApi/, and
	 * their methods below take a userid instead of the uid/eid pair.
	 */
	public static final String GET_COMMENT_DETAIL_LIST = "api/comment/commentList";
	public static final String CREATE_COMMENT = "api/comment/createComment";
	public static final String CREATE_COMMENT_REPLY = "api/comment/createReply";
	public static final String CREATE_COMMENT_SEC = "api/comment/createSecondComment";

	// 检测版本
	public void getAppVersion(ApiResponseListener<AppVersion> listener);

	// 登陆
	public void userLogin(String account, String password,
			ApiResponseListener<User> listener);

	// 首页刷新
	public void refreshHomeData(int eid, String uid,
			ApiResponseListener<User> listener);

	// 获取商户信息
	public void getShopInfo(int eid, String uid,
			ApiResponseListener<All> listener);

	// 统计数据
	public void getStatistics(int days, int eid, String uid,
			ApiResponseListener<All> listener);

	// 兴趣商圈
	public void getInterestList(String uid, int eid, int start, int end,
			ApiResponseListener<All> listener);

	/**
	 * Fetches one entry, chosen by id, for the merchant given by uid and eid.
	 */
	public void getInterestDetail(String uid, int eid, int id,
			ApiResponseListener<All> listener);

	// 财务管理
	public void getFinance(String uid, int eid,
			ApiResponseListener<All> listener);

	/**
	 * Takes a type and a settlement state as well as the start/end row range, unlike the other
	 * paged calls.
	 */
	public void getFinanceInfo(String uid, int eid, int start, int end,
			int type, int state, ApiResponseListener<All> listener);

	// 公告
	public void getNoticeList(ApiResponseListener<All> listener);

	// 实体商品

	public void getAllProductOrderList(int start, int end, String uid,
			int eid, ApiResponseListener<All> listener);

	/**
	 * Takes the same arguments in the same order as getAllProductOrderList. These order lists put
	 * start and end first, while getProductList and getCouponList put them after uid and eid, and
	 * because eid, start and end are all ints a mixed-up order still compiles.
	 */
	public void getUnshippedProductOrderList(int start, int end, String uid,
			int eid, ApiResponseListener<All> listener);

	public void getAllCount(String uid, int eid,
			ApiResponseListener<All> listener);

	public void sendProduct(String orderNum, String uid, int eid,
			ApiResponseListener<All> listener);

	public void getProductList(String uid, int eid, int start, int end,
			ApiResponseListener<All> listener);

	/**
	 * Fetches a single product chosen by pid rather than a row range.
	 */
	public void getProductDetail(String uid, int eid, int pid,
			ApiResponseListener<All> listener);

	// 卡券

	public void getCouponDetail(String uid, int eid, int vid,
			ApiResponseListener<All> listener);

	public void getCouponList(String uid, int eid, int start, int end,
			ApiResponseListener<All> listener);

	/**
	 * Like the product order lists, takes the row range before uid and eid.
	 */
	public void getCouponOrderList(int start, int end, String uid, int eid,
			ApiResponseListener<All> listener);

	/**
	 * Acts on one voucher code passed as a String rather than on a row range.
	 */
	public void verifyCoupon(String vcode, String uid, int eid,
			ApiResponseListener<All> listener);

	// 评论
	public void getCommentList(String uid, int eid, int start, int end,
			int type, ApiResponseListener<All> listener);

	public void getCommentCount(String uid, int eid,
			ApiResponseListener<All> listener);

	/**
	 * Unlike the merchant list calls, answers with a CommentList and identifies the caller by
	 * userid alone.
	 */
	public void getCommentDetailList(int type, int id, int start, int end,
			String userid, ApiResponseListener<CommentList> listener);

	/**
	 * star travels as a String rather than an int, and the outcome comes back as a SimpleResult.
	 */
	public void createComment(String content, int type, String userid, String star,
			int id, ApiResponseListener<SimpleResult> listener);

	/**
	 * Besides the parent comment cid and the item id, a reply carries the uid and the name of the
	 * user being replied to.
	 */
	public void createCommentReply(String content, int type, String userid,
			int cid, int id, String beReplyUid, String beReplyName,
			ApiResponseListener<SimpleResult> listener);

	/**
	 * Same arguments as createCommentReply minus the two replied-to user fields.
	 */
	public void createCommentSec(String content, int type, String userid, int cid,
			int id, ApiResponseListener<SimpleResult> listener);
}
