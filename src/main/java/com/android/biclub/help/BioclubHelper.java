/*
 * Builds and sends the app's REST calls. Each instance method fills a RequestParams with query or
 * form fields, adds headers to one of two shared static clients, and passes the call with the
 * caller's handler to AsyncHttpClient. Endpoint addresses are static strings built on API, so one
 * property moves them all; only the static get and post helpers use BASE_URL instead. Methods that
 * act for a signed-in user take the token as values and put it in an Authorization header on
 * client, and public reads go through tokenless. Because both clients are static, headers added by
 * one call are still present for the next call on that client, whatever instance made it.
 * BASE64Encrypt stands apart: it turns an ordered map into JSON, passes the bytes through
 * XorCipher and Base64-encodes the result, while the trailing constants pair display labels with
 * short code strings.
 */
package com.android.biclub.help;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;

import java.util.LinkedHashMap;

/**
 * Every request of the app goes out through one of two static AsyncHttpClients, client or
 * tokenless. Each instance method sets the vendor v2 Accept header before sending, and results
 * reach only the handler, since nothing is returned.
 */
public class BioclubHelper {
	/**
	 * The API host, from the setting bioclub.api (a Java system property).
	 */
	public static final String API = System.getProperty("bioclub.api", "https://api.service.example");
	/**
	 * Built without API, so the bioclub.api setting does not move it. Only getAbsoluteUrl reads
	 * it, which makes it the target of the static get and post helpers and of nothing else here.
	 */
	public static final String BASE_URL = "https://dev.service.example/v2/sms"; // 验证码
	// 用户
	public static final String CHECK = API + "/sms/key";
	public static final String LOGIN = API + "/user/login";
	public static final String USER = API + "/user";
	public static final String UPDATE = API + "/user/update";
	public static final String FOCUS = API + "/user/focus"; // 上传关注领域
	public static final String FIELDS = API + "/user/fields";
	public static final String BOOK = API + "/book";// 预约列表
	/**
	 * Ends in a slash so a booking sn can be appended: sn B1 gives API followed by /book/B1 in
	 * getFaceInterviewsDetail and getFaceInterviewsCencle. BOOK and MY_BOOK hold the same address
	 * without the slash.
	 */
	public static final String BOOK_DETAIL = API + "/book/";
	public static final String FAVORITE = API + "/me/favorite";// 我的收藏列表
	public static final String MY_BOOK = API + "/book";
	public static final String VIEWPAGE = API + "/categorys";
	public static final String CANCELLED = API + "/user/fields/cancelled";
	public static final String MY_ORDER = API + "/me/order";// 我的门票
	public static final String COLLECT = API + "/collect";
	/**
	 * Same address as COLLECT. getCollect posts to it and getCancleCollect sends a DELETE with the
	 * same cid and object fields, so the HTTP method alone tells adding from removing.
	 */
	public static final String COLLECT_CANCELLED = API + "/collect";
	public static final String IS_COLLECT = API + "/user/is_collect";// 是否收藏
	public static final String MESSAGE = API + "/me/message";// 消息
	/**
	 * MESSAGED and NOTIFY hold the same address, so getReadNotify and getReadCommentAndNotify send
	 * the same PUT for a given id, and getDeleteNotify and getDeleteCommentAndNotify send the same
	 * DELETE.
	 */
	public static final String MESSAGED = API + "/message/";// 查看消息
	public static final String NOTIFY = API + "/message/";
	public static final String COMMENT = API + "/comment";// 评论
	public static final String USER_COMMENT = API + "/user/comment";// 用户评论
	// 活动
	public static final String EVENTS = API + "/events";// 获取活动列表
	/**
	 * Ends in a slash so the int id is appended by string concatenation: id 42 gives API followed
	 * by /events/42 in getEventsDeatil, getEventsDeatilToken and getEventsGuest.
	 */
	public static final String EVENT_DETAIL = API + "/events/";// 获取活动详情
	public static final String CREATE = API + "/order/create";// 生成订单
	public static final String WXPAY = API + "/wechatpay";
	public static final String ORDERDETAIL = API + "/order/";
	/**
	 * Same address as ORDERDETAIL: getOrderDeatil reads an order with GET and getCencleOrder sends
	 * a DELETE to the same path.
	 */
	public static final String CENCLEORDER = API + "/order/";
	public static final String PAY = API + "/pay";
	public static final String FORM = API + "/events/form/";// 获取活动form
	// 新闻
	public static final String NEWS = API + "/cate/news";
	/**
	 * Uses a fixed host outside API and ends in id=, so appending an id completes the query
	 * string. No method in this class reads it.
	 */
	public static final String NEWS_DETAIL = "https://www.service.example/show?id=";
	// 版本
	public static final String VERSION = API + "/version";
	public static final String FEED_BACK = API + "/user/feedback";
	// 项目
	public static final String PROJECT = API + "/project";
	public static final String PROJECT_DETAIL = API + "/project/";
	// 新人绑定手机
	public static final String BANDING_PHONE = API + "/user/mobile";

