/*
 * Keeps one shared IWXAPI for payment and link sharing through the WeChat SDK. setContext must run
 * first: it stores the application context for toasts and creates and registers the API once, and
 * until then isUseAble, doPay and doShare do nothing useful. A payment reads the JSON from
 * setRechargeParams plus the order id from setMerOrderId, and a share reads the URL from
 * setShareUrl. A failure to hand a request to the SDK only shows a short toast and returns nothing
 * to the caller.
 */
package com.jalrodex.yunkuaichong_jh.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付与分享：UIPay 用它充值，充电记录详情用它把分享链接发给好友(type 0)或朋友圈(type 1)。
 * 微信未安装时 isUseAble() 提示并返回false，调用方就此停下。
 */
public class WeiXinAPIHelper {
	/** 微信开放平台的 AppID（开发商的，不随源码提供） */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Created lazily by getInstance under the class lock and never cleared, so the fields below
	 * carry over from one caller to the next.
	 */
	private static WeiXinAPIHelper instance;

	private Context mContext;
	private IWXAPI mApi;
	/** 服务器下发的微信支付参数(JSON) */
	private String mPayParams;
	/** 本次充值的商户订单号，支付结果查询时使用 */
	private String mMerOrderId;
	private String mShareUrl;

	private WeiXinAPIHelper() {
	}

	public static synchronized WeiXinAPIHelper getInstance() {
		if (instance == null) {
			instance = new WeiXinAPIHelper();
		}
		return instance;
	}

	/** 设置当前界面，并据此创建、注册微信接口 */
	public void setContext(Context context) {
		if (context == null) {
			return;
		}
		// 单例只留应用级 Context，不持有界面
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Only the first non-null context creates and registers the API; later calls just refresh
		// mContext.
		if (mApi == null) {
			mApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
			mApi.registerApp(WX_APP_ID);
		}
	}

	/**
	 * 微信能否使用：未设置界面或未安装微信时为false（未安装时提示用户）。
	 */
	public boolean isUseAble() {
		if (mApi == null) {
			return false;
		}
		if (!mApi.isWXAppInstalled()) {
			tip("您还未安装微信客户端");
			return false;
		}
		return true;
	}

	/** 金额已在服务器签名的支付参数里，payAmount 不再单独传给微信 */
	public void setRechargeParams(String payParams, int payAmount) {
		mPayParams = payParams;
	}

	public void setMerOrderId(String merOrderId) {
		mMerOrderId = merOrderId;
	}

	public void setShareUrl(String shareUrl) {
		mShareUrl = shareUrl;
	}

	/** 用 setRechargeParams 给的参数发起微信支付；参数不是JSON或无法交给微信时提示失败 */
	public void doPay() {
		if (mApi == null || mPayParams == null) {
			return;
		}
		PayReq req = new PayReq();
		try {
			// optString turns a missing key into an empty string, so only text that is not a JSON
			// object reaches the catch; absent fields still go out empty in the request.
			JSONObject json = new JSONObject(mPayParams);
			req.appId = json.optString("appid");
			req.partnerId = json.optString("partnerid");
			req.prepayId = json.optString("prepayid");
			req.nonceStr = json.optString("noncestr");
			req.timeStamp = json.optString("timestamp");
			req.packageValue = json.optString("package");
			req.sign = json.optString("sign");
		} catch (Exception e) {
			tip("支付参数错误");
			return;
		}
		req.extData = mMerOrderId; // 随支付结果返回
		// A false return means the SDK did not take the request; the payment's own outcome is not
		// known here.
		if (!mApi.sendReq(req)) {
			tip("支付失败！");
		}
	}

	/**
	 * 分享 setShareUrl 给的链接。
	 * @param type 0 微信好友，1 朋友圈
	 */
	public void doShare(Context context, int type) {
		// Calls setContext itself, so sharing works even when no earlier screen set a context.
		setContext(context);
		if (mApi == null) {
			return;
		}
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(mShareUrl));
		msg.title = "充电积分分享";
		msg.description = "大量充电积分已经来袭，赶紧领取";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Any type other than 1, 0 included, goes to a chat session.
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if (!mApi.sendReq(req)) {
			tip("分享失败");
		}
	}

	private void tip(String msg) {
		if (mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
