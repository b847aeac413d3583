/*
 * Turns each app operation into one HTTP request to the server at HOST and hands the reply path to
 * the Handler given at construction. Every request method follows the same steps: create a
 * PostEntry, call setCommon, add named parameters (often skipping null or empty arguments), copy
 * the finished parameter text into the entry under the SvcCont key, then wrap the entry in a
 * JSONTask tagged with one of the integer request codes declared at the top and execute it against
 * the endpoint URL. Each started task is also kept in jsonTasks, so canlce can cancel every
 * pending request at once. The only other shared state is the static CAR_HOST base used by
 * controlcmd and the global values read from Finals and Locater.
 */
package com.jalrodex.yunkuaichong_jh.service.action;

import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.melvetix.model.BaseModel;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.Invoice;
import com.jalrodex.yunkuaichong_jh.models.biz.EvaluateOrder;
import com.jalrodex.yunkuaichong_jh.models.entry.PostEntry;
import com.jalrodex.yunkuaichong_jh.new_model.Locater;
import com.jalrodex.yunkuaichong_jh.service.http.JSONTask;
import com.melvetix.utils.Base64;
import com.jalrodex.yunkuaichong_jh.util.MD5;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

import java.util.ArrayList;

/**
 * Holds the result and request codes as constants and offers one method per server endpoint. An
 * instance is bound to a single Handler: every task it starts receives that Handler and is tracked
 * in the same list. Callers pick a method, and the integer code passed to JSONTask is what labels
 * that request, so the code constants and the methods that use them must stay in step when either
 * is changed.
 */
public class PAction {

    /**
     * Sent as "appType" in upgrade, as "loginType" in login and as "regWay" in register, so all
     * three report the same terminal label; changing this text changes all three requests
     * together.
     */
    public static final String TERMINAL_TYPE = "android";
    /** 服务器请求 */
    public static final String HOST = BaseModel.BASE_URL;
    /**
     * Not final and never assigned in this class. controlcmd appends
     * "&carid=...&type=...&orderid=..." directly onto it, so it must already hold a URL that ends
     * where a further query pair can follow before controlcmd runs. If it is still null, Java
     * string concatenation puts the literal text "null" at the front of the URL.
     */
    public static String CAR_HOST;
    /**
     * The key under which every request stores the text form of its own parameter map. It is an
     * instance field but final with a literal value, so every method in every instance uses the
     * same key.
     */
    private final String SvcCont = "SvcCont";// 请求相关
    // 应答结果状态
    // 成功
    public static final int SUCCESS = 100;
    /**
     * Shares the value 101 with ORDER_MYORDER_SHORTAGE_OF_MONEY below. A Java switch cannot list
     * both names as case labels, and any comparison against 101 matches either name, so the
     * context of the request decides which meaning applies.
     */
    public static final int SUCCESS_OTHER = 101;
    //网络状态相关
    public static final int NETWORK_CANCLE = -200;
    /**
     * The network codes are negative, so they can never collide with the positive result codes and
     * request codes declared in the rest of the class.
     */
    public static final int NETWORK_ERROR = -100;//网络出问题
    /**
     * 8000 没有更多数据
     */
    public static final int NO_MORE_DATA = 8000;
    // 订单相关错误码
    public static final int ORDER_MYORDER_SHORTAGE_OF_MONEY = 101;
    /**
     * The order error codes run from 101 to 104, but ORDER_MYORDER_EFFECTTIME_ERROR and
     * ORDER_NOENOUGH_MONEY both equal 103, so a check against one of them also matches the other;
     * the same switch cannot use both as case labels.
     */
    public static final int ORDER_MYORDER_RETURNTIME_ERROR = 102;
    public static final int ORDER_MYORDER_EFFECTTIME_ERROR = 103;
    public static final int ORDER_NOENOUGH_MONEY = 103;
    public static final int ORDER_MYORDER_TIME_ERROR = 104;
    // 请求类型
    // 修改密码短信验证
    public static final int SENTSMSFORUPDATEPWD = 10056;
    // 用户
    public static final int USER_REGISTER = 10003;// 注册
    public static final int USER_CONFIRM = 10004;// 用户认证
    /**
     * Holds 10056, the same value as SENTSMSFORUPDATEPWD above and PASSWD below. Only PASSWD is
     * passed to a task in this class (by passwd), so a reply under 10056 matches all three names.
     */
    public static final int USER_sentSmsForUpdatePwd = 10056;
    /**
     * The value 10005 is also assigned to COUPON_sendCode. sendCode tags its task with
     * USER_SENDCODE, so code checking either constant receives the same replies.
     */
    public static final int USER_SENDCODE = 10005;// 获取验证码 通用
    public static final int REQUEST_PROFILE_EDIT = 10006;// 个人信息修改
    public static final int REQUEST_PROFILE_PWD = 10007;//密码修改
    public static final int REQUEST_PROFILE_GET = 10009;// 获取个人信息
    /**
     * Used only by getHosts, the one request here sent without calling setCommon and without any
     * parameters or SvcCont value.
     */
    public static final int GET_HOSTS = 10008; // 获取动态IP列表
    /**
     * recharge and queryPayResult both tag their tasks with RECHARGE, so a reply under this code
     * can come from either the recharge endpoint or the payment-result query; the caller must know
     * which one it started.
     */
    public static final int RECHARGE = 10010;//充值
    public static final int ACCOUNTREFUND = 10011;//退款
    public static final int CREATEPAYNUM = 10058;//获取生成流水号
    public static final int COMPANY_TIME = 10062;// 企业租车查询时间
    // 用户常规请求
    public static final int SEND_COMPANY_CONSULT = 10038;// 发送企业用车意向订单
    public static final int SELECT_COMPANY_CONSULT = 10059;// 查询企业租车意向订单列表
    public static final int UPDATEPWDBYPHONE = 10057;// 修改密码返回码
    /**
     * Tag for getTn, which asks the upmpPayServer endpoint for a payment value using the amount
     * and the last known location.
     */
    public static final int GETTN = 10088;
    /**
     * Shared by getRecordStatus and getRecordStatusNew even though they call different endpoints.
     * getRecordStatus1 calls the same endpoint as getRecordStatus but with
     * REQUEST_GET_RECORD_STATUS1, so two status requests that must be told apart need the two
     * different methods.
     */
    public static final int REQUEST_GET_RECORD_STATUS = 20002;// 查看充电状态
    public static final int REQUEST_GET_RECORD_STATUS1 = 20010;// 查看充电状态
    public static final int MYCAR_RETURN_CAR = 10055;// 我的车辆-还车
    /**
     * PASSWD is 10056 like SENTSMSFORUPDATEPWD and USER_sentSmsForUpdatePwd; passwd is the method
     * that tags its task with it.
     */
    public static final int PASSWD = 10056;// 修改密码
    // 车辆控制
    public static final int CONTROLCMD = 20001;// 车辆控制命令
    public static final int GETCARCOORDINATE = 10071;
    // 城市站点
    public static final int GET_BRANCH_INFO_BY_ID = 10027;// 网点信息
    public static final int REQUEST_CODE = 10000;
    public static final int GETCOMMONBRANCHLIST = 10023;//常用网点获取
    public static final int SELECTBRANCHBYCONDITION = 10026;//网点列表搜索
    public static final int SELECTCARSBYCONDITION = 10029;//筛选获取该网点可用车列表
    public static final int GETBRANCHLISTBYPOSITION = 10024;//根据经纬度获取周边网点列表
    /**
     * Both getAreaListByCity and getAllAreaListByCity tag their tasks with GETAREALISTBYCITY, so
     * the two area lists arrive under one code.
     */
    public static final int GETAREALISTBYCITY = 10028;//根据城市获取区域列表
    public static final int SELECTORDERTIMEBYCARID = 10031;//一周时间轴
    public static final int SELECTORDERTIMEBYCARID1 = 10077;// 时间轴
    public static final int GETCARPRICE = 10030;//获取车辆价格

    //订单
    public static final int ORDER_GETORDERINFO = 10015;//订单信息（预订单）
    public static final int ORDER_ORDERINFO = 10014;//订单信息（未完成订单）
    public static final int ORDER_ORDERLIST = 10013;//历史订单
    public static final int ORDER_EVALUATEORDER = 10016;//订单预估
    public static final int ORDER_SUBMITORDER = 10017;//订单提交
    public static final int MYORDER_CANCEL_ORDER = 10018;//取消订单
    /**
     * The only use of GETORDERPRICE here is as the tag for makeAppActionRecord, which calls the
     * recordInterface endpoint.
     */
    public static final int GETORDERPRICE = 10073;
    // 续订
    public static final int GET_CURORDER_RENEW_LIST = 10019;
    public static final int MYORDER_CURORDER_RENEW = 10020;// 订单续订
    public static final int MYORDER_CURORDER_ESTIMATE_RENEW = 10051;// 续订预估金额
    public static final int MYORDER_ESTIMATE_MODIFY_ORDER = 10050;
    // 修改订单
    public static final int MYORDER_MODIFY_ORDER = 10064;
    public static final int GET_CURORDER_RENEW_FULL_INFO = 10052;// 续订，时间轴与可续时长
    // 票务管理
    public static final int MYINVOICE = 10021;//我的发票列表

    //支付相关
    public static final int GETACCOUNT = 10053;//我的账户及押金

