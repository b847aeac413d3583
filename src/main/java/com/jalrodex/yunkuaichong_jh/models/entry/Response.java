/*
 * Turns one server reply in JSON into a Serializable object whose public fields hold whatever that
 * reply's message type carried. The JSON constructor first reads the envelope fields. It then
 * unwraps the SvcCont payload: Base64, DES-decrypt, optional GZip, UTF-8 and URL-decode when IsSec
 * is "1", or a plain nested object otherwise. It then runs exactly one branch chosen by MsgType,
 * which fills only the fields that message owns and leaves every other field null or zero.
 * Failures are caught and logged, never rethrown, so callers get a partly filled object and must
 * null-check the field they expect; the static helpers read values with defaults instead of
 * exceptions.
 */
package com.jalrodex.yunkuaichong_jh.models.entry;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.models.bean.AdvertisementBean;
import com.jalrodex.yunkuaichong_jh.models.bean.AliPayOrderInfo;
import com.jalrodex.yunkuaichong_jh.models.bean.BandBean1;
import com.jalrodex.yunkuaichong_jh.models.bean.BrandBean;
import com.jalrodex.yunkuaichong_jh.models.bean.CarBean;
import com.jalrodex.yunkuaichong_jh.models.bean.CarInfoBean;
import com.jalrodex.yunkuaichong_jh.models.bean.CarInfoListModel;
import com.jalrodex.yunkuaichong_jh.models.bean.CarModelBean;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordDetailsBean;
import com.jalrodex.yunkuaichong_jh.models.bean.Coupon;
import com.jalrodex.yunkuaichong_jh.models.bean.CouponHistory;
import com.jalrodex.yunkuaichong_jh.models.bean.EnterpriseCarIntentBean;
import com.jalrodex.yunkuaichong_jh.models.bean.FeedbackBean;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceBean;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceSettingInfo;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceSettings;
import com.jalrodex.yunkuaichong_jh.models.bean.MyAccount;
import com.jalrodex.yunkuaichong_jh.models.bean.MyMsg;
import com.jalrodex.yunkuaichong_jh.models.bean.OrderBean;
import com.jalrodex.yunkuaichong_jh.models.bean.OrderPrice;
import com.jalrodex.yunkuaichong_jh.models.bean.OrderTimeBean;
import com.jalrodex.yunkuaichong_jh.models.bean.PayValueBean;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.models.bean.RenewBean;
import com.jalrodex.yunkuaichong_jh.models.bean.RenewInfoBean;
import com.jalrodex.yunkuaichong_jh.models.bean.ReturnCarBean;
import com.jalrodex.yunkuaichong_jh.models.bean.Site;
import com.jalrodex.yunkuaichong_jh.models.bean.SiteBean;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.models.bean.Stream;
import com.jalrodex.yunkuaichong_jh.models.bean.StreamBean;
import com.jalrodex.yunkuaichong_jh.models.bean.UseCarTimeBean;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.models.biz.EvaluateOrder;
import com.jalrodex.yunkuaichong_jh.models.biz.EvaluateUpdateOrder;
import com.jalrodex.yunkuaichong_jh.models.biz.OrderSubmit;
import com.jalrodex.yunkuaichong_jh.new_beans.AliCarInfo;
import com.jalrodex.yunkuaichong_jh.new_beans.OperatorBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ConfigBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.UpgradeBean;
import com.melvetix.utils.Base64;
import com.jalrodex.yunkuaichong_jh.util.DES;
import com.melvetix.utils.GZipUtil;
import com.melvetix.utils.UtilLog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回 response
 */

public class Response implements Serializable {
    /**
     * Fixed id so serialized instances stay readable across builds while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String message;//描述消息
    /**
     * Comes from "Code" for replies that carry MsgType and from lowercase "code" for replies that
     * do not; 0 when absent or not numeric.
     */
    public int code;// 描述消息的状态

    /**
     * Set by "003" from totalNumber; stays 0 when that key is absent, even if piles were parsed.
     */
    public int pileNum;
    /**
     * Chooses the single parsing branch in the JSON constructor; null when the reply has no
     * MsgType.
     */
    public String MsgType;
    public String IsSec;// 是否加密 1 是 ；0 否
    public String IsZip;// 是否被压缩
    /**
     * Filled by "007" from the optional payload key "key".
     */
    public String couponFlag;


    /**
     * Filled by "001" from the stations array.
     */
    public ArrayList<StationBean> lstStation;
    /**
     * Filled by "002" from the same stations key, kept apart from lstStation so the two lists
     * never overwrite each other.
     */
    public ArrayList<StationBean> lstStation1;
    /**
     * Filled by "0301" from the data array.
     */
    public ArrayList<UseCarTimeBean> lstUseCarTime;
    /**
     * Filled by "003" from the required piles array.
     */
    public ArrayList<PileBean> lstPile;
    /**
     * Filled by "006" together with chargeRecordTotal and totalConsume.
     */
    public ArrayList<ChargeRecordBean> lstChargeRecord;
    /**
     * Filled by "141" from records, without totals.
     */
    public ArrayList<ChargeRecordBean> lstChargeRecord1;
    /**
     * Filled by "901" from the brands array.
     */
    public ArrayList<CarModelBean> lstCarModel;
    /**
     * Filled by "008"; its pile object is required.
     */
    public PileBean pileBean;
    /**
     * Filled by "0110"; its pile object is optional.
     */
    public PileBean pileBeanNew;
    /**
     * Filled by "0074" from carseries.
     */
    public ArrayList<FeedbackBean> lstFeedback;

    /**
     * Filled by both "004" and "010" from the record object.
     */
    public ChargeStatusBean beanRecordStatus;
    /**
     * Filled by "007" from the required detail object.
     */
    public ChargeRecordDetailsBean beanChargeDetails;