	/**
	 * Differs from HAS only by the extra /v2 segment, so it names a separate address under API.
	 */
	public static final String PHOTO_URL = API + "/v2/has/message";
	/**
	 * Same address as MESSAGE.
	 */
	public static final String HB_MESSAGE = API + "/me/message";
	// 上传图片
	public static final String UPLOAD = API + "/andorid/upload";
	public static final String INVESTOR = API + "/me/investor";
	public static final String INVESTOR_AUTH = API + "/investor/auth";
	// 检测是否有更新信息
	public static final String HAS = API + "/has/message";

	// 搜索
	public static final String SERRCH = API + "/search";

	// Guest
	public static final String GUEST = API + "/guest/";
	// APP接入微信登陆
	public static final String CHECK_TOKEN = API + "/user/token";
	public static final String OPENID_LOGIN = API + "/open/login";
	public static final String WECHAT_LOGIN = API + "/wechat/login";
	// 活动的票
	public static final String TICKET = API + "/events/ticket/";
	/**
	 * getCreateTicket posts its order here: the same address as CREATE + "/" + id.
	 */
	public static final String CREATE_TICKET = API + "/order/create/";

	/**
	 * Shared by every call that sends a token; each sets its own Authorization before sending.
	 * Headers added through addHeader stay on a client for all later requests, so the calls that
	 * send no token go out through tokenless, which is never given one.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * getfindUserInfo and getEventsDeatilToken still carry the user's token through this client,
	 * but as a token query field instead of a header.
	 */
	public static AsyncHttpClient tokenless = new AsyncHttpClient();
	/**
	 * BASE64Encrypt takes its own map parameter, which shadows this field inside that method.
	 */
	LinkedHashMap<String, String> map = new LinkedHashMap<>();