    /**
     * Tag for applyInvoice(Invoice), which posts to addInvoice.do; the longer applyInvoice
     * overload uses REQUEST_INVOICE instead.
     */
    public static final int ADDINVOICE = 10022;//添加发票

    //首页广告位
    public static final int GET_ADVERTISEMENTS = 10042;

    public static final int SET_MESSAGE_READED = 10041;
    // 消息
    public static final int GET_MY_MESSAGE = 10040;
    // 我的车辆
    public static final int CAR_BIND1 = 300026;
    public static final int GET_FEEDBACK_LIST = 10074;// 获取用户意见列表
    // 用户优惠券相关
    public static final int COUPON_sendCode = 10005;
    public static final int COUPON_exchangeCoupon = 10043;
    /**
     * getMyCoupon tags every call with COUPON_GETMYCOUPON whatever type value it sends, so replies
     * for different coupon lists share this code.
     */
    public static final int COUPON_GETMYCOUPON = 10044;
    public static final int COUPON_GETMYCOUPON_DISABLE = 10144;
    public static final int COUPON_getCouponUseRecord = 10045;
    public static final int COUPON_getStatistics = 10046;
    public static final int GETSUITABLECOUPON = 10047;// 获取可用优惠券
    public static final int MYCOUPON_CLEAR_ALL_DISABLED_COUPON = 10048;// 清空所有无效优惠券
    // 企业租车
    public static final int GET_COMPANY_CAR_TYPE_LIST = 10060;// 获取企业车型列表
    public static final int GET_COMPANY_CAR_BRAND = 10039;// 获取企业车品牌
    // 充值记录交易
    public static final int ACCOUNTDETAILS = 20007;
    public static final int MARK_READ_FEED_BACK = 10075;// 标记用户意见已读
    // 充值记录交易-车币充值
    public static final int CARD_RECHARGE = 1092;// 卡充值
    public static final int ACCOUNTDETAILSNEW = 10076;
    // 投诉建议
    public static final int GET_COMPLAIN = 10033;
    // 车辆相关
    public static final int REQUEST_GET_STATIONS = 20013;// 查看站点列表
    public static final int GET_CAR_INFO = 10032;// 车辆信息
    public static final int REQUEST_UPGRADE = 20021;
    /**
     * CAR_BIND (30006) tags the full bindCar overload; the two-argument bindCar that only uploads
     * a picture uses CAR_BIND1 (300026) instead.
     */
    public static final int CAR_BIND = 30006;
    public static final int SET_CHANNEL_ID = 30000;// 保存推送channel
    public static final int SHARED_SUCCESS = 30001;// 分享成功
    public static final int GET_CAR_BANDS = 30003;
    public static final int GET_CHARGING_PARAMS = 30004;// 充电参数设置
    public static final int GET_CAR_BRAND = 30005;// 绑定品牌

    public static final int REQUEST_INVOICE1 = 30022; // 请求发票
    public static final int REQUEST_GET_ALL_STATIONS = 20001;// 获取所有站点
    public static final int REQUEST_GET_PILES = 20003;
    public static final int REQUEST_SEND_CHARGE_CMD = 20004;
    public static final int REQUEST_GET_RECORD_DETAILS = 20006;// 充电记录详情
    public static final int GET_CHARGE_RECORDS = 20008;// 充电记录
    public static final int REQUEST_GET_PILE = 20005;
    public static final int REQUEST_GET_ACCOUNT_WITHDRAW = 30010;
    public static final int REQUEST_GET_PERMISSIONS = 30011;
    public static final int REQUEST_LOGIN = 10001;
    public static final int REQUEST_SET_INVOICE = 30012;
    public static final int REQUEST_GET_INVOICE = 30013;
    public static final int REQUEST_INVOICE = 30014;
    public static final int REQUEST_GET_ALIPAY_ORDER = 30015;
    public static final int REQUEST_SET_CIONS = 30009;
    public static final int REQUEST_SWITCH = 30008;
    public static final int REQUEST_BIND = 30007;
    public static final int REQUEST_GET_ACCOUNT_FLOWS = 30020;
    public static final int CHECK_PILE_USEABLE = 21000;// 验证用户与充电桩是否可用
    public static final int GET_PARAMS = 21012;// 获取客户端参数