    /**
     * Filled by "011" from the whole payload.
     */
    public ConfigBean confBean;
    /**
     * Filled by "0001"; also carries the envelope code and message.
     */
    public UpgradeBean upgrade;
    /**
     * Shared by "009", "0012" and "0076", which all parse flows and total the same way.
     */
    public StreamBean sTreamBean;
    /**
     * Filled only by "140", so that reply cannot clobber sTreamBean.
     */
    public StreamBean sTreamBean1;
    /**
     * Written by "0023", "0024", "0026" and "0027"; callers read it without knowing which of the
     * four arrived.
     */
    public SiteBean brachBean;
    /**
     * Same list that is stored inside brachBean.
     */
    public ArrayList<Site> branches;
    /**
     * Filled by "0029"; "0074" replaces it with a fresh empty model.
     */
    public CarInfoListModel carInfoListModel;
    /**
     * Same list that is stored inside carInfoListModel by "0029".
     */
    public ArrayList<CarInfoBean> cars;
    /**
     * Filled by "0032", where the cars key holds a single object.
     */
    public CarInfoBean carInfo;
    /**
     * Filled by "0031" from the whole payload.
     */
    public OrderTimeBean orderTimeBean;
    /**
     * Filled by "0016" from the whole payload.
     */
    public EvaluateOrder evaluateOrder;
    /**
     * Filled by "0050" from the whole payload.
     */
    public EvaluateUpdateOrder evaluateUpdateOrder;
    /**
     * Filled by "0017" from the whole payload.
     */
    public OrderSubmit orderSubmit;
    /**
     * currentOrderInfo comes from "0014", orderInfo from "0015"; both read the order object.
     */
    public OrderBean currentOrderInfo, orderInfo;
    /**
     * Read by "0014" only when an order is present, and only if currentPledge exists.
     */
    public String currentPledge;//当前订单押金
    /**
     * Filled by "0013"; histroyOrderInfoTotalNum is read in the same step.
     */
    public List<OrderBean> histroyOrderInfo;
    public int histroyOrderInfoTotalNum;
    /**
     * Read from the top-level envelope for every message type; 0 when absent.
     */
    public long currentTime;//返回的当前时间
    /**
     * Filled by "0042" from adLists.
     */
    public List<AdvertisementBean> advertisements;
    /**
     * Filled by "110" when user is present.
     */
    public User user;
    /**
     * Built by both "0039" and "902" by flattening a grouped brand map.
     */
    public List<BrandBean> brandsList;
    /**
     * Filled by "903" from models.
     */
    public List<CarBean> modeList;

    /**
     * Filled by "0047" from suitableCoupon.
     */
    public ArrayList<Coupon> suitableCouponList;//合适的优惠券列表
    /**
     * Filled by "0008" from hosts.
     */
    public ArrayList<String> hostsList;//ip 地址列表
    /**
     * Static, so one "0028" reply replaces the list that every Response and every holder of
     * Response.areas reads.
     */
    public static ArrayList<String> areas;//城市列表
    /**
     * Static and never assigned in this class.
     */
    public static ArrayList<Site> sites;//网点列表
    /**
     * Raw payload text from "0078", left for the caller to parse.
     */
    public String carPriceJsonStr;//车辆 价格
    /**
     * Filled by "0019" from renewOrderList.
     */
    public List<RenewBean> curOrderRenewList;//当前订单 续租记录
    /**
     * Filled by both "0040" and "301" from mymess.
     */
    public List<MyMsg> messageList;//消息列表
    /**
     * Filled by "202" from coupons.
     */
    public ArrayList<Coupon> listCoupon;
    /**
     * Filled by "151" from invoices.
     */
    public List<InvoiceBean> invoiceList;
    /**
     * Both filled by "142" from the optional count and amount keys.
     */
    public String companyCount, invoiceAmount;
    /**
     * Filled by "142" from the optional list array.
     */
    public ArrayList<OperatorBean> operatorList;
    /**
     * Filled by "1017"; created even when none of its keys are present.
     */
    public AliCarInfo aliCarInfo;
    /**
     * leftCoupon, totalnum and totalfee are filled by "0046".
     */
    public String leftCoupon, totalnum, totalfee;
    /**
     * Filled by "0045" from couponRecordLists.
     */
    public List<CouponHistory> couponRecordList;
    /**
     * Filled by "0051" as a positional list; see that branch for the index order.
     */
    public List<String> renewResult;
    /**
     * Filled by "0052" from the whole payload.
     */
    public RenewInfoBean renewInfo;

    /**
     * Filled by "0062"; each element is one flat object turned into a string-to-string map.
     */
    public List<Map<String, String>> leaseList = null;

    /**
     * Filled by "904" from the menus object.
     */
    public HashMap<String, String> permissions;//权限列表
    /**
     * Not assigned anywhere in this class.
     */
    public String uuid;
    /**
     * Not assigned anywhere in this class.
     */
    public String exceptionMsg;//返回的异常信息

    /**
     * "0088" sets both tn and flowId; "0058" sets flowId only.
     */
    public String tn, flowId;//支付订单数据
    /**
     * Built by "0058" and by "160"; the two messages read different keys.
     */
    public AliPayOrderInfo mAliPayOrderInfo;

    /**
     * Set by "006" from total.
     */
    public int chargeRecordTotal;//充电记录总量
    /**
     * Set by "006" from consume, kept as text.
     */
    public String totalConsume;
    /**
     * Set by "003" when present, otherwise null.
     */
    public String isCollection;//是否收藏
    /**
     * Filled by "0059" from cons.
     */
    public List<EnterpriseCarIntentBean> enterpriseCarIntentList;//用车意向查询结果
    /**
     * Filled by "0055" from the whole payload.
     */
    public ReturnCarBean returnCarInfo;//我的车辆-返回结果

    /**
     * Filled by "0053" from the account object.
     */
    public MyAccount myAccount;

    /**
     * Filled by "0073" from the whole payload.
     */
    public OrderPrice orderPrice;

    /**
     * Filled by "514" from setting1 and setting2.
     */
    public InvoiceSettingInfo invoiceSettings;

    /**
     * lstPayValue comes from chargeDiscount and lstPayValue0 from chargeAmountList; each is
     * optional on its own.
     */
    public ArrayList<PayValueBean> lstPayValue, lstPayValue0;//充值优惠, 充值金额 (MsgType 120)


    /**
     * Leaves every field at its default: null for objects, 0 for numbers.
     */
    public Response() {
    }