	/**
	 * GET through tokenless to BASE_URL plus the given path, with params in the query string. It
	 * adds no Accept header itself, so the request carries whatever headers tokenless already
	 * holds from earlier calls.
	 */
	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		tokenless.get(getAbsoluteUrl(url), params, responseHandler);

	}

	/**
	 * POST form of get: the same address rule, with params sent as the form body.
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		tokenless.post(getAbsoluteUrl(url), params, responseHandler);

	}

	/**
	 * Plain concatenation with no separator, so the path should start with a slash: /abc gives
	 * BASE_URL followed by /abc, while abc would run straight on after the sms segment.
	 */
	private static String getAbsoluteUrl(String url) {
		return BASE_URL + url;

	}


	/**
	 * Serializes the map argument with fastjson. A LinkedHashMap iterates in insertion order, so
	 * the JSON keys come out in the order they were put.
	 */
	public String BASE64Encrypt(LinkedHashMap<String, String> map) {
		String json = JSON.toJSONString(map);
		// The JSON bytes, taken in the platform default charset, go through XorCipher.encrypt. The
		// Base64 DEFAULT flag wraps long output into lines and ends it with a line break, so
		// callers comparing or embedding the string must allow for those characters.
		return Base64.encodeToString(
				XorCipher.encrypt(json.getBytes()), Base64.DEFAULT);
	}

	// 线下面谈
	public void getCheckInterviews(int project_id, String interviews_name,
			String interview_time, String province, String city,
			String address, String remark, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Fills the same fields as getFaceInterviews but reads BOOK with a GET instead of posting
		// to it, so the fields go out as query parameters.
		RequestParams params = new RequestParams();
		params.put("project_id", project_id);
		params.put("interviews_name", "face");
		params.put("interview_time", interview_time);
		params.put("province", province);
		params.put("city", city);
		params.put("address", address);
		params.put("remark", remark);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.addHeader("Authorization", "Bearer  " + values);
		client.get(BOOK, params, responseHandler);
	}

	// 验证Token
	public void getChecktoken(String values, AsyncHttpResponseHandler responseHandler) {
		// The check sends no form fields; the token reaches the server only through the
		// Authorization header.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(CHECK_TOKEN, responseHandler);
	}

	// 获取版本更新
	public void getCheckversion(AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// The fixed device value android is the only field sent.
		params.put("device", "android");
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(VERSION, params, responseHandler);
	}

	// 获取验证码
	public void getfindCheckNum(String phoneNum, long timestamp, String nonce,
			String sha1, AsyncHttpResponseHandler responseHandler) {
		// No user token exists in this call, so it uses tokenless. The caller supplies the
		// timestamp, nonce and digest, and the digest goes out under the name token.
		RequestParams params = new RequestParams();
		params.put("mobile", phoneNum);
		params.put("timestamp", timestamp);
		params.put("nonce", nonce);
		params.put("token", sha1);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(CHECK, params, responseHandler);
	}

	// 获取用户信息
	public void getfindUserInfo(String values, AsyncHttpResponseHandler responseHandler) {
		// The user is identified by a token query field on tokenless, not by a header;
		// include=profile is sent alongside it.
		RequestParams params = new RequestParams();
		params.put("include", "profile");
		params.put("token", values);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(USER, params, responseHandler);
	}

	// 上传登陆信息
	public void getLogin(String phoneNum, String checkNum,
			AsyncHttpResponseHandler responseHandler) {
		// Posts the phone number and the received code under the name key. The method takes no
		// user token, so it goes through tokenless.
		RequestParams params = new RequestParams();
		params.put("mobile", phoneNum);
		params.put("key", checkNum);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.post(LOGIN, params, responseHandler);
	}

	/**
	 * GET on HAS with the token in the header. getReaded sends a PUT to the same address.
	 */
	public void getnoRead(String values, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(BioclubHelper.HAS, params, responseHandler);
	}

	/**
	 * Sends a bodyless PUT to the address getnoRead reads, with the token in the header.
	 */
	public void getReaded(String values, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.put(BioclubHelper.HAS, responseHandler);
	}

	// 获取新闻列表
	public void getNews(int id, int page, AsyncHttpResponseHandler responseHandler) {
		// Sends id, page and include=author,cate as query fields; the caller's page value decides
		// which page is fetched.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("page", page);
		params.put("include", "author,cate");
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(NEWS, params, responseHandler);
	}

	// 活动列表 -
	public void getEvents(String region, String date, String field, int limit,
			int page, AsyncHttpResponseHandler responseHandler) {
		// The region, date and field filters and the page go out as query parameters on tokenless,
		// so the event list needs no token.
		RequestParams params = new RequestParams();
		params.put("region", region);
		params.put("date", date);
		params.put("field", field);
		params.put("limit", 11);
		params.put("page", page);

		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(EVENTS, params, responseHandler);
	}

	// 项目->列表
	public void getProjects(String turn, String field, int limit, int page,
			AsyncHttpResponseHandler responseHandler) {
		// turn goes out under the name rounds, alongside field and page.
		RequestParams params = new RequestParams();
		params.put("rounds", turn);
		params.put("field", field);
		params.put("page", page);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(BioclubHelper.PROJECT, params, responseHandler);
	}

	// 项目->我的信息
	public void getMyInfo(String turn, String field, int limit, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Builds exactly the request getProjects builds: the same address, the same three fields
		// and no token.
		RequestParams params = new RequestParams();
		params.put("rounds", turn);
		params.put("field", field);
		params.put("page", page);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(BioclubHelper.PROJECT, params, responseHandler);
	}

	// 活动 列表 ->是否收藏
	public void getIsCollect(int id, String object, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Asks about item cid of kind object for the token's user, using POST rather than GET.
		RequestParams params = new RequestParams();
		params.put("cid", id);
		params.put("object", object);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(BioclubHelper.IS_COLLECT, params, responseHandler);
	}

	// 取消收藏
	public void getCancleCollect(int id, String object, String values,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("cid", id);
		params.put("object", object);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		// Null context and null per-request headers, so only the client's own headers go out.
		// loopj encodes the params of a DELETE into the URL query string, not a body.
		client.delete(null, BioclubHelper.COLLECT_CANCELLED, null, params,
				responseHandler);
	}

	// 收藏
	public void getCollect(int id, String object, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Posts the same cid and object as getCancleCollect, plus source=app, to the same address.
		RequestParams params = new RequestParams();
		params.put("cid", id);
		params.put("object", object);
		params.put("source", "app");
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(BioclubHelper.COLLECT, params, responseHandler);
	}

	// 获取评论列表
	public void getComment(int id, String object,
			AsyncHttpResponseHandler responseHandler) {
		// Reads the comments for object_id and object through tokenless, so no token is sent.
		RequestParams params = new RequestParams();
		params.put("object_id", id);
		params.put("object", object);
		params.put("limit", "");
		params.put("page", "");
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(COMMENT, params, responseHandler);
	}

	// 添加评论
	public void getAddComment(String comment, int id, String object,
			String parent, String values, AsyncHttpResponseHandler responseHandler) {
		// parent is passed through as given, and source is fixed to app as in getCollect.
		RequestParams params = new RequestParams();
		params.put("comment", comment);
		params.put("object_id", id);
		params.put("object", object);
		params.put("source", "app");
		params.put("parent", parent);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(COMMENT, params, responseHandler);
	}

	// 获取活动的评论及其
	public void getEventsDeatilToken(int id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Same address and include list as getEventsDeatil. The only difference is the token query
		// field, which carries the user's token without touching the headers on tokenless.
		RequestParams params = new RequestParams();
		params.put("include", "comment,guests,tickets,orders");
		params.put("token", values);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(EVENT_DETAIL + id, params, responseHandler);
	}

	// 获取活动的评论及其
	public void getEventsDeatil(int id, AsyncHttpResponseHandler responseHandler) {
		// Same request as getEventsDeatilToken without the token field, so no user token is sent.
		RequestParams params = new RequestParams();
		params.put("include", "comment,guests,tickets,orders");
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(EVENT_DETAIL + id, params, responseHandler);
	}

	// 获取活动的评论及其
	public void getEventsGuest(int id, AsyncHttpResponseHandler responseHandler) {
		// Same as getEventsDeatil except that include also lists author.
		RequestParams params = new RequestParams();
		params.put("include", "author,comment,guests,tickets,orders");
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(EVENT_DETAIL + id, params, responseHandler);
	}

	// 获取活动的表单
	public void getEventsForm(int id, String values,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		// No query fields. The event id is the last path segment after FORM's trailing slash.
		client.get(FORM + id, responseHandler);
	}

	// 下订单
	public void getEventsCreate(int id, String ticket_id, String quantity,
			String company, String position, String username, String mobile,
			String values, AsyncHttpResponseHandler responseHandler) {
		// The event id goes only into the path, so id 42 posts to API followed by
		// /order/create/42. The body holds the ticket and attendee fields.
		RequestParams params = new RequestParams();
		params.put("ticket_id", ticket_id);
		params.put("company", company);
		params.put("position", position);
		params.put("username", username);
		params.put("mobile", mobile);

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(CREATE + "/" + id, params, responseHandler);
	}

	// 下订单
	public void getEventsCreateform(int id, String ticket_id, String quantity,
			String company, String position, String username, String mobile,
			String values, String form1, String form2,
			AsyncHttpResponseHandler responseHandler) {
		// Same address and fields as getEventsCreate, plus event_id in the body and one
		// registration entry.
		RequestParams params = new RequestParams();
		params.put("event_id", id);
		params.put("ticket_id", ticket_id);
		params.put("company", company);
		params.put("position", position);
		params.put("username", username);
		params.put("mobile", mobile);
		// form2 names the bracketed key and form1 is its value, so form2 size with form1 50 sends
		// regdata[size]=50. Each call sends one such entry.
		params.put("regdata[" + form2 + "]", form1);

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(CREATE + "/" + id, params, responseHandler);
	}

	/**
	 * GET of one order by id with no query fields. CENCLEORDER shares the address, so
	 * getCencleOrder differs only by its HTTP method.
	 */
	public void getOrderDeatil(String id, String values,
							   AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(ORDERDETAIL + id, responseHandler);
	}

	// 取消订单
	public void getCencleOrder(String id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// DELETE on the same order path that getOrderDeatil reads.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.delete(CENCLEORDER + id, responseHandler);
	}

	// 获取项目详情
	public void getFindProjectDetail(int id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// include=business,item,finances goes out with the project request, and the token goes in
		// the header.
		RequestParams params = new RequestParams();
		params.put("include", "business,item,finances");
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(PROJECT_DETAIL + id, params, responseHandler);
	}

	// 线下面谈
	public void getFaceInterviews(int id, String interview_time,
			String province, String city, String address, String remark,
			String values, AsyncHttpResponseHandler responseHandler) {
		// Posts a face-to-face booking: interviews_name is fixed to face and the place comes from
		// province, city and address. getPhoneInterviews posts to the same BOOK address with
		// telphone and no place fields.
		RequestParams params = new RequestParams();
		params.put("project_id", id);
		params.put("interviews_name", "face");
		params.put("interview_time", interview_time);
		params.put("province", province);
		params.put("city", city);
		params.put("address", address);
		params.put("remark", remark);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(BOOK, params, responseHandler);
	}

	// 电话
	public void getPhoneInterviews(int id, String interview_time,
			String remark, String values, AsyncHttpResponseHandler responseHandler) {
		// Same address and token handling as getFaceInterviews; only the time and remark travel
		// with the fixed telphone type.
		RequestParams params = new RequestParams();
		params.put("project_id", id);
		params.put("interviews_name", "telphone");
		params.put("interview_time", interview_time);
		params.put("remark", remark);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(BOOK, params, responseHandler);
	}

	/**
	 * sn is appended after the trailing slash of BOOK_DETAIL, and a GET reads that booking.
	 */
	public void getFaceInterviewsDetail(String sn, String values,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(BOOK_DETAIL + sn, responseHandler);
	}

	/**
	 * DELETE on the same path that getFaceInterviewsDetail reads.
	 */
	public void getFaceInterviewsCencle(String sn, String values,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.delete(BOOK_DETAIL + sn, responseHandler);
	}

	// 收藏列表
	public void getFavorite(String type, int page, String values, int limit,
			AsyncHttpResponseHandler responseHandler) {
		// type goes out under the name object together with page, in a GET to FAVORITE with the
		// token.
		RequestParams params = new RequestParams();
		params.put("object", type);
		params.put("page", page);
		params.put("limit", 10);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(FAVORITE, params, responseHandler);
	}

	// 我的日程
	public void getMyCal(int page, String values,
			AsyncHttpResponseHandler responseHandler) {
		// skipCache=1 goes with every call here, whereas getMyTicket takes it from the caller.
		// MY_BOOK is the same address as BOOK.
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("skipCache", 1);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(MY_BOOK, params, responseHandler);
	}

	// 获取用户已关注的领域标签
	public void getFindFocusAreas(String values,
			AsyncHttpResponseHandler responseHandler) {
		// GET of FIELDS with no query fields; only the token in the header sets whose fields are
		// asked for.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(FIELDS, responseHandler);
	}

	// 取消关注领域标签
	public void getCencleFocusAreas(int fields_id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Posts fields_id to CANCELLED. getAddFocusAreas posts the same field to FOCUS, so the
		// address alone decides between adding and removing.
		RequestParams params = new RequestParams();
		params.put("fields_id", fields_id);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(CANCELLED, params, responseHandler);
	}

	// 关注领域标签
	public void getAddFocusAreas(int fields_id, String values,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("fields_id", fields_id);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(FOCUS, params, responseHandler);
	}

	// 我的启动=》我的门票
	public void getMyTicket(String state, int skipCache, int page, int limit,
			String values, AsyncHttpResponseHandler responseHandler) {
		// All four filters come from the caller, skipCache included, and go out as query fields
		// with the token in the header.
		RequestParams params = new RequestParams();
		params.put("state", state);
		params.put("skipCache", skipCache);
		params.put("page", page);
		params.put("limit", limit);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(MY_ORDER, params, responseHandler);
	}

	// 获取投资人详情
	public void getFindInvestorDetail(String values,
			AsyncHttpResponseHandler responseHandler) {
		// GET of INVESTOR with only the token and no query fields.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(INVESTOR, responseHandler);
	}

	// 获取名片路径-
	public void getUpLoadCard(String img, AsyncHttpResponseHandler responseHandler) {
		// img is sent as a plain string form field, not as a file part, together with
		// dir=investor. No token is sent, so this runs through tokenless.
		RequestParams params = new RequestParams();
		params.put("img", img);
		params.put("dir", "investor");

		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.post(UPLOAD, params, responseHandler);
	}

	// 上传投资人详情
	public void getInvestor(String real_name, String type, String company,
			String position, String office_time, String person_min,
			String person_max, String rounds, String fields, String card,
			String values, AsyncHttpResponseHandler responseHandler) {
		// Posts the ten investor fields as strings, exactly as given, with the token in the
		// header, to INVESTOR_AUTH.
		RequestParams params = new RequestParams();
		params.put("real_name", real_name);
		params.put("type", type);
		params.put("company", company);
		params.put("position", position);
		params.put("office_time", office_time);
		params.put("person_min", person_min);
		params.put("person_max", person_max);
		params.put("rounds", rounds);
		params.put("fields", fields);
		params.put("card", card);

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(INVESTOR_AUTH, params, responseHandler);
	}

	// 上传意见
	public void getSuggest(String content, String contacter, String values,
			AsyncHttpResponseHandler responseHandler) {
		// from is fixed to android, while content and contacter come from the caller.
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("contacter", contacter);
		params.put("from", "android");

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(FEED_BACK, params, responseHandler);
	}

	// 获取自己收到的评论
	public void getMessageMy(int limit, int page, String values,
			AsyncHttpResponseHandler responseHandler) {
		// limit and page come from the caller, in a GET on USER_COMMENT.
		RequestParams params = new RequestParams();
		params.put("limit", limit);
		params.put("page", page);

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(USER_COMMENT, params, responseHandler);
	}

	// 获取通知列表
	public void getNotify(int limit, int page, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Same address as getCommentAndNotify; this method also sends limit.
		RequestParams params = new RequestParams();
		params.put("limit", limit);
		params.put("page", page);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(MESSAGE, params, responseHandler);
	}

	// 读通知
	public void getReadNotify(String id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// Bodyless PUT on NOTIFY plus id; MESSAGED holds the same address.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.put(NOTIFY + id, responseHandler);
	}

	// 删除通知
	public void getDeleteNotify(String id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// DELETE on NOTIFY plus id, the same path getDeleteCommentAndNotify uses.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.delete(NOTIFY + id, responseHandler);
	}

	// 搜索接口
	public void getSearch(String keyword, int limit, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Search runs without a token; include=news,events,project goes out with the keyword,
		// limit and page.
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("include", "news,events,project");
		params.put("limit", limit);
		params.put("page", page);

		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(SERRCH, params, responseHandler);
	}

	// 绑定手机
	public void getBandingPhone(String phoneNum, String checkNum,
			String values, AsyncHttpResponseHandler responseHandler) {
		// Same mobile and key fields as getLogin, but sent as a PUT on BANDING_PHONE with the
		// user's token in the header.
		RequestParams params = new RequestParams();
		params.put("mobile", phoneNum);
		params.put("key", checkNum);

		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.put(BANDING_PHONE, params, responseHandler);
	}

	// Guest
	public void getFindGuestDetail(int id,
			AsyncHttpResponseHandler responseHandler) {
		// The guest id is appended to GUEST after its slash: id 7 gives API followed by /guest/7.
		// No query fields are sent.
		RequestParams params = new RequestParams();
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.get(GUEST + id, responseHandler);
	}

	// 微信登陆的绑定注册
	public void getWechatBandingPhone(String openid, String mobile, String key,
			AsyncHttpResponseHandler responseHandler) {
		// Posts openid with mobile and key to OPENID_LOGIN; the method takes no user token, so it
		// goes through tokenless.
		RequestParams params = new RequestParams();
		params.put("openid", openid);
		params.put("mobile", mobile);
		params.put("key", key);
		tokenless.addHeader("Accept", "application/vnd.bioclub.v2+json");
		tokenless.post(OPENID_LOGIN, params, responseHandler);
	}

	// 新的评论与通知获取列表
	public void getCommentAndNotify(String values, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Sends page only, with no limit, in a GET on MESSAGE.
		RequestParams params = new RequestParams();
		params.put("page", page);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.get(MESSAGE, params, responseHandler);
	}

	// 删除通知/评论
	public void getDeleteCommentAndNotify(String id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// DELETE on MESSAGED plus id, the same path getDeleteNotify uses.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.delete(MESSAGED + id, responseHandler);
	}

	// 读通知 /评论
	public void getReadCommentAndNotify(String id, String values,
			AsyncHttpResponseHandler responseHandler) {
		// PUT on MESSAGED plus id, the same request getReadNotify sends.
		RequestParams params = new RequestParams();
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.put(MESSAGED + id, responseHandler);
	}

	//验证兑换码
	public void getCheckTicket(int name,String ticket,String values,
			AsyncHttpResponseHandler responseHandler) {
		// name is an int appended to TICKET after its slash, so 42 gives API followed by
		// /events/ticket/42. The code to check is posted as ticket.
		RequestParams params = new RequestParams();
		params.put("ticket", ticket);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(TICKET+name, params, responseHandler);
	}
	//注册并订单
	
	public void getCreateTicket(int id,String ticket, String values,String company,String position,String username,String mobile,
			AsyncHttpResponseHandler responseHandler) {
		// The order with its sign-up details, sent to the address and under the names that
		// getEventsCreate uses.
		RequestParams params = new RequestParams();
		params.put("ticket_id", ticket);
		params.put("company", company);
		params.put("position", position);
		params.put("username", username);
		params.put("mobile", mobile);
		client.addHeader("Authorization", "Bearer  " + values);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(CREATE_TICKET+id, params, responseHandler);
	}

	// ======== 轮次
	public final static String ALLTURN = "全部阶段"; // 不限
	/**
	 * Each label constant below is followed by a matching Num constant that holds a short code
	 * string.
	 */
	public final static String ALLTURNum = "";
	public final static String ANGELTURN = "天使轮";
	public final static String ANGELTURNum = "Angel";
	public final static String PRE_A = "Pre-A轮";
	public final static String PRE_ANum = "pre-A";
	public final static String PRE_B = "Pre-B轮";
	public final static String PRE_BNum = "pre-B";
	public final static String TURN_A = "A轮";
	public final static String TURN_ANum = "A";
	public final static String TURN_B = "B轮";
	public final static String TURN_BNum = "B";
	public final static String TURN_C = "C轮";
	public final static String TURN_CNum = "C";
	public final static String TURN_D = "D轮";
	public final static String TURN_DNum = "D";
	public final static String UP_D = "D轮以上";
	/**
	 * Same code as TURN_DNum, so D轮 and D轮以上 cannot be told apart by their code alone.
	 */
	public final static String UP_DNum = "D";
	public final static String OTHER = "其他地区";
	public final static String OTHERNum = "1";

	// ======== 活动

	// 地区
	public final static String ALLCITY = "全部";
	public final static String ALLCITYNum = "";
	public final static String BJ = "北京";
	public final static String BJNum = "1101";
	public final static String SH = "上海";
	public final static String SHNum = "3101";
	public final static String GZ = "广州";
	public final static String GZNum = "4401";
	public final static String SZ = "苏州";
	public final static String SZNum = "3205";
	public final static String HZ = "杭州";
	public final static String HZNum = "3301";
	public final static String TJ = "天津";
	public final static String TJNum = "1201";

	// 时间
	public final static String ALLTIME = "全部时间";
	public final static String ALLTIMENum = "";
	public final static String AWEEK = "1周内";
	/**
	 * The time codes run 1 to 4 in listing order: AWEEK, TODAY, TOMORROW, ENDWEEK.
	 */
	public final static String AWEEKNum = "1";
	public final static String TODAY = "今天";
	public final static String TODAYNum = "2";
	public final static String TOMORROW = "明天";
	public final static String TOMORROWNum = "3";
	public final static String ENDWEEK = "周末";
	public final static String ENDWEEKNum = "4";

	// 领域
	public final static String ALLFIELD = "全部领域";
	public final static String ALLFIELDNum = "";
	public final static String MOBILE = "移动医疗";
	public final static String MOBILENum = "1";
	public final static String GENE = "基因测序";
	public final static String GENENum = "2";
	public final static String EQUIPMENT = "医疗器械";
	public final static String EQUIPMENTNum = "3";
	public final static String BIOLOGICAL = "生物医药";
	/**
	 * The field codes are not in listing order: BIOLOGICAL is 6 while CELL is 5 and MANAGEMENT is
	 * 4, so pair labels with codes by name, not by position.
	 */
	public final static String BIOLOGICALNum = "6";
	public final static String CELL = "细胞治疗";
	public final static String CELLNum = "5";
	public final static String MANAGEMENT = "健康管理";
	public final static String MANAGEMENTNum = "4";
	public final static String DOCTOR = "医生服务";
	public final static String DOCTORNum = "7";
	public final static String THREED = "3D打印";
	public final static String THREEDNum = "8";
	public final static String OTHERFIELD = "其他";
	public final static String OTHERFIELDNum = "9";

}
