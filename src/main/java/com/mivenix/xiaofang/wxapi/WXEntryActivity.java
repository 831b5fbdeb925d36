/*
 * Handles the callback WeChat sends after an authorization request and turns a successful one into
 * an app login. On an accepted response it uses the returned code on a worker thread to fetch an
 * access token and openid, then the user's nickname and unionid. Back on the UI thread it asks the
 * backend whether that unionid is bound. If it is not bound, the user is sent to
 * PreferctDataActivity; if it is, the app logs in, stores the session, starts LocationService,
 * logs in to the EMClient chat server and opens MainActivity. The four string fields are written
 * on the worker thread and read later inside UI-thread callbacks.
 */
package com.mivenix.xiaofang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.PreferctDataActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.c.PersonChatDao;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.LoginEntity;
import com.norbenix.xiaofang.entities.WeiXinEntity;
import com.norbenix.xiaofang.service.LocationService;
import com.norbenix.xiaofang.utils.LoginStateUtils;
import com.norbenix.xiaofang.utils.HttpUtils;
import com.norbenix.xiaofang.utils.PreferenceUtils;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mivenix.xiaofang.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Static so the same API object is reused by onNewIntent on this instance; it is replaced on
	 * every onCreate.
	 */
	public static IWXAPI wxApi;

	/**
	 * Empty until requestAccessToken fills them; fastjson getString sets them to null when the key
	 * is absent from the reply.
	 */
	private String unionid = "";
	private String access_token = "";
	private String openId = "";
	private String nickname = "";
	/**
	 * Holds this activity so the nested anonymous callbacks can pass it to ApiManager, intents and
	 * preferences.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// handleIntent reads the intent WeChat launched this activity with and dispatches it to
		// onReq or onResp below.
		wxApi.handleIntent(getIntent(), this);
		context = this;
	}

	/**
	 * Callers pass the same hx id as account and password; failures are only logged and nothing is
	 * retried.
	 */
	public void loginHuanxin(String account, String psd) {
		EMClient.getInstance().login(account, psd, new EMCallBack() {// 回调
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Loads groups and conversations into memory once login succeeds, so chat
						// screens have them.
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						Log.e("hx", "登录聊天服务器成功！");

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.e("TAG", "登录聊天服务器onProgress（）！");
			}

			@Override
			public void onError(final int code, final String message) {
				Log.e("TAG", "登录聊天服务器失败(" + code + ")！" + message);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, and finish runs right after dispatch so this entry
		// activity does not stay on screen.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		// There are no specific cases, so every incoming request type just closes the activity.
		switch (req.getType()) {
		default:
			finish();
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		Log.e("xxx","baseResp.errCode:" + resp.errCode);
		// Only -6 and ERR_OK go on to the token exchange; every other code shows a toast and
		// closes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
			Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
			finish();
			break;
		case -6:
		case BaseResp.ErrCode.ERR_OK:
			// Assumes the response is a SendAuth.Resp; its token field is the authorization code
			// sent to the access_token endpoint.
			String code = ((SendAuth.Resp) resp).token;
			requestAccessToken(code);
			break;
		default:
			Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
			finish();
			break;
		}
	}

	/**
	 * Network calls run on a plain thread to keep them off the main thread; if either HTTP result
	 * is null the chain stops and nothing more happens.
	 */
	private void requestAccessToken(final String code) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String result = HttpUtils
						.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid="
								+ "YOUR_WECHAT_APP_ID" + "&secret="
								+ "YOUR_WECHAT_APP_SECRET" + "&code="
								+ code + "&grant_type=authorization_code");
				Log.e("xxx","baseResp.errCode:1");
				if (result != null) {
					Log.e("xxx","baseResp.errCode:2");
					// These fields are read later inside the UI-thread runnable and the backend
					// callbacks.
					JSONObject json = JSON.parseObject(result);
					access_token = json.getString("access_token");
					openId = json.getString("openid");
					String UserinfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openId;
					String userinfo = HttpUtils.httpGet(UserinfoUrl);
					if (userinfo != null) {
						Log.e("xxx","baseResp.errCode:3");
						JSONObject objUser = JSON.parseObject(userinfo);
						nickname = objUser.getString("nickname");
						unionid = objUser.getString("unionid");

						Log.e("TAG", "nickname=" + nickname + ",unionid=" + unionid + ",openId=" + openId);
						// The backend check is started from the UI thread, so the posted runnable
						// runs after onCreate has set context.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("xxx","baseResp.errCode:4");
								ApiManager.getMService(context).checkWeixinBind(unionid, "3", 3)
										.enqueue(new BaseNetworkCallback() {
											@Override
											protected void onSuccess(
													Object obj) {
												handleWeiXinEntity((WeiXinEntity) obj);
											}
											protected void handleWeiXinEntity(final WeiXinEntity entity) {
												Log.e("xxx","baseResp.errCode:5");
												// An unbound account, marked by the backend's 未绑定
												// message, goes to PreferctDataActivity with the
												// unionid, and no login is made.
												if ("未绑定".equals(entity.getMsg())) {
													Log.e("xxx", "baseResp.errCode:11");
													Intent intent = new Intent(
															context,
															PreferctDataActivity.class);
													// The static flag is set before startActivity so
													// PreferctDataActivity sees it as a unionid login.
													PreferctDataActivity.unionidLogin = true;
													intent.putExtra("unionid", unionid);
													startActivity(intent);
													finish();
												}else{
													// The activity is finished before the login call is
													// enqueued; the callback below still runs afterwards
													// and uses context.
													finish();
													WeiXinEntity.UserinfoEntity userinfo = entity.getUserinfo();
													ApiManager.getMService(context).loginByWeixin(userinfo.getWeixin_id(), userinfo.getPhone(), UserSession.getInstance().pushId, "3", 3)
														.enqueue(new BaseNetworkCallback() {
															@Override
															protected void onSuccess(Object obj) {
																handleLoginEntity((LoginEntity) obj);
															}

															protected void handleLoginEntity(LoginEntity entity) {
																ToastUtils.show(context, entity.getMsg());
																Log.e("xxx", "baseResp.errCode:6");
																// On failure only the server message toast is shown.
																if (entity.isSuccess()) {
																	Log.e("xxx", "baseResp.errCode:7");
																	UserSession.getInstance().loggedIn = true;
																	LoginStateUtils.setLoginState(context, true);
																	UserSession.getInstance().setUserInfo(entity.getUserinfo());

																	// The session id and password are persisted;
																	// enterpriseid is written only when it is non-null.
																	PreferenceUtils.putString(context, "sessionid", entity.getSession().getSessionId());
																	PreferenceUtils.putString(context, "sessionpwd", entity.getSession().getSessionPwd());
																	if (entity.getUserinfo().getEnterprise_id() != null) {
																		PreferenceUtils.put(context, "enterpriseid", entity.getUserinfo().getEnterprise_id());
																	}
																	PreferenceUtils.put(context, "itypeNum",entity.getUserinfo().getItypeNum());

																	// Saved after setUserInfo so the stored session
																	// includes the new user.
																	UserSession.getInstance().save();
																	// 启动定位服务
																	Intent in = new Intent(context, LocationService.class);
																	startService(in);
																	MyApplication.appReady = true;

																	Log.e("TAG",entity.getUserinfo().toString());
																	// The chat login uses hx_id for both account and
																	// password.
																	loginHuanxin(entity.getUserinfo().getHx_id(), entity.getUserinfo().getHx_id());  //环信
																	HxEntity hxUser = new HxEntity(
																				entity.getUserinfo().getHx_id(),
																				entity.getUserinfo().getUsername(),
																			entity.getUserinfo().getPic_img());
																	// Stores the chat identity (hx id, username,
																	// picture) locally; the database is closed right
																	// after the insert.
																	PersonChatDao dao = new PersonChatDao(context);
																	dao.insertPerson(hxUser);
																	dao.closeDB();

																	startActivity(new Intent(context, MainActivity.class));
																}
																Log.e("xxx", "baseResp.errCode:8");
															}
														});
													Log.e("xxx","baseResp.errCode:10");
												}
												Log.e("xxx","baseResp.errCode:12");
											}
										});
								Log.e("xxx","baseResp.errCode:13");
							}
						});
					}
					Log.e("xxx","baseResp.errCode:15");
				}
				Log.e("xxx","baseResp.errCode:16");
			}
		});

		thread.start();

	}


}