    /**
     * 按 MsgType 解析服务器返回的 JSON
     *
     * @param obj
     */
    public Response(JSONObject obj) {
        // One try wraps the whole parse. The first failure stops it, fields set before that point
        // keep their values, and nothing reaches the caller.
        try {
            // The envelope fields are read through the lenient helpers before any payload work, so
            // they are set even if decoding fails later. A missing MsgType gives null; a missing
            // Code or currentTime gives 0.
            MsgType = reJSONObjcetStr(obj, "MsgType");
            code = reJSONObjcetInt(obj, "Code");
            message = reJSONObjcetStr(obj, "message");
            currentTime = reJSONObjcetLong(obj, "currentTime");
            // Logs the raw reply, with SvcCont still in its encoded form when IsSec is "1".
            Log.d("---服务器端响应返回obj---->", obj.toString());
            // Stays null when the encoded payload is blank or decodes to blank text. Branches that
            // test it then store nothing; the others end in the generic catch.
            JSONObject jsonObject = null;
            // Only replies carrying MsgType are treated as enveloped. All others fall through to
            // the else branch, which reads just the lowercase code.
            if (!obj.isNull("MsgType")) {
                IsSec = reJSONObjcetStr(obj, "IsSec");
                IsZip = reJSONObjcetStr(obj, "IsZip");

                // IsSec has to be present here. The helper returns null for a missing key, and
                // calling equals on that ends in the generic catch with only the envelope fields
                // set.
                if (IsSec.equals("1")) {
                    // A missing SvcCont throws JSONException, which the first catch logs.
                    String svcCont = obj.getString("SvcCont");
                    // A whitespace-only SvcCont counts as no payload, and jsonObject stays null.
                    if (svcCont.trim().length() != 0) {// 解密内容
                        // The steps undo the sender's encoding in reverse: Base64 text to bytes,
                        // DES-decrypt, optional gunzip, UTF-8, then URL-decode. Changing the order
                        // would hand each step data in the wrong format.
                        byte bysvcCOnt[] = Base64.decode(svcCont);
                        byte[] by = DES.decrypt(bysvcCOnt);

                        // The constant comes first in equals, so an absent IsZip (null) simply
                        // means uncompressed.
                        if ("1".equals(IsZip)) {// 解压
                            by = GZipUtil.byteDecompress(by);
                        }

                        String strResult = new String(by, "utf-8");
                        // Runs after UTF-8 decoding, so escapes such as %7B become { before JSON
                        // parsing. URLDecoder also turns every plus sign into a space.
                        strResult = URLDecoder.decode(strResult, "utf-8");
                        Log.d("---服务器端响应返回SvcCont---->", strResult);
                        if (new String(strResult).trim().length() != 0) {// 如果是空字符串，JSON则会报错

                            jsonObject = new JSONObject(new String(strResult));
                        }

                    }
                } else {
                    // Without encryption, SvcCont must be a nested JSON object. If it is missing
                    // or not an object, getJSONObject throws and no payload field is filled.
                    jsonObject = obj.getJSONObject("SvcCont");
                }
                if (jsonObject!=null){
                    // Logs the decoded payload, including one that was decrypted.
                    Log.d("jsonObject", jsonObject.toString());
                }
                //解析 每个消息
                if ("001".equals(MsgType)) {
                    // The anonymous TypeToken subclass keeps the element type, so Gson builds
                    // StationBean items instead of generic maps.
                    Type listType = new TypeToken<ArrayList<StationBean>>() {
                    }.getType();
                    Gson gson = new Gson();

                    // The empty list is replaced on the next line. If stations is missing,
                    // getJSONArray throws and lstStation is left as this empty list.
                    lstStation = new ArrayList<StationBean>();
                    lstStation = gson.fromJson(jsonObject.getJSONArray("stations").toString(), listType);
                } else if ("002".equals(MsgType)) {// 收藏点列表
                    Type listType = new TypeToken<ArrayList<StationBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    lstStation1 = new ArrayList<StationBean>();
                    lstStation1 = gson.fromJson(jsonObject.getJSONArray("stations").toString(), listType);

                } else if ("003".equals(MsgType)) {// 网点内的车桩列表
                    // totalNumber is optional, but the piles array is required.
                    if (jsonObject.has("totalNumber")) {
                        pileNum = jsonObject.getInt("totalNumber");
                    }
                    Type listType = new TypeToken<ArrayList<PileBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    lstPile = new ArrayList<PileBean>();
                    lstPile = gson.fromJson(jsonObject.getJSONArray("piles").toString(), listType);
                    if (jsonObject.has("isCollection")) {
                        isCollection = jsonObject.getString("isCollection");
                    }

                } else if ("004".equals(MsgType)||"010".equals(MsgType)) {//充电状态

                    // With a payload present, record must be a JSON object or getJSONObject throws
                    // into the catch; a null payload skips this message entirely.
                    if (jsonObject!=null&&!Util.isStringEmpty(jsonObject.getJSONObject("record").toString())){
                        beanRecordStatus = new Gson().fromJson(jsonObject.getJSONObject("record").toString(), ChargeStatusBean.class);

                    }

                } else if ("005".equals(MsgType)) {//充电记录状态内容
                    // Nothing from this reply is stored on the Response.
                    jsonObject.toString();
                } else if ("006".equals(MsgType)) {
                    // total, consume and records are all required and read in that order. If
                    // consume is missing, chargeRecordTotal is already set while totalConsume and
                    // lstChargeRecord stay null.
                    chargeRecordTotal = jsonObject.getInt("total");
                    totalConsume = jsonObject.getString("consume");
                    Type listType = new TypeToken<ArrayList<ChargeRecordBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    lstChargeRecord = new ArrayList<ChargeRecordBean>();
                    lstChargeRecord = gson.fromJson(jsonObject.getJSONArray("records").toString(), listType);

                } else if ("141".equals(MsgType)) {
                    // Same records shape as "006", but written to a separate list with no totals.
                    Type listType = new TypeToken<ArrayList<ChargeRecordBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    lstChargeRecord1 = new ArrayList<ChargeRecordBean>();
                    lstChargeRecord1 = gson.fromJson(jsonObject.getJSONArray("records").toString(), listType);

                } else if ("008".equals(MsgType)) {
                    Gson gson = new Gson();
                    // The pile object is required; if it is missing, pileBean stays null through
                    // the JSONException catch.
                    pileBean = gson.fromJson(jsonObject.getJSONObject("pile").toString(), PileBean.class);

                }else if ("0110".equals(MsgType)) {
                    // Unlike "008", a missing pile here is normal and leaves pileBeanNew null.
                    if (jsonObject!=null && jsonObject.has("pile")){

                        Gson gson = new Gson();
                        pileBeanNew = gson.fromJson(jsonObject.getJSONObject("pile").toString(), PileBean.class);

                    }

                } else if ("007".equals(MsgType)) {
                    Gson gson = new Gson();
                    // detail is required and read first; the optional key is read only after
                    // detail parses.
                    beanChargeDetails = gson.fromJson(jsonObject.getJSONObject("detail").toString(), ChargeRecordDetailsBean.class);
                    if (jsonObject.has("key")) {
                        couponFlag = jsonObject.getString("key");
                    }

                } else if ("009".equals(MsgType)) {//我的钱包-流水帐
                    // A missing or JSON-null flows leaves sTreamBean null rather than empty.
                    if (jsonObject != null && !jsonObject.isNull("flows")) {
                        Type listType = new TypeToken<ArrayList<Stream>>() {
                        }.getType();
                        Gson gson = new Gson();
                        sTreamBean = new StreamBean();
                        ArrayList<Stream> lstStream = new ArrayList<Stream>();
                        // getString returns the array's JSON text, which Gson then parses as a
                        // list of Stream.
                        lstStream = gson.fromJson(jsonObject.getString("flows"), listType);

                        sTreamBean.setFlows(lstStream);
                        // total is read after flows is stored. If total is missing, sTreamBean
                        // already exists with its flows but without a total.
                        sTreamBean.setTotal(jsonObject.getInt("total"));
                        UtilLog.log(">>flows>>", jsonObject.getString("flows"));

                    }

                } else if ("011".equals(MsgType)) {//系统读取配置
                    Gson gson = new Gson();
                    // Gson maps the whole payload onto ConfigBean by field name and ignores keys
                    // that have no matching field.
                    confBean = gson.fromJson(jsonObject.toString(), ConfigBean.class);

                } else if ("110".equals(MsgType)) {

                    // A missing or null user leaves user null without an error.
                    if (!jsonObject.isNull("user")) {
                        Gson gson = new Gson();
                        user = gson.fromJson(jsonObject.getJSONObject("user").toString(), User.class);
                    }

                } else if ("140".equals(MsgType)) {//我的钱包-流水帐
                    // Same parsing as "009", but written to sTreamBean1.
                    if (jsonObject != null && !jsonObject.isNull("flows")) {
                        Type listType = new TypeToken<ArrayList<Stream>>() {
                        }.getType();
                        Gson gson = new Gson();
                        sTreamBean1 = new StreamBean();
                        ArrayList<Stream> lstStream = new ArrayList<Stream>();
                        lstStream = gson.fromJson(jsonObject.getString("flows"), listType);

                        sTreamBean1.setFlows(lstStream);
                        sTreamBean1.setTotal(jsonObject.getInt("total"));
                        UtilLog.log(">>flows>>", jsonObject.getString("flows"));

                    }
                } else if ("0001".equals(MsgType)) {//升级

                    Gson gson = new Gson();
                    // The envelope code and message are copied in after parsing, because they sit
                    // outside SvcCont and the payload alone would not carry them.
                    upgrade = gson.fromJson(jsonObject.toString(), UpgradeBean.class);
                    upgrade.setCode(code);
                    upgrade.setMessage(message);
                    UtilLog.log(">>upgrade>>", upgrade.toString());

                } else if ("0002".equals(MsgType)//用车日期时间提交
                        || "0009".equals(MsgType)
                        || "0003".equals(MsgType)
                        || "512".equals(MsgType)) {// 提交联系人电话

                } else if ("0024".equals(MsgType)) {//查询网点

                    // "0024" and "0026" parse the same way; branches and totalNumber are both
                    // required.
                    if (!jsonObject.isNull("branches") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<Site>>() {
                        }.getType();
                        Gson gson = new Gson();
                        brachBean = new SiteBean();
                        branches = new ArrayList<Site>();
                        branches = gson.fromJson(jsonObject.getJSONArray("branches").toString(), listType);
                        brachBean.setBranches(branches);
                        brachBean.setTotalNumber(jsonObject.getInt("totalNumber"));
                    }

                } else if ("0026".equals(MsgType)) {//查询网点

                    // Identical to "0024": branches and totalNumber are both required.
                    if (!jsonObject.isNull("branches") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<Site>>() {
                        }.getType();
                        Gson gson = new Gson();
                        brachBean = new SiteBean();
                        branches = new ArrayList<Site>();
                        branches = gson.fromJson(jsonObject.getJSONArray("branches").toString(), listType);
                        brachBean.setBranches(branches);
                        brachBean.setTotalNumber(jsonObject.getInt("totalNumber"));
                    }

                } else if ("0027".equals(MsgType)) {//普通更新网点

                    // The only site query where totalNumber is optional; when it is absent,
                    // SiteBean keeps its own default total.
                    if (!jsonObject.isNull("branches")) {
                        Type listType = new TypeToken<ArrayList<Site>>() {
                        }.getType();
                        Gson gson = new Gson();
                        brachBean = new SiteBean();
                        branches = new ArrayList<Site>();
                        branches = gson.fromJson(jsonObject.getJSONArray("branches").toString(), listType);
                        brachBean.setBranches(branches);
                        if (!jsonObject.isNull("totalNumber")) {
                            brachBean.setTotalNumber(jsonObject.getInt("totalNumber"));
                        }
                    }

                } else if ("0023".equals(MsgType)) {//比较网点 版本

                    // The list is read from getbranches but stored in the same brachBean and
                    // branches fields as the other site queries.
                    if (!jsonObject.isNull("getbranches") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<Site>>() {
                        }.getType();
                        Gson gson = new Gson();
                        brachBean = new SiteBean();
                        branches = new ArrayList<Site>();
                        branches = gson.fromJson(jsonObject.getJSONArray("getbranches").toString(), listType);
                        brachBean.setBranches(branches);
                        brachBean.setTotalNumber(jsonObject.getInt("totalNumber"));
                    }

                } else if ("0029".equals(MsgType)) {//我的车辆-查询车辆

                    // cars and totalNumber are both required once cars is present.
                    if (!jsonObject.isNull("cars") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<CarInfoBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        carInfoListModel = new CarInfoListModel();
                        cars = new ArrayList<CarInfoBean>();
                        cars = gson.fromJson(jsonObject.getJSONArray("cars").toString(), listType);
                        carInfoListModel.setCars(cars);
                        carInfoListModel.setTotalNumber(jsonObject.getInt("totalNumber"));
                    }

                } else if ("0031".equals(MsgType)) {//倒计时时间

                    if (jsonObject != null) {
                        // A TypeToken of a non-generic class gives the same type as
                        // OrderTimeBean.class.
                        Type listType = new TypeToken<OrderTimeBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        orderTimeBean = new OrderTimeBean();
                        orderTimeBean = gson.fromJson(jsonObject.toString(), listType);
                        UtilLog.log(">>0031>>", orderTimeBean.toString());
                    }

                } else if ("0016".equals(MsgType)) {//预估订单

                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The whole payload maps onto EvaluateOrder.
                        evaluateOrder = gson.fromJson(jsonObject.toString(), EvaluateOrder.class);
                        UtilLog.log(">>0016.预估订单结果 >>", evaluateOrder.toString());
                    }

                } else if ("0017".equals(MsgType)) {//预定车辆

                    Gson gson = new Gson();
                    // The whole payload maps onto OrderSubmit.
                    orderSubmit = gson.fromJson(jsonObject.toString(), OrderSubmit.class);

                } else if ("0014".equals(MsgType)) {//我的订单获取当前进行中订单

                    // currentPledge is read only when an order is present.
                    if (jsonObject != null && !jsonObject.isNull("order")) {
                        Gson gson = new Gson();
                        currentOrderInfo = gson.fromJson(jsonObject.getJSONObject("order").toString(), OrderBean.class);

                        if (jsonObject.has("currentPledge")) {
                            currentPledge = jsonObject.getString("currentPledge");
                        }

                    }

                } else if ("0013".equals(MsgType)) {//获取历史订单列表

                    // totalNumber is required once orderList is present.
                    if (jsonObject != null && !jsonObject.isNull("orderList")) {
                        Type listType = new TypeToken<List<OrderBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        histroyOrderInfo = new ArrayList<OrderBean>();
                        histroyOrderInfo = gson.fromJson(jsonObject.getJSONArray("orderList").toString(), listType);
                        histroyOrderInfoTotalNum = jsonObject.getInt("totalNumber");
                        UtilLog.log(">>0013>>", histroyOrderInfo.toString());
                    }

                } else if ("0042".equals(MsgType)) {//首页广告栏滚动元素


                    // A missing adLists leaves advertisements null.
                    if (jsonObject != null && !jsonObject.isNull("adLists")) {
                        Type listType = new TypeToken<List<AdvertisementBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        advertisements = new ArrayList<AdvertisementBean>();
                        advertisements = gson.fromJson(jsonObject.getJSONArray("adLists").toString(), listType);
                        UtilLog.log(">>0042>>", advertisements.toString());
                    }

                } else if ("0039".equals(MsgType)) {//品牌信息

                    Log.d(TAG, "--------->>0039--->" + jsonObject);

                    Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
                    Type listType = new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // reslutMap, spelled as the server sends it, maps a sort key to an inner map
                    // of code to name. For example {"A":{"c1":"n1","c2":"n2"},"B":{"c3":"n3"}}
                    // yields three beans: (A,c1,n1), (A,c2,n2), (B,c3,n3).
                    map = gson.fromJson(jsonObject.getJSONObject("reslutMap").toString(), listType);
                    Log.d(TAG, "--------->>map:" + map);
                    // A null or empty map ends the constructor with brandsList still null.
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    brandsList = new ArrayList<BrandBean>();
                    BrandBean bean;
                    for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
                        Map<String, String> childrenMap = entry.getValue();
                        // An entry whose inner map is null or empty ends the constructor at once.
                        // Beans from entries visited earlier stay, and later entries are never
                        // read.
                        if (childrenMap == null || childrenMap.isEmpty()) {
                            return;
                        }
                        for (Map.Entry<String, String> ch : childrenMap.entrySet()) {
                            bean = new BrandBean();
                            bean.setSortKey(entry.getKey());
                            bean.setBandCodeName(ch.getKey());
                            bean.setBrandName(ch.getValue());
                            brandsList.add(bean);
                        }
                    }

                } else if ("903".equals(MsgType)) {//车系列表

                    // A missing models key leaves modeList null.
                    if (jsonObject != null && !jsonObject.isNull("models")) {
                        modeList = new ArrayList<CarBean>();
                        Type listType = new TypeToken<List<CarBean>>() {
                        }.getType();
                        modeList = new Gson().fromJson(jsonObject.getJSONArray("models").toString(), listType);
                    }

                } else if ("0028".equals(MsgType))//网点所属城市一般信息

                {
                    // A missing areas key leaves the previous static list untouched.
                    if (!jsonObject.isNull("areas")) {
                        Type listType = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Cleared first, so a failing parse leaves areas null for every reader.
                        areas = null;
                        areas = gson.fromJson(jsonObject.getJSONArray("areas").toString(), listType);
                        // Two fixed labels are inserted ahead of the server's cities, so indexes 0
                        // and 1 always hold them. For example ["c1","c2"] becomes [label0, label1,
                        // "c1", "c2"].
                        areas.add(0, "附近网点");
                        areas.add(1, "常用网点");

                        UtilLog.log(">>0028>>", areas.toString());
                    }

                } else if ("0078".equals(MsgType))//车辆价格

                {
                    // Keeps the entire payload as text instead of a bean.
                    carPriceJsonStr = jsonObject.toString();

                } else if ("0010".equals(MsgType))//支付余额

                {


                } else if ("0019".equals(MsgType)) {//查询当前订单续租记录

                    // A missing renewOrderList leaves curOrderRenewList null.
                    if (jsonObject != null && !jsonObject.isNull("renewOrderList")) {
                        Type listType = new TypeToken<List<RenewBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        curOrderRenewList = new ArrayList<RenewBean>();
                        curOrderRenewList = gson.fromJson(jsonObject.getJSONArray("renewOrderList").toString(), listType);
                        UtilLog.log(">>0019>>", curOrderRenewList.toString());
                    }

                } else if ("202".equals(MsgType))//查询优惠券

                {
                    Type listType = new TypeToken<List<Coupon>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // The cast relies on Gson building an ArrayList for a List type; the coupons
                    // array is required.
                    listCoupon = (ArrayList<Coupon>) gson.fromJson(jsonObject.getJSONArray("coupons").toString(), listType);

                } else if ("151".equals(MsgType)) {

                    // invoices is optional; the log tag differs from the message type.
                    if (!jsonObject.isNull("invoices")) {

                        Type listType = new TypeToken<List<InvoiceBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        invoiceList = new ArrayList<InvoiceBean>();
                        invoiceList = gson.fromJson(jsonObject.getJSONArray("invoices").toString(), listType);
                        UtilLog.log(">>0021>>", invoiceList.toString());
                    }

                } else if ("142".equals(MsgType)) {

                    //今天开发票个数返回 请求Json
                    if (!jsonObject.isNull("count"))
                        companyCount = jsonObject.getString("count");
                    // count, amount and list are each optional; any that is absent leaves its
                    // field null.
                    if (!jsonObject.isNull("amount"))
                        invoiceAmount = jsonObject.getString("amount");

                    if (!jsonObject.isNull("list")) {
                        Type listType = new TypeToken<ArrayList<OperatorBean>>() {
                        }.getType();
                        operatorList = (new Gson()).fromJson(jsonObject.getJSONArray("list").toString(), listType);
                    }

                } else if ("1017".equals(MsgType)) {

                    //支付宝车辆信息 请求Json
                    aliCarInfo = new AliCarInfo();
                    // Each of the five keys is optional, so every setter runs only for a key that
                    // is present.
                    if (!jsonObject.isNull("engineNum"))
                        aliCarInfo.setEngineNum(jsonObject.getString("engineNum"));
                    if (!jsonObject.isNull("carModel"))
                        aliCarInfo.setCarModel(jsonObject.getString("carModel"));
                    if (!jsonObject.isNull("plateNum"))
                        aliCarInfo.setPlateNum(jsonObject.getString("plateNum"));
                    if (!jsonObject.isNull("vin"))
                        aliCarInfo.setVin(jsonObject.getString("vin"));
                    if (!jsonObject.isNull("driverIdImage"))
                        aliCarInfo.setDriverIdImage(jsonObject.getString("driverIdImage"));


                } else if ("0046".equals(MsgType)) {//我的优惠券信息 返回

                    // leftCoupon is optional and kept as text.
                    if (!jsonObject.isNull("leftCoupon")) {
                        leftCoupon = jsonObject.getString("leftCoupon");
                    }
                    if (!jsonObject.isNull("couponStatistics")) {
                        // couponStatistics must be an object or the cast fails into the generic
                        // catch. Inside it, totalnum and totalfee are both required.
                        JSONObject detail = (JSONObject) jsonObject.get("couponStatistics");
                        totalnum = detail.getString("totalnum");
                        totalfee = detail.getString("totalfee");
                    }
                } else if ("0058".equals(MsgType)) {//充值订单,获取签名信息

                    // flowId is stored on the Response and again inside mAliPayOrderInfo, and
                    // appPayRequest becomes its order info. All three keys are required; a missing
                    // merOrderId leaves the other two set.
                    flowId = jsonObject.getString("flowId");
                    mAliPayOrderInfo = new AliPayOrderInfo();
                    mAliPayOrderInfo.setFlowId(flowId);
                    mAliPayOrderInfo.setOrderInfo(jsonObject.getString("appPayRequest"));
                    mAliPayOrderInfo.setMerOrderId(jsonObject.getString("merOrderId"));

                } else if ("0010".equals(MsgType)) {//余额支付

                } else if ("0045".equals(MsgType)) {//使用优惠券历史记录

                    // A missing couponRecordLists leaves couponRecordList null.
                    if (jsonObject != null && !jsonObject.isNull("couponRecordLists")) {
                        Type listType = new TypeToken<List<CouponHistory>>() {
                        }.getType();
                        Gson gson = new Gson();
                        couponRecordList = new ArrayList<CouponHistory>();
                        couponRecordList = gson.fromJson(jsonObject.getJSONArray("couponRecordLists").toString(), listType);
                        UtilLog.log(TAG, "--------->>" + couponRecordList.toString());
                    }

                } else if ("0053".equals(MsgType)) {//我的钱包信息

                    // A missing account leaves myAccount null.
                    if (jsonObject != null && !jsonObject.isNull("account")) {
                        Gson gson = new Gson();
                        myAccount = gson.fromJson(jsonObject.getJSONObject("account").toString(), MyAccount.class);
                    }

                } else if ("0059".equals(MsgType)) {//用车意向

                    // A missing cons leaves enterpriseCarIntentList null.
                    if (jsonObject != null && !jsonObject.isNull("cons")) {
                        Type listType = new TypeToken<List<EnterpriseCarIntentBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        enterpriseCarIntentList = new ArrayList<EnterpriseCarIntentBean>();
                        enterpriseCarIntentList = gson.fromJson(jsonObject.getJSONArray("cons").toString(), listType);
                        UtilLog.log(TAG, "--------->>" + enterpriseCarIntentList.toString());
                    }

                } else if ("0018".equals(MsgType)) {//查询续租信息

                } else if ("0050".equals(MsgType)) {//预估修改订单

                    if (jsonObject != null) {
                        Log.d("---预估修改订单---->", jsonObject.toString());
                        Gson gson = new Gson();
                        // The whole payload maps onto EvaluateUpdateOrder.
                        evaluateUpdateOrder = gson.fromJson(jsonObject.toString(), EvaluateUpdateOrder.class);

                        UtilLog.log(">>renewInfo>>", evaluateUpdateOrder.toString());
                    }

                } else if ("0062".equals(MsgType)) {//司机列表 返回

                    if (jsonObject != null && !jsonObject.isNull("list")) {
                        Type listType = new TypeToken<List<Map<String, String>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        leaseList = new ArrayList<Map<String, String>>();
                        // Each array element becomes one map; for example [{"a":"1"},{"a":"2"}]
                        // gives two maps, each keyed by a.
                        leaseList = gson.fromJson(jsonObject.getJSONArray("list").toString(), listType);
                        UtilLog.log(">>0062>>", leaseList.toString());
                    }

                } else if ("0051".equals(MsgType)) {//续租修改订单

                    if (jsonObject != null) {
                        // Callers read this list by position: 0 timeDeposit, 1 mileageDeposit, 2
                        // endTime, 3 usefull, 4 startTime, 5 cashPledge, 6 currentPledge. A
                        // missing key stops filling, so the list comes out shorter and later
                        // indexes are absent.
                        renewResult = new ArrayList<String>();
                        renewResult.add(jsonObject.getString("timeDeposit"));
                        renewResult.add(jsonObject.getString("mileageDeposit"));
                        renewResult.add(jsonObject.getString("endTime"));
                        renewResult.add(jsonObject.getString("usefull"));
                        renewResult.add(jsonObject.getString("startTime"));
                        renewResult.add(jsonObject.getString("cashPledge"));
                        renewResult.add(jsonObject.getString("currentPledge"));
                    }

                } else if ("0020".equals(MsgType)) {//取消修改订单

                } else if ("0052".equals(MsgType)) {//提交续租订单
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The whole payload maps onto RenewInfoBean.
                        renewInfo = gson.fromJson(jsonObject.toString(), RenewInfoBean.class);

                        UtilLog.log(">>renewInfo>>", renewInfo.toString());
                    }
                } else if ("0032".equals(MsgType)) {//查询车辆信息

                    if (jsonObject != null && !jsonObject.isNull("cars")) {
                        Gson gson = new Gson();
                        // Here cars is one object, not an array, and is parsed from its JSON text.
                        carInfo = gson.fromJson(jsonObject.getString("cars"), CarInfoBean.class);
                        UtilLog.log(">>CarInfo>>", carInfo.toString());
                    }

                } else if ("0012".equals(MsgType)) {//我的钱包-流水帐

                    // Same parsing as "009", writing to the same sTreamBean.
                    if (jsonObject != null && !jsonObject.isNull("flows")) {
                        Type listType = new TypeToken<ArrayList<Stream>>() {
                        }.getType();
                        Gson gson = new Gson();
                        sTreamBean = new StreamBean();
                        ArrayList<Stream> lstStream = new ArrayList<Stream>();
                        lstStream = gson.fromJson(jsonObject.getString("flows"), listType);

                        sTreamBean.setFlows(lstStream);
                        sTreamBean.setTotal(jsonObject.getInt("total"));
                        UtilLog.log(">>flows>>", jsonObject.getString("flows"));

                    }
                } else if ("0040".equals(MsgType) || "301".equals(MsgType)) {//我的消息（只包含未读）
                    // "0040" and "301" share this parsing of mymess.
                    if (jsonObject != null && !jsonObject.isNull("mymess")) {
                        Type listType = new TypeToken<ArrayList<MyMsg>>() {
                        }.getType();
                        Gson gson = new Gson();
                        messageList = new ArrayList<MyMsg>();
                        messageList = gson.fromJson(jsonObject.getJSONArray("mymess").toString(), listType);
                        UtilLog.log("--------->>messageList>>", messageList.toString());
                    }
                } else if ("0088".equals(MsgType)) {//银联支付

                    // flowId gates the branch, but tn is read first, so a missing tn throws before
                    // flowId is assigned.
                    if (jsonObject != null && !jsonObject.isNull("flowId")) {
                        tn = jsonObject.getString("tn");
                        flowId = jsonObject.getString("flowId");
                        UtilLog.log(">>银联支付流水号 flowId>>...", flowId);
                    }

                } else if ("0015".equals(MsgType)) {//我的订单-获取资源

                    if (jsonObject != null && !jsonObject.isNull("order")) {
                        Gson gson = new Gson();
                        // Written to orderInfo, so it never replaces currentOrderInfo from "0014".
                        orderInfo = gson.fromJson(jsonObject.getJSONObject("order").toString(), OrderBean.class);
                    }

                } else if ("0055".equals(MsgType)) {//我的车辆-确认还车

                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The whole payload maps onto ReturnCarBean.
                        returnCarInfo = gson.fromJson(jsonObject.toString(), ReturnCarBean.class);
                        UtilLog.log(">>我的车辆-确认还车 信息>>...", jsonObject.toString());
                    }

                } else if ("0011".equals(MsgType)) {//完成支付


                } else if ("0047".equals(MsgType)) {//预定合适的优惠券（有效）

                    // A missing suitableCoupon leaves suitableCouponList null.
                    if (!jsonObject.isNull("suitableCoupon")) {
                        Type listType = new TypeToken<List<Coupon>>() {
                        }.getType();
                        Gson gson = new Gson();
                        suitableCouponList = new ArrayList<Coupon>();
                        suitableCouponList = gson.fromJson(jsonObject.getJSONArray("suitableCoupon").toString(), listType);
                        UtilLog.log(">>0047>>", suitableCouponList.toString());
                    }

                } else if ("0008".equals(MsgType)) {//查询服务器等地址

                    // A missing hosts key leaves hostsList null.
                    if (!jsonObject.isNull("hosts")) {
                        Type listType = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        hostsList = new ArrayList<String>();
                        hostsList = gson.fromJson(jsonObject.getJSONArray("hosts").toString(), listType);
                        UtilLog.log(">>0008>>", hostsList.toString());
                    }

                } else if (MsgType.equals("0072")) {//分享


                } else if (MsgType.equals("0073")) {//预估再次下订单

                    // The whole payload maps onto OrderPrice.
                    orderPrice = new Gson().fromJson(jsonObject.toString(), OrderPrice.class);

                } else if (MsgType.equals("0074")) {//用车反馈 车系列表

                    // Besides filling lstFeedback, this also replaces carInfoListModel with a new
                    // empty model.
                    if (!jsonObject.isNull("carseries") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<FeedbackBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        carInfoListModel = new CarInfoListModel();
                        lstFeedback = new ArrayList<FeedbackBean>();
                        lstFeedback = gson.fromJson(jsonObject.getJSONArray("carseries").toString(), listType);
                    }


                } else if (MsgType.equals("0075")) {//用车反馈 提交


                } else if (MsgType.equals("0076")) {//我的钱包-发票记录

                    // Same parsing as "009", writing to the same sTreamBean.
                    if (jsonObject != null && !jsonObject.isNull("flows")) {
                        Type listType = new TypeToken<ArrayList<Stream>>() {
                        }.getType();
                        Gson gson = new Gson();
                        sTreamBean = new StreamBean();
                        ArrayList<Stream> lstStream = new ArrayList<Stream>();
                        lstStream = gson.fromJson(jsonObject.getString("flows"), listType);

                        sTreamBean.setFlows(lstStream);
                        sTreamBean.setTotal(jsonObject.getInt("total"));
                        UtilLog.log(">>flows>>", jsonObject.getString("flows"));

                    }
                } else if (MsgType.equals("0301")) {//用车记录

                    // A missing data key leaves lstUseCarTime null.
                    if (!jsonObject.isNull("data") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<UseCarTimeBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        lstUseCarTime = new ArrayList<UseCarTimeBean>();
                        lstUseCarTime = gson.fromJson(jsonObject.getJSONArray("data").toString(), listType);
                    }
                } else if (MsgType.equals("203")) {//保存默认优惠券


                } else if (MsgType.equals("901")) {//热门车辆


                    if (!jsonObject.isNull("brands") && jsonObject != null) {

                        Type listType = new TypeToken<ArrayList<CarModelBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Each element of brands becomes a CarModelBean.
                        lstCarModel = gson.fromJson(jsonObject.getJSONArray("brands").toString(), listType);
                    }
                } else if (MsgType.equals("120")) {//充值金额

                    // The two arrays are checked on their own, so either list can be null while
                    // the other is filled.
                    if (!jsonObject.isNull("chargeDiscount") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<PayValueBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        lstPayValue = gson.fromJson(jsonObject.getJSONArray("chargeDiscount").toString(), listType);
                    }
                    if (!jsonObject.isNull("chargeAmountList") && jsonObject != null) {
                        Type listType = new TypeToken<ArrayList<PayValueBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        lstPayValue0 = gson.fromJson(jsonObject.getJSONArray("chargeAmountList").toString(), listType);
                    }

                } else if (MsgType.equals("902")) {//品牌信息

                    Map<String, ArrayList<BandBean1>> map = new HashMap<String, ArrayList<BandBean1>>();
                    Type listType = new TypeToken<Map<String, ArrayList<BandBean1>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // reslutMap values here are arrays. value becomes the code name, label becomes
                    // the brand name, and url is copied. For example
                    // {"A":[{"value":"v1","label":"l1","url":"u1"}]} yields one bean (A,v1,l1,u1).
                    map = gson.fromJson(jsonObject.getJSONObject("reslutMap").toString(), listType);
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    brandsList = new ArrayList<BrandBean>();
                    BrandBean bean;
                    for (Map.Entry<String, ArrayList<BandBean1>> entry : map.entrySet()) {
                        ArrayList<BandBean1> childrenMap = entry.getValue();
                        // As in "0039", an empty group ends the constructor and keeps only the
                        // beans built so far.
                        if (childrenMap == null || childrenMap.isEmpty()) {
                            return;
                        }
                        int len = childrenMap.size();
                        for (int i = 0; i < len; i++) {
                            BandBean1 band = childrenMap.get(i);
                            bean = new BrandBean();
                            bean.setSortKey(entry.getKey());
                            bean.setBandCodeName(band.getValue());
                            bean.setBrandName(band.getLabel());
                            bean.setUrl(band.getUrl());
                            brandsList.add(bean);
                        }

                    }

                } else if ("904".equals(MsgType)) {//首页 权限list（买车功能 权限）

                    if (!jsonObject.isNull("menus") && jsonObject != null) {
                        Type listType = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // menus must be an object whose values Gson reads as strings.
                        permissions = gson.fromJson(jsonObject.getJSONObject("menus").toString(), listType);

                    }

                } else if ("514".equals(MsgType)) {//发票设置

                    // A null payload ends the constructor and leaves invoiceSettings null.
                    if (jsonObject == null)
                        return;
                    // Created before either setting is checked, so it exists even when setting1
                    // and setting2 are both absent.
                    invoiceSettings = new InvoiceSettingInfo();
                    if (!jsonObject.isNull("setting1")) {

                        Gson gson = new Gson();
                        InvoiceSettings is = gson.fromJson(jsonObject.getString("setting1"), InvoiceSettings.class);
                        invoiceSettings.setSetting1(is);
                    }
                    if (!jsonObject.isNull("setting2")) {
                        Gson gson = new Gson();
                        InvoiceSettings is = gson.fromJson(jsonObject.getString("setting2"), InvoiceSettings.class);
                        invoiceSettings.setSetting2(is);
                    }

                } else if ("160".equals(MsgType)) {//支付宝支付
                    // These locals shadow the fields of the same names, so "160" changes neither
                    // Response.flowId nor orderInfo; only mAliPayOrderInfo carries the values.
                    String flowId = jsonObject.getString("flowId");
                    String orderInfo = jsonObject.getString("orderInfo");
                    mAliPayOrderInfo = new AliPayOrderInfo();
                    mAliPayOrderInfo.setFlowId(flowId);
                    mAliPayOrderInfo.setOrderInfo(orderInfo);

                }
            } else {
                // Replies without MsgType store only the lowercase code.
                code = reJSONObjcetInt(obj, "code");
                reJSONObjcetBoolean(obj, "success");
            }

        } catch (JSONException e) {
            // The message is logged, and fields assigned before the failure remain.
            e.printStackTrace();
            UtilLog.log("respose-obj: ", e.getMessage());
        } catch (Exception e) {
            // Catches everything else, such as a null payload, a failed cast, or a decrypt or
            // decompress error, and only prints it.
            e.printStackTrace();
        }
    }

    /**
     * Tag for the debug logs in the "0039", "0045" and "0059" branches.
     */
    private static final String TAG = "Response";

    /**
     * Returns null when obj is null, the key is missing or JSON null, or reading fails. org.json
     * turns a number into text, so a value of 12 gives "12".
     */
    public static String reJSONObjcetStr(JSONObject obj, String key) {
        String result = null;
        try {
            if (obj != null && !obj.isNull(key)) {
                result = obj.getString(key);
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Returns false for a null obj, a missing or null key, or a value org.json cannot read as a
     * boolean. The string "true" is accepted as true.
     */
    public static boolean reJSONObjcetBoolean(JSONObject obj, String key) {
        boolean boRet = false;
        try {
            if (obj != null && !obj.isNull(key)) {
                boRet = obj.getBoolean(key);

            }
        } catch (Exception e) {
            boRet = false;
        }

        return boRet;
    }

    /**
     * Returns 0 for a null obj, a missing key, or an unreadable value such as "abc", so callers
     * cannot tell a missing key from a real 0. A numeric string "12" gives 12, and 3.9 is cut down
     * to 3.
     */
    public static int reJSONObjcetInt(JSONObject obj, String key) {
        int iRet = 0;
        try {
            if (obj != null && !obj.isNull(key)) {
                iRet = obj.getInt(key);
            }
        } catch (Exception e) {
            iRet = 0;
        }
        return iRet;
    }

    /**
     * Returns 0.0 on every failure, so a missing key reads the same as a real zero.
     */
    public static double reJSONObjcetDouble(JSONObject obj, String key) {
        double iRet = 0.0;
        try {
            if (obj != null && !obj.isNull(key)) {
                iRet = obj.getDouble(key);
            }
        } catch (Exception e) {
            iRet = 0.0;
        }
        return iRet;
    }

    /**
     * Used for currentTime. Returns 0 when the key is missing or cannot be read as a long.
     */
    public static long reJSONObjcetLong(JSONObject obj, String key) {
        long iRet = 0;
        try {
            if (obj != null && !obj.isNull(key)) {
                iRet = obj.getLong(key);
            }
        } catch (Exception e) {
            iRet = 0;
        }
        return iRet;
    }
}