    /**
     * The handler is stored before any request can be made and is passed unchanged into every
     * JSONTask this instance creates, so all requests from one PAction share that Handler.
     */
    public PAction(Handler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Protected, so subclasses and classes in the same package can use the same Handler when they
     * build their own tasks.
     */
    protected Handler handler;
    /**
     * Every method that starts a request appends its task here, and canlce is the only place that
     * removes entries, so the list grows by one per request until canlce runs.
     */
    protected ArrayList<JSONTask> jsonTasks = new ArrayList<JSONTask>();

    /**
     * 版本升级
     *
     * @param ver 版本
     */
    public void upgrade(String ver) {
        // Uses setCommon(0, 0) where most requests use (1, 0); the other methods with a first
        // argument of 0 are profileEdit, getAdvertisements, userConfirm and both bindCar
        // overloads. appType is always TERMINAL_TYPE and ver is sent unconditionally.
        String url = HOST + "/client/upgrade.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(0, 0);
        postEntry.addParam("appType", TERMINAL_TYPE);
        postEntry.addParam("ver", ver);
        // The SvcCont value is the toString of the parameter map taken at this moment, so it must
        // come after every addParam; a parameter added later would be absent from this text. Every
        // request method below keeps that order.
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values().toString());
        UtilLog.log("request--upgrade: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_UPGRADE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);

    }

    /**
     * 获取所有站点
     *
     * @param longtitude
     * @param latitude
     */
    public void getAllStations(String longtitude, String latitude) {
        // Both coordinates are optional: an argument for which Util.isStringEmpty reports true is
        // left out entirely rather than sent blank, so the server sees lng, lat, both or neither.
        String url = HOST + "/station/getAllStations.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (!Util.isStringEmpty(longtitude)) {
            postEntry.addParam("lng", longtitude);
        }
        if (!Util.isStringEmpty(latitude)) {
            postEntry.addParam("lat", latitude);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_ALL_STATIONS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 新版获取站点
     */
    public void getStations(String uid, String lng, String lat, String pageSize,
                            String pageNumber, String type, String pullDistance, String chargingSource,
                            String specification, String isDiscount) {
        // The argument names differ from the keys sent: type goes out as "name", pullDistance as
        // "range", chargingSource as "brands" and specification as "pileKw". Each of the ten
        // arguments is added only when its emptiness check passes, so callers can pass null for
        // any filter they do not use.
        String url = HOST + "/station/getStations.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (!Util.isStringEmpty(lng)) {
            postEntry.addParam("lng", lng);
        }
        if (!Util.isStringEmpty(lat)) {
            postEntry.addParam("lat", lat);
        }
        if (!Util.isStringEmpty(pageSize)) {
            postEntry.addParam("pageSize", pageSize);
        }
        if (!Util.isStringEmpty(pageNumber)) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        if (!Util.isStringEmpty(type)) {
            postEntry.addParam("name", type);
        }
        if (!Util.isStringEmpty(pullDistance)) {
            postEntry.addParam("range", pullDistance);
        }
        if (!Util.isStringEmpty(chargingSource)) {
            postEntry.addParam("brands", chargingSource);
        }
        if (!Util.isStringEmpty(specification)) {
            postEntry.addParam("pileKw", specification);
        }
        if (!Util.isStringEmpty(isDiscount)) {
            postEntry.addParam("isDiscount", isDiscount);
        }
        // This check uses the fully qualified com.melvetix.utils.Util rather than the imported
        // Util from the app's own util package that the other checks call.
        if (!com.melvetix.utils.Util.isStringEmpty(uid)) {
            postEntry.addParam("uid", uid);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_STATIONS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取站点下面的充电桩
     *
     * @param stationId 站点ID
     */
    public void getPiles(String stationId) {
        // stationId is optional and is left out when Util.isStringEmpty reports it empty.
        String url = HOST + "/pile/getPiles.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (!Util.isStringEmpty(stationId)) {
            postEntry.addParam("stationId", stationId);
        }
        // The user ID is read from the global Finals.user instead of an argument; when Finals.user
        // is null the request is sent without any uid key.
        if (Finals.user != null) {
            postEntry.addParam("uid", Finals.user.getId());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_PILES, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 扫码查询充电桩
     *
     * @param pileNumber 充电桩号码
     */
    public void getPile(String pileNumber) {
        // pileNumber is added with no check, so a null or empty value is still passed to addParam
        // as is.
        String url = HOST + "/pile/getPile.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("pileNumber", pileNumber);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, REQUEST_GET_PILE,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 查看充电状态
     */
    public void getRecordStatus(String uid, String pileNumber,
                                String tradeSeq) {
        // uid is always added, while pileNumber and tradeSeq are each optional, so the server
        // receives whichever identifiers the caller has for the session.
        String url = HOST + "/charge/getRecord.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        if (!Util.isStringEmpty(pileNumber)) {
            postEntry.addParam("pileNumber", pileNumber);
        }
        if (!Util.isStringEmpty(tradeSeq)) {
            postEntry.addParam("tradeSeq", tradeSeq);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_RECORD_STATUS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 查看充电状态
     */
    public void getRecordStatus1(String uid, String pileNumber,
                                 String tradeSeq) {
        // Same endpoint and same parameter rules as getRecordStatus; the only difference is the
        // REQUEST_GET_RECORD_STATUS1 tag, which keeps these replies separate from those of
        // getRecordStatus.
        String url = HOST + "/charge/getRecord.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        if (!Util.isStringEmpty(pileNumber)) {
            postEntry.addParam("pileNumber", pileNumber);
        }
        if (!Util.isStringEmpty(tradeSeq)) {
            postEntry.addParam("tradeSeq", tradeSeq);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_RECORD_STATUS1, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 首页查看充电状态
     */
    public void getRecordStatusNew(
                                   String uid, String pileNumber, String tradeSeq) {
        // Calls getRecordForHomepage.do with the same parameter rules as getRecordStatus, and also
        // tags the task with REQUEST_GET_RECORD_STATUS, so the request code does not reveal which
        // of the two endpoints answered.
        String url = HOST + "/charge/getRecordForHomepage.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        if (!Util.isStringEmpty(pileNumber)) {
            postEntry.addParam("pileNumber", pileNumber);
        }
        if (!Util.isStringEmpty(tradeSeq)) {
            postEntry.addParam("tradeSeq", tradeSeq);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_RECORD_STATUS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取充电记录详情
     *
     * @param tradeSeq 交易流水号
     */
    public void getRecordDetails(String tradeSeq) {
        // tradeSeq is the only parameter and is added unconditionally, even when null or empty.
        String url = HOST + "/charge/getRecordDetail.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("tradeSeq", tradeSeq);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_RECORD_DETAILS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 发送充电命令
     * @param cmd
     * @param source
     */
    public void sendChargeCmd(String uid, String pileNumber, String tradeSeq,
                              String cmd, String source) {
        // uid is always sent and pileNumber and tradeSeq only when non-empty, so a command can
        // address a session by pile, by trade sequence or by both.
        String url = HOST + "/charge/command.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        if (!Util.isStringEmpty(pileNumber)) {
            postEntry.addParam("pileNumber", pileNumber);
        }
        if (!Util.isStringEmpty(tradeSeq)) {
            postEntry.addParam("tradeSeq", tradeSeq);
        }
        // chargingSource is always the fixed text "11" whatever the caller passes; cmd and source
        // follow unchanged, even when null.
        postEntry.addParam("chargingSource", "11");
        postEntry.addParam("cmd", cmd);
        postEntry.addParam("source", source);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_SEND_CHARGE_CMD, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 账户现金余额明细
     *
     * @param uid  用户ID
     * @param type 记录类型
     * @param pageSize 分页大小
     * @param pageNumber 当前页码
     */
    public void accountDetails(String uid, String type,
                               String pageSize, String pageNumber) {
        // Only null arguments are skipped here, so an empty string is still sent. The type
        // argument travels under the key "source", not "type".
        String url = HOST + "/account/accountDetails.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null)
            postEntry.addParam("uid", uid);
        if (type != null)
            postEntry.addParam("source", type);
        if (pageSize != null)
            postEntry.addParam("pageSize", pageSize);
        if (pageNumber != null)
            postEntry.addParam("pageNumber", pageNumber);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 账户金额明细: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, ACCOUNTDETAILS,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取充电记录
     *
     * @param uid  用户ID
     * @param pageSize 分页大小
     * @param pageNumber 当前页码
     */
    public void getChargeRecords(String uid, String startTime,
                                 String endTime, String pageSize, String pageNumber) {
        // Two rules apply: uid, pageSize and pageNumber are dropped only when null, while the
        // dates are dropped when Util.isStringEmpty is true. startTime and endTime are renamed to
        // "startDate" and "endDate" on the way out.
        String url = HOST + "/charge/getRecords.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null)
            postEntry.addParam("uid", uid);
        if (pageSize != null)
            postEntry.addParam("pageSize", pageSize);
        if (!Util.isStringEmpty(startTime))
            postEntry.addParam("startDate", startTime);
        if (!Util.isStringEmpty(endTime))
            postEntry.addParam("endDate", endTime);
        if (pageNumber != null)
            postEntry.addParam("pageNumber", pageNumber);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GET_CHARGE_RECORDS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param pwd 密码
     * @param packageNameOrDeviceId 包名或设备ID
     */
    public void login(String account, String pwd,
                      String packageNameOrDeviceId) {
        // account is sent as given; the password is replaced by its digest, and loginType is
        // always TERMINAL_TYPE.
        String url = HOST + "/user/login.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("account", account);
        // Only the MD5 digest from getMD5ofStr is placed in the entry, so the plain password never
        // appears in the parameter text or in the SvcCont copy; register, passwd and bind hash the
        // same way.
        postEntry.addParam("pwd", new MD5().getMD5ofStr(pwd));
        postEntry.addParam("loginType", TERMINAL_TYPE);
        // The device identifier is optional and is sent under "deviceUniqueId" only when
        // Util.isStringEmpty reports it non-empty.
        if (!Util.isStringEmpty(packageNameOrDeviceId)) {
            postEntry.addParam("deviceUniqueId", packageNameOrDeviceId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, REQUEST_LOGIN,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);

    }

    /**
     * 获取短信验证码
     *
     * @param account 手机号
     * @param type    发送类型
     */
    public void sendCode(String account, String type) {
        // account and type are both added unconditionally. The log line after SvcCont prints the
        // same parameter text that was stored.
        String url = HOST + "/user/sendCode.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("account", account);
        postEntry.addParam("type", type);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--获取验证码: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, USER_SENDCODE,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 注册
     *
     * @param account 手机号
     * @param pwd 密码
     * @param sms 短信
     * @param channel 渠道
     * @param packageNameOrDeviceId 包名或设备ID
     */
    public void register(String account, String pwd, String sms, String channel,
                         String packageNameOrDeviceId) {
        // account, sms and regWay are always sent; pwd is hashed with MD5 exactly as in login, so
        // the server receives the same digest form at registration and at login.
        String url = HOST + "/user/register.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("account", account);
        postEntry.addParam("pwd", new MD5().getMD5ofStr(pwd));
        postEntry.addParam("sms", sms);
        postEntry.addParam("regWay", TERMINAL_TYPE);

        // channel is skipped only when null, so an empty string is still sent, while the device ID
        // below uses the stricter Util.isStringEmpty check.
        if (channel != null) {
            postEntry.addParam("channel", channel);
        }
        if (!Util.isStringEmpty(packageNameOrDeviceId)) {
            postEntry.addParam("deviceUniqueId", packageNameOrDeviceId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, USER_REGISTER,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 个人信息修改
     *
     * @param uid 用户ID
     * @param name 姓名
     * @param nickname 昵称
     * @param sex 性别
     * @param birthday 生日
     * @param income 收入
     * @param email email
     * @param address 地址
     * @param headImg 头像
     */
    public void profileEdit(String uid, String name, String nickname,
                            String sex, String birthday, String income, String email,
                            String address, byte[] headImg) {
        // Every text field is added unconditionally, including null ones, and the user ID goes out
        // under the upper-case key "ID". setCommon(0, 0) is used as in upgrade.
        String url = HOST + "/profile/edit.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(0, 0);
        postEntry.addParam("ID", uid);
        postEntry.addParam("name", name);
        postEntry.addParam("nickname", nickname);
        postEntry.addParam("sex", sex);
        postEntry.addParam("birthday", birthday);
        postEntry.addParam("income", income);
        postEntry.addParam("email", email);
        postEntry.addParam("address", address);
        // A non-null image is Base64-encoded and turned into a String; with no image the
        // "headImage" key is still present with an empty value.
        if (headImg != null) {
            new String(Base64.encode(headImg));
            postEntry.addParam("headImage", new String(Base64.encode(headImg)));
        } else {
            postEntry.addParam("headImage", "");
        }
        // headImageType is always ".jpg", whatever format the bytes are in, so callers must supply
        // JPEG data.
        postEntry.addParam("headImageType", ".jpg");

        // The first log prints only the parameter map; the second, after SvcCont has been added,
        // prints the whole entry.
        UtilLog.log("request--profileEdit: ", postEntry.getParam_values()
                .toString());

        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--profileEdit: ", postEntry.toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_PROFILE_EDIT, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    public void profileQuery(String id) {
        // Sends the single "id" parameter unconditionally and logs the parameters before and the
        // full entry after SvcCont is stored.
        String url = HOST + "/profile/index.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("id", id);

        UtilLog.log("request--getProfile: ", postEntry.getParam_values()
                .toString());
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--getProfile: ", postEntry.toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_PROFILE_GET, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 我的优惠券查询
     */
    public void getMyCoupon(String id, String pageNumber, String available) {
        // id is always added; the coupon list is paged with a page size fixed at 20 in this
        // method.
        String url = HOST + "/coupon/getMyCoupon.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("id", id);
        // pageNumber is left out only when null, so an empty string still reaches the server.
        if (pageNumber != null)
            postEntry.addParam("pageNumber", pageNumber);
        postEntry.addParam("pageSize", "20");
        // type takes the available argument and is added even when null; the reply is tagged
        // COUPON_GETMYCOUPON for every type value.
        postEntry.addParam("type", available);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--getMyCoupon: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                COUPON_GETMYCOUPON, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 优惠券使用记录
     */
    public void getCouponUseRecord(String id, String begindate,
                                   String enddate) {
        // id, begindate and enddate are all added unconditionally, with the dates passed through
        // in whatever text form the caller supplies.
        String url = HOST + "/coupon/getCouponUseRecord.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("id", id);
        postEntry.addParam("begindate", begindate);
        postEntry.addParam("enddate", enddate);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--upgrade: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                COUPON_getCouponUseRecord, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 兑换优惠券
     */
    public void exchangeCoupon(String id, String authcode) {
        // The user id and the authcode to redeem are both added unconditionally, even when null.
        String url = HOST + "/coupon/exchangeCoupon.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("id", id);
        postEntry.addParam("authcode", authcode);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--upgrade: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                COUPON_exchangeCoupon, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 优惠统计接口
     */
    public void getStatistics(String id) {
        // Sends only the user id, unconditionally, and tags the reply COUPON_getStatistics.
        String url = HOST + "/coupon/getStatistics.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("id", id);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--upgrade: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                COUPON_getStatistics, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 首页广告位
     */
    public void getAdvertisements(String num) {
        // setCommon(0, 0) is used here, as in upgrade and profileEdit.
        String url = HOST + "/client/getAdvertisement.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(0, 0);
        // TextUtils.isEmpty is true for null and for "", so either falls back to "1" and the
        // server always receives a count; any other text, such as "5", is sent unchanged.
        if (TextUtils.isEmpty(num)) {
            postEntry.addParam("num", "1");
        } else {
            postEntry.addParam("num", num);
        }
        // type is always the fixed text "2", whatever the caller passes.
        postEntry.addParam("type", "2");
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 首页广告位: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GET_ADVERTISEMENTS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 常用网点接口
     */
    public void getCommonBranchList(String uid, String type,
                                    String pageSize, String pageNumber) {
        // uid and type are always sent; pageSize and pageNumber are dropped only when null.
        String url = HOST + "/client/getCommonBranchList.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addParam("type", type);

        if (pageSize != null) {
            postEntry.addParam("pageSize", pageSize);
        }
        if (pageNumber != null) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 获取常用网点: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GETCOMMONBRANCHLIST, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据条件搜索网点
     */
    public void selectBranchByCondition(String branchName, String city,
                                        String area, String pageSize, String pageNumber) {
        // branchName, city and area are each dropped only when null, so an empty string filter is
        // still sent.
        String url = HOST + "/client/selectBranchByCondition.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (branchName != null) {
            postEntry.addParam("branchName", branchName);
        }
        if (city != null) {
            postEntry.addParam("city", city);
        }
        if (area != null) {
            postEntry.addParam("area", area);
        }
        // The paging checks use TextUtils.isEmpty, so here an empty string is dropped as well as
        // null, unlike the null-only checks for the search fields.
        if (!TextUtils.isEmpty(pageSize)) {
            postEntry.addParam("pageSize", pageSize);
        }
        // A page number of "0" is treated like no page number: "0" is omitted while "3" is sent.
        // The equals call only runs after isEmpty has returned false, so pageNumber is non-null
        // there.
        if (!TextUtils.isEmpty(pageNumber) && !pageNumber.equals("0")) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 根据条件搜索网点: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                SELECTBRANCHBYCONDITION, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 地图筛选车辆列表
     */
    public void selectCarsByCondition(String branchId, String city,
                                      String brand, String startTime, String endTime, String pageSize,
                                      String pageNumber) {
        // branchId, city, brand, pageSize and pageNumber are dropped only when null, while
        // startTime and endTime are dropped when Util.isStringEmpty reports them empty.
        String url = HOST + "/client/selectCarsByCondition.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (branchId != null) {
            postEntry.addParam("branchId", branchId);
        }
        if (city != null) {
            postEntry.addParam("city", city);
        }
        if (brand != null) {
            postEntry.addParam("brand", brand);
        }
        if (!Util.isStringEmpty(startTime))
            postEntry.addParam("startTime", startTime);
        if (!Util.isStringEmpty(endTime))
            postEntry.addParam("endTime", endTime);
        if (pageSize != null) {
            postEntry.addParam("pageSize", pageSize);
        }
        if (pageNumber != null) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 城市/网点/车品牌获取车辆列表: ", postEntry
                .getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                SELECTCARSBYCONDITION, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据经纬度获取周边网点列表
     */
    public void getBranchListByPosition(String longtitude, String latitude,
                                        String pageSize, String pageNumber) {
        // The keys keep the spelling of the arguments, "longtitude" and "latitude", and each of
        // the four values is dropped only when null.
        String url = HOST + "/client/getBranchListByPosition.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (longtitude != null) {
            postEntry.addParam("longtitude", longtitude);
        }
        if (latitude != null) {
            postEntry.addParam("latitude", latitude);
        }
        if (pageSize != null) {
            postEntry.addParam("pageSize", pageSize);
        }
        if (pageNumber != null) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 根据经纬度获取网点列表: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GETBRANCHLISTBYPOSITION, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据车辆ID获取一周时间轴
     */
    public void selectOrderTimeByCarId(String carId) {
        // carId is dropped only when null; the reply is tagged SELECTORDERTIMEBYCARID.
        String url = HOST + "/client/selectOrderTimeByCarId.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (carId != null) {
            postEntry.addParam("carId", carId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  车辆时间轴: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                SELECTORDERTIMEBYCARID, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    public void selectOrderTimeByCarId1(String carId) {
        // Identical to selectOrderTimeByCarId except for the endpoint selectOrderTimeByCarId1.do
        // and the SELECTORDERTIMEBYCARID1 tag, so the two timelines come back under different
        // codes.
        String url = HOST + "/client/selectOrderTimeByCarId1.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (carId != null) {
            postEntry.addParam("carId", carId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  车辆时间轴: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                SELECTORDERTIMEBYCARID1, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 订单预估
     */
    public void evaluateOrder(String carId, String getBranch,
                              String returnBranch, String start, String end, String uid) {
        // Every argument is dropped only when null; the two branch IDs go out as "getBranch" and
        // "returnBranch".
        String url = HOST + "/order/evaluateOrder.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (carId != null) {
            postEntry.addParam("carId", carId);
        }
        if (getBranch != null) {
            postEntry.addParam("getBranch", getBranch);
        }
        if (returnBranch != null) {
            postEntry.addParam("returnBranch", returnBranch);
        }
        if (start != null) {
            // ":00" is appended to both times, so a value like "08:30" is sent as "08:30:00".
            // Callers must therefore pass times without seconds; a value that already has them
            // would become "08:30:00:00".
            postEntry.addParam("start", start + ":00");
        }
        if (end != null) {
            postEntry.addParam("end", end + ":00");
        }
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  订单评估: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                ORDER_EVALUATEORDER, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 订单提交
     */
    public void submitOrder(EvaluateOrder evaluateOrder) {
        // evaluateOrder must be non-null, since its getters are called without a check; each field
        // is then sent only when its getter returns non-null.
        String url = HOST + "/order/submitOrder.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (evaluateOrder.getUid() != null) {
            postEntry.addParam("uid", evaluateOrder.getUid());
        }
        if (evaluateOrder.getCarId() != null) {
            postEntry.addParam("carId", evaluateOrder.getCarId());
        }
        if (evaluateOrder.getGetBranch() != null) {
            postEntry.addParam("getBranch", evaluateOrder.getGetBranch());
        }
        if (evaluateOrder.getReturnBranch() != null) {
            postEntry.addParam("returnBranch", evaluateOrder.getReturnBranch());
        }
        if (evaluateOrder.getStart() != null) {
            // start and end get ":00" appended exactly as in evaluateOrder, so an estimate and the
            // submitted order carry the same time format.
            postEntry.addParam("start", evaluateOrder.getStart() + ":00");
        }
        if (evaluateOrder.getEnd() != null) {
            postEntry.addParam("end", evaluateOrder.getEnd() + ":00");
        }
        if (evaluateOrder.getMileageDeposit() != null) {
            postEntry.addParam("mileageDeposit",
                    evaluateOrder.getMileageDeposit());
        }
        if (evaluateOrder.getTimeDeposit() != null) {
            postEntry.addParam("timeDeposit", evaluateOrder.getTimeDeposit());
        }
        if (evaluateOrder.getDispatchDeposit() != null) {
            postEntry.addParam("dispatchDeposit",
                    evaluateOrder.getDispatchDeposit());
        }
        if (evaluateOrder.getDeposit() != null) {
            postEntry.addParam("deposit", evaluateOrder.getDeposit());
        }
        if (evaluateOrder.getCashPledge() != null) {
            postEntry.addParam("cashPledge", evaluateOrder.getCashPledge());
        }
        // mileageunit and lateunit use TextUtils.isEmpty, so an empty string is dropped for these
        // two as well as null, unlike the deposit fields above.
        if (!TextUtils.isEmpty(evaluateOrder.getMileageunit())) {
            postEntry.addParam("mileageunit", evaluateOrder.getMileageunit());
        }
        if (!TextUtils.isEmpty(evaluateOrder.getLateunit())) {
            postEntry.addParam("lateunit", evaluateOrder.getLateunit());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  订单提交: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                ORDER_SUBMITORDER, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 用户订单列表
     */
    public void orderlist(String uid, String pageSize, String pageNumber) {
        // The user ID goes out under the upper-case key "ID", not "uid"; paging values are dropped
        // only when null.
        String url = HOST + "/order/orderlist.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("ID", uid);
        }
        if (pageSize != null) {
            postEntry.addParam("pageSize", pageSize);
        }
        if (pageNumber != null) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 我的订单列表: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, ORDER_ORDERLIST,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 未完成订单
     */
    public void orderinfo(String uid) {
        // As in orderlist, the user ID is sent as "ID" and only when non-null.
        String url = HOST + "/order/orderinfo.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("ID", uid);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());

        UtilLog.log("request-- 当前订单: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, ORDER_ORDERINFO,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 预定订单
     */
    public void getOrderInfo(String orderId) {
        // orderId is dropped only when null; the reply is tagged ORDER_GETORDERINFO.
        String url = HOST + "/order/getOrderInfo.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (orderId != null) {
            postEntry.addParam("orderId", orderId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  订单信息: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                ORDER_GETORDERINFO, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取动态IP列表
     */
    public void getHosts() {
        // No setCommon and no SvcCont value: the entry is used as freshly constructed, and the log
        // prints its toString.
        String url = HOST + "/client/getHosts.do";
        PostEntry postEntry = new PostEntry();
        UtilLog.log("request--live: ", postEntry.toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_HOSTS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 取消请求
     */
    public void canlce() {
        // With an empty list the whole body is skipped.
        if (jsonTasks.size() > 0) {
            for (JSONTask task : jsonTasks) {
                if (task != null) {
                    // onCancelled is called directly on each task; null entries are skipped so one
                    // missing task does not stop the rest.
                    task.onCancelled();
                }
            }
            // Clearing after the loop rather than inside it avoids a
            // ConcurrentModificationException from changing the list while the for-each iterator
            // walks it.
            jsonTasks.clear();
        }
    }

    /**
     * 获取绑定品牌
     */
    public void getCarBrand() {
        // Sends no parameters beyond setCommon and is tagged GET_CAR_BRAND; getCarBrands below
        // calls a different endpoint with GET_CAR_BANDS.
        String url = HOST + "/dict/getBoundCarBrands.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_CAR_BRAND,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取绑定车型列表
     */
    public void getCarTypeList(String brand) {
        // brand is added unconditionally, and the reply is tagged GET_COMPANY_CAR_TYPE_LIST.
        String url = HOST + "/dict/getBoundCarModels.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("brand", brand);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GET_COMPANY_CAR_TYPE_LIST, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 选择车辆，获取价格介绍
     */
    public void getCarPrice(String carId, String time) {
        // Calls getCarPriceNew.do; carId and time are each dropped only when null.
        String url = HOST + "/client/getCarPriceNew.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (carId != null) {
            postEntry.addParam("carId", carId);
        }
        if (time != null) {
            postEntry.addParam("time", time);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  订单信息: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GETCARPRICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据城区获取区域列表
     */
    public void getAreaListByCity(String city) {
        // city is dropped only when null; the reply uses GETAREALISTBYCITY, the same code as
        // getAllAreaListByCity.
        String url = HOST + "/client/getAreaListByCity.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (city != null) {
            postEntry.addParam("city", city);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  根据城市获取区域列表: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GETAREALISTBYCITY, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据城市获取全部区域列表
     */
    public void getAllAreaListByCity(String city) {
        // Calls getAllAreaListByCity.do but tags the reply GETAREALISTBYCITY, the same code
        // getAreaListByCity uses, so the two lists share one code.
        String url = HOST + "/client/getAllAreaListByCity.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (city != null) {
            postEntry.addParam("city", city);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  根据城市获取区域列表: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GETAREALISTBYCITY, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 充值
     *
     * @param uid 用户ID
     * @param invoiceAmount 发票金额
     * @param payNum 充值金额
     * @param chargeChannel 充值方式
     * @param cardStyle 银行卡属性
     * @param bankName 银行名称
     * @param cardNumber 银行卡号
     * @param flowId 流水号
     */
    public void recharge(String uid, String invoiceAmount, String payNum,
                         String chargeChannel, String cardStyle, String bankName,
                         String cardNumber, String flowId) {
        // All eight arguments are optional and dropped only when null; empty strings are still
        // sent. The reply is tagged RECHARGE, shared with queryPayResult.
        String url = HOST + "/account/recharge.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (invoiceAmount != null) {
            postEntry.addParam("invoiceAmount", invoiceAmount);
        }
        if (payNum != null) {
            postEntry.addParam("payNum", payNum);
        }
        if (chargeChannel != null) {
            postEntry.addParam("chargeChannel", chargeChannel);
        }
        if (cardStyle != null) {
            postEntry.addParam("cardStyle", cardStyle);
        }
        if (bankName != null) {
            postEntry.addParam("bankName", bankName);
        }
        if (cardNumber != null) {
            postEntry.addParam("cardNumber", cardNumber);
        }
        if (flowId != null) {
            postEntry.addParam("flowId", flowId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--  账户充值: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, RECHARGE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 查询支付结果
     */
    public void queryPayResult(String uid, String merOrderId, String channel) {
        // uid, merOrderId and channel are each dropped only when null; the RECHARGE tag is shared
        // with recharge, so the caller must know which one it started.
        String url = HOST + "/account/queryPayRes.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (merOrderId != null) {
            postEntry.addParam("merOrderId", merOrderId);
        }
        if (channel != null) {
            postEntry.addParam("channel", channel);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, RECHARGE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 车辆控制命令
     */
    public void controlcmd(String carId, String type, String orderId) {
        // The URL is CAR_HOST followed by three query pairs; carId "7", type "1" and orderId "9"
        // give CAR_HOST + "&carid=7&type=1&orderid=9". Null arguments become the text "null"
        // through string concatenation.
        String url = CAR_HOST + "&carid=" + carId + "&type=" + type + "&orderid="
                + orderId;
        UtilLog.log(">>>controlcmd>>>", url);
        // No PostEntry is built: the task receives null in its place, so everything the endpoint
        // needs is in the URL itself.
        JSONTask jsonTask = new JSONTask(handler, null, CONTROLCMD, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 通过网点ID获取网点信息
     *
     * @param branchId 网点id
     */
    public void getBranchById(String branchId) {
        // branchId is dropped only when null; the reply is tagged GET_BRANCH_INFO_BY_ID.
        String url = HOST + "/client/getBranchById.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (branchId != null) {
            postEntry.addParam("branchId", branchId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 网点信息: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GET_BRANCH_INFO_BY_ID, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据订单ID(官网) 获取(可续订)历史订单列表
     *
     * @param orderId 订单ID(官网)
     */
    public void getCurOrderRenewListById(String orderId) {
        // Calls repeatOrderList.do with orderId, which is dropped only when null, and tags the
        // reply GET_CURORDER_RENEW_LIST.
        String url = HOST + "/order/repeatOrderList.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (orderId != null) {
            postEntry.addParam("orderId", orderId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 续订时间订单列表: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GET_CURORDER_RENEW_LIST, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取生成流水号
     *
     * @param uid    用户id
     * @param price  充值金额
     * @param channel 支付渠道
     * @param type   操作类型
     * @param longitude
     * @param latitude
     */
    public void createPayNum(String uid, String price, String channel,
                             String type, String longitude, String latitude) {
        // uid, price, channel and type are dropped only when null; the coordinates come from
        // arguments and are dropped when Util.isStringEmpty reports them empty.
        String url = HOST + "/account/createPayNum.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (price != null) {
            postEntry.addParam("price", price);
        }
        if (channel != null) {
            postEntry.addParam("channel", channel);
        }
        if (type != null) {
            postEntry.addParam("type", type);
        }
        if (!Util.isStringEmpty(longitude)) {
            postEntry.addParam("longitude", longitude);
        }
        if (!Util.isStringEmpty(latitude)) {
            postEntry.addParam("latitude", latitude);
        }
        // 附加最近一次定位的地区信息
        AMapLocation aMapLocation = Locater.getInstance().getLastLocation();
        // The last fix held by the Locater singleton is attached only when one exists, adding its
        // AMap adCode, province and city; with no fix the request goes out without region data.
        if (aMapLocation != null) {
            postEntry.addParam("adCode ", aMapLocation.getAdCode());
            postEntry.addParam("province ", aMapLocation.getProvince());
            postEntry.addParam("city ", aMapLocation.getCity());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--获取生成充值流水: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, CREATEPAYNUM,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    public void getPayOrderInfo(String uid, String price, String channel, String type, String longitude, String latitude) {
        // Same parameters and location data as createPayNum, but calls createPayNumYl.do and tags
        // the reply REQUEST_GET_ALIPAY_ORDER.
        String url = HOST + "/account/createPayNumYl.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (price != null) {
            postEntry.addParam("price", price);
        }
        if (channel != null) {
            postEntry.addParam("channel", channel);
        }
        if (type != null) {
            postEntry.addParam("type", type);
        }
        if (!Util.isStringEmpty(longitude)) {
            postEntry.addParam("longitude", longitude);
        }
        if (!Util.isStringEmpty(latitude)) {
            postEntry.addParam("latitude", latitude);
        }
        AMapLocation aMapLocation = Locater.getInstance().getLastLocation();
        if (aMapLocation != null) {
            postEntry.addParam("adCode ", aMapLocation.getAdCode());
            postEntry.addParam("province ", aMapLocation.getProvince());
            postEntry.addParam("city ", aMapLocation.getCity());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values().toString());
        UtilLog.log("request--获取生成充值流水: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, REQUEST_GET_ALIPAY_ORDER, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 我的账户-车币
     *
     * @param uid 用户id
     */
    public void getAccount(String uid) {
        // uid is dropped only when null; the reply is tagged GETACCOUNT.
        String url = HOST + "/account/getAccount.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 我的账户信息: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GETACCOUNT, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 申请发票
     */
    public void applyInvoice(Invoice invoice) {
        // invoice must be non-null, because its getters are called directly; each field is sent
        // only when its getter returns non-null.
        String url = HOST + "/account/addInvoice.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (invoice.getUid() != null) {
            postEntry.addParam("uid", invoice.getUid());
        }
        if (invoice.getUserName() != null) {
            postEntry.addParam("userName", invoice.getUserName());
        }
        if (invoice.getAddress() != null) {
            postEntry.addParam("address", invoice.getAddress());
        }
        if (invoice.getPhone() != null) {
            postEntry.addParam("phone", invoice.getPhone());
        }
        if (invoice.getTitle() != null) {
            postEntry.addParam("title", invoice.getTitle());
        }
        if (invoice.getPrice() != null) {
            postEntry.addParam("price", invoice.getPrice());
        }
        if (invoice.getOrderId() != null) {
            postEntry.addParam("orderId", invoice.getOrderId());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 申请发票: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, ADDINVOICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 我的发票
     */
    public void myInvoice(String uid, String pageSize, String pageNumber) {
        // uid and the paging values are each dropped only when null; the reply is tagged
        // MYINVOICE.
        String url = HOST + "/account/getMyInvoice.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (pageSize != null) {
            postEntry.addParam("pageSize", pageSize);
        }
        if (pageNumber != null) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 我的发票: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, MYINVOICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 根据用户ID获取发票信息
     */
    public void getInvoiceByUid(String uid) {
        String url = HOST + "/user/myInvoice.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        // A null uid becomes an empty string, so the "uid" key is always present. The reply uses
        // MYINVOICE, the same code as myInvoice.
        if (uid != null) {
            postEntry.addParam("uid", uid);
        } else {
            postEntry.addParam("uid", "");
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, MYINVOICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 查询企业用车意向订单列表
     */
    public void selectCompanyConsult(String uid) {
        // uid is added unconditionally, even when null.
        String url = HOST + "/order/selectCompanyConsult.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 查询企业订单列表: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                SELECT_COMPANY_CONSULT, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 下企业意向订单
     */
    public void sendCompanyConsult(String uid, String city,
                                   String cycle, String brand, String model, String time, String number,
                                   String requirement, String company, String contact, String tel) {
        // Every field is sent unconditionally under a renamed key: uid as "userID", cycle as
        // "useTime", model as "carseries", number as "carNum", requirement as "designated_driver",
        // contact as "linkman" and tel as "phone".
        String url = HOST + "/order/sendCompanyConsult.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("userID", uid);
        postEntry.addParam("city", city);
        postEntry.addParam("useTime", cycle);
        postEntry.addParam("brand", brand);
        postEntry.addParam("carseries", model);
        postEntry.addParam("time", time);
        postEntry.addParam("carNum", number);
        postEntry.addParam("designated_driver", requirement);
        postEntry.addParam("company", company);
        postEntry.addParam("linkman", contact);
        postEntry.addParam("phone", tel);
        // remark is always an empty string; the method offers no argument for it.
        postEntry.addParam("remark", "");
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 提交企业意向订单: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                SEND_COMPANY_CONSULT, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId) {
        // orderId is dropped only when null; the reply is tagged MYORDER_CANCEL_ORDER.
        String url = HOST + "/order/cancelOrder.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (orderId != null) {
            postEntry.addParam("orderId", orderId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 取消订单: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                MYORDER_CANCEL_ORDER, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 修改订单
     */
    public void modifyOrder(String orderId, String backNet, String startTime,
                            String endTime, String deposit, String addDeposit,
                            String timeDeposit, String mileageDeposit,
                            String dispatchDeposit, String cashPledge) {
        // Calls realUpdateOrder.do. Each of the ten arguments is dropped only when null, and the
        // two times get ":00" appended, as in evaluateOrder.
        String url = HOST + "/order/realUpdateOrder.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (orderId != null) {
            postEntry.addParam("orderId", orderId);
        }
        if (backNet != null) {
            postEntry.addParam("backNet", backNet);
        }
        if (startTime != null) {
            postEntry.addParam("startTime", startTime + ":00");
        }
        if (endTime != null) {
            postEntry.addParam("endTime", endTime + ":00");
        }
        if (deposit != null) {
            postEntry.addParam("deposit", deposit);
        }
        if (addDeposit != null) {
            postEntry.addParam("addDeposit", addDeposit);
        }
        if (timeDeposit != null) {
            postEntry.addParam("timeDeposit", timeDeposit);
        }
        if (mileageDeposit != null) {
            postEntry.addParam("mileageDeposit", mileageDeposit);
        }
        if (dispatchDeposit != null) {
            postEntry.addParam("dispatchDeposit", dispatchDeposit);
        }
        if (cashPledge != null) {
            postEntry.addParam("cashPledge", cashPledge);
        }

        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 修改订单: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                MYORDER_MODIFY_ORDER, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 企业租车查询时间
     */
    public void companyTime() {
        // Sends no parameters beyond setCommon; the reply is tagged COMPANY_TIME.
        String url = HOST + "/client/companyTime.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 获取企业租车日期: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, COMPANY_TIME,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 预估修改订单
     */
    public void computeModifyOrder(String orderId, String backNet,
                                   String startTime, String endTime) {
        // Takes the same orderId, backNet and times as modifyOrder, with the same ":00" suffix,
        // but calls updateOrder.do and tags MYORDER_ESTIMATE_MODIFY_ORDER, so an estimate and the
        // later real change can be built from the same inputs.
        String url = HOST + "/order/updateOrder.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (orderId != null) {
            postEntry.addParam("orderId", orderId);
        }
        if (backNet != null) {
            postEntry.addParam("backNet", backNet);
        }
        if (startTime != null) {
            postEntry.addParam("startTime", startTime + ":00");
        }
        if (endTime != null) {
            postEntry.addParam("endTime", endTime + ":00");
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 预估修改订单: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                MYORDER_ESTIMATE_MODIFY_ORDER, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 这个是根据续订时间预估续订金额的
     *
     * @param uid 用户id
     * @param carId 车辆id
     * @param time 续订时长
     */
    public void computeRenewOrder(String uid, String carId, String time) {
        // The time argument travels under the key "duration"; all three values are dropped only
        // when null.
        String url = HOST + "/order/computeRenew.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (carId != null) {
            postEntry.addParam("carId", carId);
        }
        if (time != null) {
            postEntry.addParam("duration", time);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 预估续订押金: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                MYORDER_CURORDER_ESTIMATE_RENEW, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 续订订单
     *
     * @param uid 用户id
     * @param orderId 订单id（官网）
     * @param time 租时id
     * @param startTime 续订开始时间
     * @param endTime 续订结束时间
     * @param deposit 总金额
     * @param mileageDeposit 里程费
     * @param timeDeposit 时长费
     * @param cashPledge 现金抵押金额
     */
    public void renewOrder(String uid, String orderId, String time,
                           String startTime, String endTime, String deposit,
                           String mileageDeposit, String timeDeposit, String cashPledge) {
        // time is sent as "orderTime", and startTime and endTime are sent without the ":00" suffix
        // that modifyOrder adds; callers must pass them already in the server's form.
        String url = HOST + "/order/renewOrder.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (orderId != null) {
            postEntry.addParam("orderId", orderId);
        }
        if (time != null) {
            postEntry.addParam("orderTime", time);
        }
        if (startTime != null) {
            postEntry.addParam("startTime", startTime);
        }
        if (endTime != null) {
            postEntry.addParam("endTime", endTime);
        }
        if (deposit != null) {
            postEntry.addParam("deposit", deposit);
        }
        if (mileageDeposit != null) {
            postEntry.addParam("mileageDeposit", mileageDeposit);
        }
        if (timeDeposit != null) {
            postEntry.addParam("timeDeposit", timeDeposit);
        }
        if (cashPledge != null) {
            postEntry.addParam("cashPledge", cashPledge);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 续订订单: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                MYORDER_CURORDER_RENEW, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 修改登陆密码
     */
    public void updatePwdByPhone(String phone, String code, String pwd) {
        // phone goes out as "account" and code as "sms", the same keys register uses; pwd is added
        // as the caller supplies it, and each is dropped only when null.
        String url = HOST + "/user/updatePwdByPhone.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (phone != null) {
            postEntry.addParam("account", phone);
        }
        if (code != null) {
            postEntry.addParam("sms", code);
        }
        if (pwd != null) {
            postEntry.addParam("pwd", pwd);
        }

        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, UPDATEPWDBYPHONE,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取可续订相关信息，时间轴与可续时长
     *
     * @param uid 用户id
     * @param carId 车辆id
     */
    public void getRenewFullInfo(String uid, String carId) {
        // uid and carId are dropped only when null; the reply is tagged
        // GET_CURORDER_RENEW_FULL_INFO.
        String url = HOST + "/order/getRenewFullInfo.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (uid != null) {
            postEntry.addParam("uid", uid);
        }
        if (carId != null) {
            postEntry.addParam("carId", carId);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 获取可续订相关信息，时间轴与可续时长: ", postEntry
                .getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                GET_CURORDER_RENEW_FULL_INFO, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 投诉/建议
     *
     * @param type 投诉类型
     * @param contentType 内容类型
     * @param name 姓名
     * @param tel 联系电话
     * @param msg 投诉信息
     * @param uid 用户ID
     */
    public void complain(String type, String contentType, String name,
                         String tel, String msg, String uid) {
        // type, contentType and name are added unconditionally; tel travels as "telephone" and msg
        // as "content".
        String url = HOST + "/client/complain.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("type", type);
        postEntry.addParam("contentType", contentType);
        postEntry.addParam("name", name);
        postEntry.addParam("telephone", tel);
        postEntry.addParam("content", msg);
        // A null uid is replaced by an empty string, so the "uid" key is always present.
        if (uid == null) {
            postEntry.addParam("uid", "");// 匿名反馈
        } else {
            postEntry.addParam("uid", uid);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 投诉/建议: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_COMPLAIN,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 车辆信息
     */
    public void getCarInfo(String carid) {
        // The carid argument goes out as "carId", unconditionally.
        String url = HOST + "/client/getCarInfo.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("carId", carid);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 获取车辆信息: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_CAR_INFO,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 修改密码
     */
    public void passwd(String userId, String pwd, String newPwd) {
        // userId is added unconditionally; the old and new passwords are hashed separately with
        // fresh MD5 instances, and the new one is sent under "newpwd".
        String url = HOST + "/profile/passwd.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("userId", userId);
        postEntry.addParam("pwd", new MD5().getMD5ofStr(pwd));
        postEntry.addParam("newpwd", new MD5().getMD5ofStr(newPwd));
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, PASSWD,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 银联的TN
     */
    public void getTn(String uid, String ammount, String type, String longitude, String latitude) {
        // uid, the amount (sent as "money") and type use TextUtils.isEmpty, so null and "" are
        // both dropped; the location data is attached as in createPayNum.
        String url = HOST + "/account/upmpPayServer.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (!TextUtils.isEmpty(uid)) {
            postEntry.addParam("uid", uid);
        }
        if (!TextUtils.isEmpty(ammount)) {
            postEntry.addParam("money", ammount);
        }
        if (!TextUtils.isEmpty(type)) {
            postEntry.addParam("type", type);
        }
        if (!Util.isStringEmpty(longitude)) {
            postEntry.addParam("longitude", longitude);
        }
        if (!Util.isStringEmpty(latitude)) {
            postEntry.addParam("latitude", latitude);
        }
        // 附加最近一次定位的地区信息
        AMapLocation aMapLocation = Locater.getInstance().getLastLocation();
        if (aMapLocation != null) {
            postEntry.addParam("adCode ", aMapLocation.getAdCode());
            postEntry.addParam("province ", aMapLocation.getProvince());
            postEntry.addParam("city ", aMapLocation.getCity());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 获取银联TN: ", postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GETTN, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 退款
     *
     * @param uid 用户ID
     * @param type 退款类型
     */
    public void accountRefund(String uid, String type) {
        // uid and type are added unconditionally, and type goes out under the key "refund".
        String url = HOST + "/account/accountRefund.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addParam("refund", type);
        // The coordinates come from the globals Finals.Lbsx and Finals.Lbsy, not from arguments;
        // concatenating with "" turns each into text, where a null reference becomes "null" and a
        // number its decimal form.
        if (!Util.isStringEmpty("" + Finals.Lbsx)) {
            postEntry.addParam("longitude", "" + Finals.Lbsx);
        }
        if (!Util.isStringEmpty("" + Finals.Lbsy)) {
            postEntry.addParam("latitude", "" + Finals.Lbsy);
        }
        // 附加最近一次定位的地区信息
        AMapLocation aMapLocation = Locater.getInstance().getLastLocation();
        if (aMapLocation != null) {
            postEntry.addParam("adCode ", aMapLocation.getAdCode());
            postEntry.addParam("province ", aMapLocation.getProvince());
            postEntry.addParam("city ", aMapLocation.getCity());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                ACCOUNTREFUND, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 申请发票
     *
     * @param uid 用户ID
     * @param orderIds 订单id(官网)
     * @param invoiceAmount 开票金额
     * @param title 发票抬头
     * @param address 配送地址
     * @param invoiceType 发票类型，"2" 按 "0" 提交
     * @param recipient 收件人
     * @param phone 手机号
     * @param taxregistryNumber 税务登记号
     * @param bankName 开户行名称
     * @param bankAccount 银行账号
     * @param regAddress 注册地址
     * @param regPhone 注册电话
     * @param mailAddress 邮寄地址
     */
    public void applyInvoice(String uid, String orderIds,
                             String invoiceAmount, String title, String address, String invoiceType,
                             String recipient, String phone, String taxregistryNumber,
                             String bankName, String bankAccount, String regAddress,
                             String regPhone, String mailAddress) {
        String url = HOST + "/account/applyRecordInvoice.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        // The first five fields are added unconditionally, as is recipient and phone below.
        postEntry.addParam("uid", uid);
        postEntry.addParam("orderIds", orderIds);
        postEntry.addParam("invoiceAmount", invoiceAmount);
        postEntry.addParam("title", title);
        postEntry.addParam("address", address);
        // "2".equals(...) is null-safe: "2" is rewritten to "0", while any other value, including
        // null, is passed through unchanged.
        if ("2".equals(invoiceType)) {
            postEntry.addParam("invoiceType", "0");
        } else {
            postEntry.addParam("invoiceType", invoiceType);
        }
        postEntry.addParam("recipient", recipient);
        postEntry.addParam("phone", phone);
        // The tax and bank fields are optional and each is sent only when Util.isStringEmpty
        // reports it non-empty.
        if (!Util.isStringEmpty(taxregistryNumber)) {
            postEntry.addParam("taxregistryNumber", taxregistryNumber);
        }
        if (!Util.isStringEmpty(bankName)) {
            postEntry.addParam("bankName", bankName);
        }
        if (!Util.isStringEmpty(bankAccount)) {
            postEntry.addParam("bankAccount", bankAccount);
        }
        if (!Util.isStringEmpty(regAddress)) {
            postEntry.addParam("regAddress", regAddress);
        }
        if (!Util.isStringEmpty(regPhone)) {
            postEntry.addParam("regPhone", regPhone);
        }
        // mailAddress is always present: it becomes an empty string when
        // com.melvetix.utils.Util.isStringEmpty reports it empty.
        postEntry.addParam("mailAddress", com.melvetix.utils.Util.isStringEmpty(mailAddress) ? "" : mailAddress);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_INVOICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取发票信息
     */
    public void applyInvoice0(String uid, String orderIds,
                              String invoiceAmount, String title, String address, String invoiceType,
                              String recipient, String phone) {
        // Calls getInvoiceInfo.do with the first eight fields of applyInvoice, all unconditional
        // and without the "2" to "0" rewrite, and tags the reply REQUEST_INVOICE1.
        String url = HOST + "/account/getInvoiceInfo.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addParam("orderIds", orderIds);
        postEntry.addParam("invoiceAmount", invoiceAmount);
        postEntry.addParam("title", title);
        postEntry.addParam("address", address);
        postEntry.addParam("invoiceType", invoiceType);
        postEntry.addParam("recipient", recipient);
        postEntry.addParam("phone", phone);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_INVOICE1, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 卡充值
     *
     * @param id 用户ID
     * @param cardKey 卡密
     */
    public void doCardRecharge(String id, String cardKey) {
        // id and cardKey are each dropped only when null; the card key goes out under the
        // lower-case key "cardkey".
        String url = HOST + "/account/cardRecharge.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (id != null)
            postEntry.addParam("id", id);
        if (cardKey != null)
            postEntry.addParam("cardkey", cardKey);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, CARD_RECHARGE,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 记录接口的使用情况
     *
     * @param method 接口名称
     * @param uid 用户ID
     * @param deviceId 设备ID
     * @param system 系统类型
     * @param versions 系统版本
     * @param appVersion app版本
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void makeAppActionRecord(String method, String uid,
                                    String deviceId, String system, String versions, String appVersion,
                                    String longitude, String latitude) {
        // method is always sent as "name"; the rest are optional and renamed: deviceId as
        // "device", system as "osType" and versions as "osVersion".
        String url = HOST + "/client/recordInterface.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("name", method);
        if (!Util.isStringEmpty(uid)) {
            postEntry.addParam("uid", uid);
        }
        if (!Util.isStringEmpty(deviceId)) {
            postEntry.addParam("device", deviceId);
        }
        if (!Util.isStringEmpty(system)) {
            postEntry.addParam("osType", system);
        }
        if (!Util.isStringEmpty(versions)) {
            postEntry.addParam("osVersion", versions);
        }
        if (!Util.isStringEmpty(appVersion)) {
            postEntry.addParam("appVersion", appVersion);
        }
        if (!Util.isStringEmpty(longitude)) {
            postEntry.addParam("longitude", longitude);
        }
        if (!Util.isStringEmpty(latitude)) {
            postEntry.addParam("latitude", latitude);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        // The reply is tagged GETORDERPRICE although the endpoint is recordInterface.do.
        JSONTask jsonTask = new JSONTask(handler, postEntry, GETORDERPRICE,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 扫码，验证是否可使用
     *
     * @param uid 用户ID
     */
    public void checkPileUseable(String uid, String pileNumber) {
        // uid and pileNumber are both added unconditionally; the reply is tagged
        // CHECK_PILE_USEABLE.
        String url = HOST + "/charge/checkUserAndPile.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addParam("pileNumber", pileNumber);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                CHECK_PILE_USEABLE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取动态参数
     */
    public void getClientParams() {
        // Sends no parameters beyond setCommon; the reply is tagged GET_PARAMS.
        String url = HOST + "/client/getClientParams.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_PARAMS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 实名认证
     *
     * @param uid 用户ID
     * @param headImg 认证图片
     */
    public void userConfirm(String uid, byte[] headImg) {
        // Uses setCommon(0, 0) like the other image uploads; uid is sent unconditionally.
        String url = HOST + "/user/confirm.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(0, 0);
        postEntry.addParam("uid", uid);
        // With an image the bytes are Base64-encoded into "pic"; without one, "pic" is still
        // added, with a null value.
        if (headImg != null) {
            postEntry.addParam("pic", new String(Base64.encode(headImg)));
        } else {
            postEntry.addParam("pic", null);
        }
        // picType is always ".jpg", so the bytes must be JPEG data.
        postEntry.addParam("picType", ".jpg");
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--profileEdit: ", postEntry.toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, USER_CONFIRM,
                null);
        // setReqModel(1) is called between construction and execute; only the three image uploads
        // (this method and both bindCar overloads) change it.
        jsonTask.setReqModel(1);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 车主绑定
     *
     * @param uid 用户ID
     * @param brand 车品牌
     * @param model 车系列
     * @param plateNum 车牌号
     * @param engineNum 引擎号
     * @param drivePic 行驶证
     */
    public void bindCar(String uid, String brand, String model,
                        String plateNum, String engineNum, String remark, String diyModel,
                        byte[] drivePic, String vin) {
        String url = HOST + "/user/boundCar.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(0, 0);
        // uid, brand, model, plateNum, engineNum, remark and vin are added unconditionally;
        // diyModel only when Util.isStringEmpty reports it non-empty.
        postEntry.addParam("uid", uid);
        postEntry.addParam("brand", brand);
        postEntry.addParam("model", model);
        postEntry.addParam("plateNum", plateNum);
        postEntry.addParam("engineNum", engineNum);
        postEntry.addParam("remark", remark);
        postEntry.addParam("vin", vin);
        if (!Util.isStringEmpty(diyModel))
            postEntry.addParam("diyModel", diyModel);
        // The licence picture follows the same pattern as userConfirm: Base64 text when present, a
        // null value under "pic" when absent, with picType fixed at ".jpg".
        if (drivePic != null) {
            postEntry.addParam("pic", new String(Base64.encode(drivePic)));
        } else {
            postEntry.addParam("pic", null);
        }
        postEntry.addParam("picType", ".jpg");
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--profileEdit: ", postEntry.toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, CAR_BIND,
                null);
        // Like userConfirm, the task is switched with setReqModel(1) before execute; the reply is
        // tagged CAR_BIND.
        jsonTask.setReqModel(1);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 上传行驶证
     *
     * @param uid 用户ID
     * @param headImg 行驶证
     */
    public void bindCar(String uid, byte[] headImg) {
        // Calls uploadDrivePic.do with only uid and the picture, using the same encoding and
        // ".jpg" type as the full bindCar, and tags the reply CAR_BIND1.
        String url = HOST + "/user/uploadDrivePic.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(0, 0);
        postEntry.addParam("uid", uid);
        if (headImg != null) {
            postEntry.addParam("pic", new String(Base64.encode(headImg)));
        } else {
            postEntry.addParam("pic", null);
        }
        postEntry.addParam("picType", ".jpg");
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request--profileEdit: ", postEntry.toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, CAR_BIND1,
                null);
        jsonTask.setReqModel(1);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取我的消息列表
     */
    public void getMyMessage(String id, String pageNumber, String pushtype) {
        String url = HOST + "/client/getMyMessage.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        // The id argument is sent under the key "phone" and only when non-empty.
        if (!TextUtils.isEmpty(id)) {
            postEntry.addParam("phone", id);
        }
        if (!TextUtils.isEmpty(pageNumber)) {
            postEntry.addParam("pageNumber", pageNumber);
        }
        // The page size is fixed at "10" here, and pushType is added even when null.
        postEntry.addParam("pageSize", "10");
        postEntry.addParam("pushType", pushtype);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        UtilLog.log("request-- 我的消息: ", postEntry.getParam_values().toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_MY_MESSAGE,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 保存推送channel
     */
    public void setPushChannelId(String userid, String channelId,
                                 String terminal) {
        // uid and channelId are dropped when TextUtils.isEmpty is true; terminal is added
        // unconditionally.
        String url = HOST + "/client/pushChannel.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (!TextUtils.isEmpty(userid)) {
            postEntry.addParam("uid", userid);
        }
        if (!TextUtils.isEmpty(channelId)) {
            postEntry.addParam("channelId", channelId);
        }
        postEntry.addParam("terminal", terminal);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, SET_CHANNEL_ID,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 分享成功
     */
    public void shareSuccess(String uid, String tradeNo) {
        // uid and tradeNo are each dropped when null or empty; the reply is tagged SHARED_SUCCESS.
        String url = HOST + "/coupon/shareCouponSuccess.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (!TextUtils.isEmpty(uid)) {
            postEntry.addParam("uid", uid);
        }
        if (!TextUtils.isEmpty(tradeNo)) {
            postEntry.addParam("tradeNo", tradeNo);
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, SHARED_SUCCESS,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取品牌字典
     */
    public void getCarBrands() {
        // Calls getDict.do with no parameters beyond setCommon and tags GET_CAR_BANDS, distinct
        // from getCarBrand's endpoint and code.
        String url = HOST + "/dict/getDict.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_CAR_BANDS,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取充电参数设置
     */
    public void getChargingParams() {
        // Like getPiles, the user ID comes from Finals.user and is left out when that field is
        // null.
        String url = HOST + "/account/getChargeDiscount.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        if (Finals.user != null) {
            postEntry.addParam("uid", Finals.user.getId());
        }
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, GET_CHARGING_PARAMS,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 关联账号
     */
    public void bind(String account, String pwd, String id) {
        // The password is hashed with MD5 as in login but sent under "password", not "pwd"; the
        // user being linked to goes out as "uid".
        String url = HOST + "/user/associate.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("account", account);
        postEntry.addParam("password", new MD5().getMD5ofStr(pwd));
        postEntry.addParam("uid", id);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, REQUEST_BIND,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 切换账号
     */
    public void switchAccount(String uid) {
        // uid is added unconditionally; the reply is tagged REQUEST_SWITCH.
        String url = HOST + "/user/switchAccount.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, REQUEST_SWITCH,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 设置切换车币模式
     */
    public void setCoinsKey(String key, String uid) {
        // key and uid are both added unconditionally; the reply is tagged REQUEST_SET_CIONS.
        String url = HOST + "/account/switchCoinsKey.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("key", key);
        postEntry.addParam("uid", uid);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry, REQUEST_SET_CIONS,
                null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取可提现金额列表
     */
    public void getAccoutWithdraw(String uid, String pageNumber, String pageSize) {
        // Calls accountDetailsForInvoice.do with uid and both paging values added unconditionally,
        // and tags the reply REQUEST_GET_ACCOUNT_WITHDRAW.
        String url = HOST + "/account/accountDetailsForInvoice.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addParam("pageNumber", pageNumber);
        postEntry.addParam("pageSize", pageSize);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_ACCOUNT_WITHDRAW, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取可开票金额列表
     */
    public void getAccoutInvoice(String uid) {
        // Calls recordDetailsForInvoice.do with uid only and tags the reply
        // REQUEST_GET_ACCOUNT_FLOWS.
        String url = HOST + "/account/recordDetailsForInvoice.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_ACCOUNT_FLOWS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    /**
     * 获取权限列表
     */
    public void getPermissions(String uid) {
        // uid is added unconditionally; SvcCont is still taken after both addParam and setCommon,
        // so it holds the full parameter text.
        String url = HOST + "/dict/getPermissions.do";
        PostEntry postEntry = new PostEntry();
        postEntry.addParam("uid", uid);
        postEntry.setCommon(1, 0);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_PERMISSIONS, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    public void getInvoiceSettings(String uid) {
        // Calls getInvoiceSetting.do with uid only and tags the reply REQUEST_GET_INVOICE.
        String url = HOST + "/user/getInvoiceSetting.do";
        PostEntry postEntry = new PostEntry();
        postEntry.addParam("uid", uid);
        postEntry.setCommon(1, 0);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_GET_INVOICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }

    public void setInvoiceInfo(String uid, String invoiceType, String title,
                               String companyTitle, String taxregistryNumber, String bankName,
                               String accountNumber, String registAddress, String phone) {
        // All nine fields are added unconditionally, null included, and posted to
        // invoiceSetting.do under REQUEST_SET_INVOICE.
        String url = HOST + "/user/invoiceSetting.do";
        PostEntry postEntry = new PostEntry();
        postEntry.setCommon(1, 0);
        postEntry.addParam("uid", uid);
        postEntry.addParam("invoiceType", invoiceType);
        postEntry.addParam("title", title);
        postEntry.addParam("companyTitle", companyTitle);
        postEntry.addParam("taxregistryNumber", taxregistryNumber);
        postEntry.addParam("bankName", bankName);
        postEntry.addParam("accountNumber", accountNumber);
        postEntry.addParam("registAddress", registAddress);
        postEntry.addParam("phone", phone);
        postEntry.addSvcContValue(SvcCont, postEntry.getParam_values()
                .toString());
        JSONTask jsonTask = new JSONTask(handler, postEntry,
                REQUEST_SET_INVOICE, null);
        jsonTasks.add(jsonTask);
        jsonTask.execute(url);
    }
}
