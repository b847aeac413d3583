/*
 * Drives the personal-center tab: a login placeholder when no user is held, otherwise the profile
 * header, balance tiles and menu rows. fragmentShow checks the global Finals.user and, when it is
 * set, asks for user info and account data. A user-info success fills the header and then asks for
 * permissions. A permission success updates row visibility and asks for account data again, whose
 * result fills the balance tiles. The three presenters are created lazily and reused, and all
 * screens read the shared Finals.user, MyGlobal message flags and PermissionsUtil grants.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.CAR_STATUS;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.MyAccount;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetAccountPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetPermissionPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetUserInfoPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.activities.CollectStationsActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MyCarNoActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MyCommentsActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MyReqirementsActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.UIMyMsg;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.BaseFragment;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAccountView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetPermissionView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetUserInfoView;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.login.UIBindAccount;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;
import com.jalrodex.yunkuaichong_jh.ui.pay.UITiXian;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.TypeConvert;

import java.text.DecimalFormat;

/**
 * 我的
 *
 */
public class UIMe extends BaseFragment implements OnClickListener, IGetUserInfoView, IGetPermissionView, IGetAccountView {


    /**
     * Tag for the debug log of the avatar image address in showUserInfo.
     */
    private static final String TAG = UIMe.class.getSimpleName();

    private TopBarView topBarView;

    //未登录
    private LinearLayout noLoginLayout = null;

    //2. 充电记录
    private LinearLayout mLyMyRecord = null;
    //3. 账户
    private LinearLayout mLyWallet = null;
    //4. 客服电话
    private LinearLayout mLyService = null;
    //认证状态
    private TextView mTvCertificateStatus;
    //车辆标签
    private TextView mTvMyCarLabel;

    // 车卡信息
    private LinearLayout mLyPass;
    private View mViewPass;
    private View mViewBind;
    private LinearLayout mLyCertificate;
    private View mViewBottomLine;
    private View mViewBottomLine1;

    // 我的收藏
    private LinearLayout mLyCollect;
    private LinearLayout mLyHeaderBg = null;
    /**
     * Holds 1.5f only until initViews replaces it with the density reported by MyApplication.
     */
    private float mDensity = 1.5f;

    //用户头像
    private CircleImageView mIvAvatar;
    //用户名
    private TextView mTvUserName;

    //账户信息
    private TextView mTvUseFull;
    private TextView mTvCardValue;
    private TextView mTvCoins;
    private RelativeLayout mFyUseFull;
    private RelativeLayout mFyCardValue;
    private RelativeLayout mFyCoins;


    //用户类型：个人充电用户 / 集团充电用户
    private TextView mTvUserType;
    private LinearLayout mLySettings;

    //充值
    private TextView mTvCharge = null;

    //头像
    private CircleImageView headerImg;
    private RelativeLayout headerlayout;

    //提现
    private TextView tvWithdraw = null;
    private LinearLayout mLyInvoice = null;
    private View mViewSepInvoice;


    //提现
    private String withDrawMax;


    //切换账号
    private TextView mTvBottom;
    //用户信息
    private GetUserInfoPresenter mUserInfoPresenter;
    //权限信息
    private GetPermissionPresenter mPermissionPresenter;
    //账户信息
    private GetAccountPresenter mAccountPresenter;
    /**
     * Raw available-balance string from the latest account response, kept before it is parsed for
     * display.
     */
    private String mUsefull;

    /**
     * Binds every view of ui_main_me and attaches listeners; it must run before fragmentShow,
     * since all later methods use these fields without null checks. headerImg and mIvAvatar are
     * looked up with the same id, so both fields point at one view.
     */
    private void initViews(View view) {
        topBarView = new TopBarView(this,
                view.findViewById(R.id.top_bar),
                getResources().getString(R.string.main_title4), true);
        // Starting icon only; fragmentShow and showUserInfo swap it for the unread-message icon
        // when a message flag is set.
        topBarView.setActionIcon(R.drawable.icon_news);
        // 我的页面没有返回按钮
        topBarView.hideBack();

        noLoginLayout = (LinearLayout) view.findViewById(R.id.noLoginLayout);

        Button goLoginBtn = (Button) view.findViewById(R.id.goLoginBtn);
        goLoginBtn.setOnClickListener(this);

        headerlayout = (RelativeLayout) view.findViewById(R.id.headerlayout);
        headerImg = (CircleImageView) view.findViewById(R.id.headerImg);

        mLyMyRecord = (LinearLayout) view.findViewById(R.id.ly_person_record);
        mLyWallet = (LinearLayout) view.findViewById(R.id.ly_person_wallet);

        mLyService = (LinearLayout) view.findViewById(R.id.ly_person_service);
        mLyCertificate = (LinearLayout) view.findViewById(R.id.ly_person_certificate);
        mTvCertificateStatus = (TextView) view.findViewById(R.id.tv_certificate_status);
        mTvMyCarLabel = (TextView) view.findViewById(R.id.tv_car_label);
        mLyPass = (LinearLayout) view.findViewById(R.id.ly_person_pass);
        mViewPass = view.findViewById(R.id.view_sep_pass);
        mViewBind = view.findViewById(R.id.view_sep_bind);
        // 我的收藏
        mLyCollect = (LinearLayout) view.findViewById(R.id.ly_person_collect);
        mLyCollect.setOnClickListener(this);

        mLyMyRecord.setOnClickListener(this);
        mLyWallet.setOnClickListener(this);
        // The coupon row is only needed for its click, so no field keeps it; onClick routes it by
        // id.
        view.findViewById(R.id.ly_person_coupon).setOnClickListener(this);
        mLyService.setOnClickListener(this);
        mLyCertificate.setOnClickListener(this);
        mLyPass.setOnClickListener(this);

        //用户头像
        mIvAvatar = (CircleImageView) view.findViewById(R.id.headerImg);
        //用户名
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);

        //账户信息
        mTvUseFull = (TextView) view.findViewById(R.id.tv_account0);
        mTvCardValue = (TextView) view.findViewById(R.id.tv_account1);
        mTvCoins = (TextView) view.findViewById(R.id.tv_account2);

        mFyUseFull = (RelativeLayout) view.findViewById(R.id.fy_account0);
        mFyCardValue = (RelativeLayout) view.findViewById(R.id.fy_account1);
        mFyCoins = (RelativeLayout) view.findViewById(R.id.fy_account2);


        //用户类型：个人充电用户 / 集团充电用户
        mTvUserType = (TextView) view.findViewById(R.id.tv_user_type);

        // This listener opens the profile with no login check, unlike the login-gated rows routed
        // through onClick.
        mIvAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 查看个人信息
                jumpToPage(UIMyProfile.class, null, false);
            }
        });

        mTvUserName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Each of the three balance tiles opens the same dismiss-only tip dialog, each with its
        // own explanation text.
        mFyUseFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipMsg("在该账户充值不享受任何优惠，用户可申请退款");
            }
        });

        mFyCardValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipMsg("在该账户充值相应金额可获对应数量的积分，用户不可申请退款");
            }
        });

        mFyCoins.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipMsg("该账户显示用户充值以及其他情况获得的积分数量，充电结算时可进行现金抵扣，积分不可兑现、不可提出、不可转赠他人");
            }
        });

        tvWithdraw = (TextView) view.findViewById(R.id.tv_withdraw);
        // The withdrawal page receives the latest maximum amount as a string extra read at tap
        // time, not at bind time.
        tvWithdraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bd = new Bundle();
                bd.putString("can_withdraw", withDrawMax);
                jumpToPage(UITiXian.class, bd, false);
            }
        });

        mTvCharge = (TextView) view.findViewById(R.id.chongzhiTv);
        mTvCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(UIPay.class, null, false);
            }
        });


        mLyInvoice = (LinearLayout) view.findViewById(R.id.ly_person_invoice);
        mViewSepInvoice = view.findViewById(R.id.view_sep_invoice);
        mLySettings = (LinearLayout) view.findViewById(R.id.ly_person_settings);
        mLySettings.setOnClickListener(this);

        mLyInvoice.setOnClickListener(this);

        mLyHeaderBg = (LinearLayout) view.findViewById(R.id.ly_person_header_bg);

        mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        mViewBottomLine = view.findViewById(R.id.view_bottom_line);
        mViewBottomLine1 = view.findViewById(R.id.view_bottom_line1);
        mDensity = MyApplication.getInstance().getDensity();

        // With no user the tap does nothing; with associate status "0" it opens account binding,
        // otherwise it reloads user info in switch mode. This matches the "关联账户" / "切换账户" label
        // chosen in showViewsByPermissions.
        mTvBottom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Finals.user == null) {
                    return;
                }
                if ("0".equals(Finals.user.getAssociateStatus())) {
                    jumpToPage(UIBindAccount.class, null, false);
                } else {
                    switchAccount();
                }

            }
        });

        LinearLayout comments = (LinearLayout) view.findViewById(R.id.ly_my_comments);
        LinearLayout buildStation = (LinearLayout) view.findViewById(R.id.ly_my_build_station);

        // Comments and build-station rows send logged-out users to login without the
        // "from_2logtin" extra that onClick adds.
        comments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Finals.user == null) {
                    jumpToPage(UILogin.class, null, false);
                    return;
                }
                jumpToPage(MyCommentsActivity.class, null, false);
            }
        });
        buildStation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Finals.user == null) {
                    jumpToPage(UILogin.class, null, false);
                    return;
                }
                jumpToPage(MyReqirementsActivity.class, null, false);
            }
        });

    }

    /**
     * Clears the application user, stops push work, drops the global user and raises
     * sIsSwitchUserType. The next showUserInfo then resets the top bar once, before the login page
     * is opened.
     */
    private void switchServer() {
        Util.tipToask(getActivity(), "服务器已经切换,请重新打开应用");
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().resetUser();
        }

        PushManager.stopWork(getActivity());
        Finals.user = null;
        MyGlobal.sIsSwitchUserType = true;

        jumpToPage(UILogin.class, null, false);
    }

    /**
     * Shows a titled tip dialog whose only button dismisses it; the dialog closes through
     * ad.dismiss after the base handler runs.
     */
    private void showTipMsg(String msg) {
        DialogUtil.showTipDialog(getActivity(), "提示", msg, new OnDialogBtnClick() {

            @Override
            public void onDialogBtnClick(View view, AlertDialog ad) {
                super.onDialogBtnClick(view, ad);

                ad.dismiss();

            }
        }, false);
    }

    /**
     * 切换账号
     */
    private void switchAccount() {
        // Shares one lazily created presenter with getUserInfo; the only difference is the true
        // flag, and the result still arrives through onGetUserInfoSuccess. Finals.user must be
        // non-null, which the bottom-text listener checks before calling.
        if (mUserInfoPresenter == null) {
            mUserInfoPresenter = new GetUserInfoPresenter(getActivity(), this);
        }
        mUserInfoPresenter.getUserInfo(true, Finals.user.getId());

    }//switchAccount


    /**
     * BaseFragment hook: the layout is inflated with attachToRoot false, because the returned view
     * is attached by the caller, and then handed to the binding overload.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View view = inflater.inflate(R.layout.ui_main_me, parent, false);
        initViews(view);
        return view;
    }


    @Override
    protected void initData() {
        // The first data load goes through the same refresh path as later resumes.
        fragmentShow();
    }


    /**
     * Each run raises the shared counter on entry, sleeps three seconds, then lowers it unless it
     * is already zero. A nonzero sIsAlive therefore reflects a run still inside its three-second
     * window.
     */
    static class HideClick extends Thread {

        public static volatile int sIsAlive = 0;

        @Override
        public void run() {
            sIsAlive++;
            try {
                // An interruption is only printed, so the counter is still lowered afterwards.
                Thread.sleep(3 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (sIsAlive > 0) {
                sIsAlive--;
            }

            // Thread.run with no Runnable does nothing here, so this call adds no work after the
            // counter update.
            super.run();
        }

    }


    /**
     * Called on first load, on resume and after login changes. It picks the branch from
     * Finals.user alone, so it also redraws correctly after a logout.
     */
    @Override
    protected void fragmentShow() {

        if (Finals.user != null) {
            noLoginLayout.setVisibility(View.GONE);
            headerlayout.setVisibility(View.VISIBLE);

            //有未读消息时，显示图标
            if (MyGlobal.sHasNewMessage0
                    || MyGlobal.sHasNewMessage1
                    || MyGlobal.sHasNewMessage2
                    || MyGlobal.sHasNewMessage3) {
                topBarView.setActionIcon(R.drawable.ic_message_new);
            } else {
                topBarView.setActionIcon(R.drawable.icon_news);
            }

            //获取用户信息
            getUserInfo();
            //获取账户信息
            getAccount();
        } else {

            // In the logged-out branch, showViewsByPermissions sees a null user. It still applies
            // the invoice and certificate rules, then hides the bottom switch row and returns
            // before the charge and withdraw rules.
            noLoginLayout.setVisibility(View.VISIBLE);
            headerlayout.setVisibility(View.GONE);
            topBarView.setActionIcon(R.drawable.icon_news);
            // 根据权限判断
            showViewsByPermissions();
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        if (mUserInfoPresenter == null) {
            mUserInfoPresenter = new GetUserInfoPresenter(getActivity(), this);
        }
        mUserInfoPresenter.getUserInfo(false, Finals.user.getId());
    }


    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        User user = Finals.user;
        if (user == null) {
            return;
        }
        String headImage = user.getHeadImage();
        Log.d(TAG, "--------->>" + headImage);
        // The default avatar drawable is passed alongside the address so a missing or failed image
        // still shows a placeholder.
        headerImg.setImageBitmapFromHttp1(headImage, R.drawable.ic_user_avatar_default);

        //改变充电类型
        String label = user.getStatusLabel();
        // An empty status label leaves the previous certificate text in place instead of blanking
        // it.
        if (!Util.isStringEmpty(label)) {
            mTvCertificateStatus.setText(label);
        }

        mTvMyCarLabel.setText(user.getBrandLabel());
        // The flag is consumed here, so the top-bar reset happens once per switch.
        if (MyGlobal.sIsSwitchUserType) {
            topBarView.reset();
            MyGlobal.sIsSwitchUserType = false;
        }
        // The invoice row is shown unconditionally here, but the permission callback that follows
        // runs showViewsByPermissions, which hides it again when "63" is not granted.
        mLyInvoice.setVisibility(View.VISIBLE);
        mViewSepInvoice.setVisibility(View.VISIBLE);

        //有未读消息时，显示图标
        if (MyGlobal.sHasNewMessage0
                || MyGlobal.sHasNewMessage1
                || MyGlobal.sHasNewMessage2
                || MyGlobal.sHasNewMessage3) {
            topBarView.setActionIcon(R.drawable.ic_message_new);
        } else {
            topBarView.setActionIcon(R.drawable.icon_news);
        }
        //用户昵称显示为呢称
        String nickName = Finals.user.getNickName();
        // For example, a null or empty nickname shows "未设置" and "Tom" shows "Tom".
        mTvUserName.setText(!Util.isStringEmpty(nickName) ? nickName : "未设置");
        //用户类型
        mTvUserType.setText(Finals.user.getRoleName());
        // Starting the permission load here makes permissions always follow a fresh user-info
        // result.
        getPermissions(Finals.user.getId());

    }


    /**
     * 获取权限菜单
     *
     * @param userId
     */
    private void getPermissions(String userId) {
        if (mPermissionPresenter == null) {
            mPermissionPresenter = new GetPermissionPresenter(getActivity(), this);
        }
        mPermissionPresenter.getPermission(Finals.user.getId());
    }

    @Override
    protected void fragmentHide() {
        // Hiding the tab only runs the base pause, which this class does not extend.
        pause();
    }

    @Override
    protected void destroy() {
    }

    @Override
    protected void stop() {
    }

    @Override
    protected void pause() {
        super.pause();
    }

    /**
     * Refreshes only while the hosting MainActivity has tab index 1 selected, so background tabs
     * do not reload. A null activity skips the check and refreshes anyway.
     */
    @Override
    protected void resume() {
        MainActivity activity = ((MainActivity) getActivity());
        // Fragmenti所属的的页面处于隐藏，则不刷新此Fragment
        if (activity != null) {
            if (activity.getSelectIndex() != 1) {
                return;
            }
        }
        fragmentShow();
    }

    @Override
    public void onClick(View v) {
        // One bundle marked "from_2logtin" = "only_finish" is built for every click and reused by
        // each login redirect below; it is ignored on other routes.
        Bundle bd = new Bundle();
        bd.putString("from_2logtin", "only_finish");
        switch (v.getId()) {
            //未登录
            case R.id.goLoginBtn:
                jumpToPage(UILogin.class, bd, false);// 去登录
                break;
            //头像
            case R.id.headerlayout:
                if (Finals.user != null) {
                    // 查看个人信息
                    jumpToPage(UIMyProfile.class, null, false);
                } else {
                    jumpToPage(UILogin.class, bd, false);
                }
                break;

            // 充电记录
            case R.id.ly_person_record:
                if (Finals.user != null) {
                    jumpToPage(UIChargeRecord.class, null, false);
                } else {
                    jumpToPage(UILogin.class, bd, false);
                }
                break;

            // 账户
            case R.id.ly_person_wallet:
                if (Finals.user != null) {
                    jumpToPage(UIMyAccount.class, null, false);
                } else {
                    jumpToPage(UILogin.class, bd, false);
                }
                break;
            //卡券
            case R.id.ly_person_coupon:
                if (Finals.user != null) {
                    jumpToPage(UIMyCoupon.class, null, false);

                } else {
                    jumpToPage(UILogin.class, bd, false);
                }
                break;
            //发票
            case R.id.ly_person_invoice:
                jumpToPage(UIMyInvoice.class, null, false);
                break;
            //客服电话
            case R.id.ly_person_service:
                // All extra arguments are null, so the dialer dialog uses whatever defaults
                // DialogUtil applies.
                DialogUtil.callPhone(getActivity(), null, null, null, null);
                break;

            // Logged-in users go to a page chosen by the car binding status; logged-out users go
            // to login.
            case R.id.ly_person_certificate:
                if (Finals.user == null) {
                    jumpToPage(UILogin.class, bd, false);
                } else {
                    checkCarStatus();
                }

                break;
            case R.id.ly_person_pass:
                //  跳转到车卡信息页面
                jumpToPage(UIPassCard.class, null, false);
                break;
            case R.id.ly_person_settings:
                jumpToPage(UISettings.class, null, false);
                break;
            //我的消息
            case R.id.top_action:
                if (Finals.user != null) {
                    jumpToPage(UIMyMsg.class, new Bundle(), false);
                } else {
                    jumpToPage(UILogin.class, bd, false);

                }
                break;
            //收藏
            case R.id.ly_person_collect:
                // This redirect passes no bundle, unlike the other gated rows. The early return
                // skips building the collection extras.
                if (Finals.user == null) {
                    jumpToPage(UILogin.class, null, false);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("from_2logtin", "only_finish");
                jumpToPage(CollectStationsActivity.class, bundle, false);
                break;

            // Ids without a case, such as the user name, only produce a short "not implemented"
            // toast.
            default:
                Util.tipToaskShort(getActivity(), "客官，别太急,还没有实现了!");
                break;
        }
    }

    /**
     * 获取用户信息成功回调
     */
    @Override
    public void onGetUserInfoSuccess() {
        showUserInfo();
    }

    @Override
    public void onGetUserInfoFailed() {

    }

    /**
     * 获取权限信息成功回调
     */
    @Override
    public void onGetPermissionSuccess() {
        // 显示权限对应的View
        showViewsByPermissions();
        // Account data is requested again after permissions arrive, so the tiles are drawn against
        // the newest permission set.
        getAccount();
    }

    @Override
    public void onGetPermissionFailed() {

    }


    /**
     * 获取账户信息
     */
    private void getAccount() {
        // Guards against a logout that happens between the permission request and its callback,
        // which reaches this method asynchronously.
        if (Finals.user == null) {
            return;
        }
        if (mAccountPresenter == null) {
            mAccountPresenter = new GetAccountPresenter(getActivity(), this);
        }
        mAccountPresenter.getAccount(Finals.user.getId());
    }

    /**
     * 获取账户信息
     *
     * @param info
     */
    @Override
    public void onGetAccountSuccess(MyAccount info) {
        // Formats three tiles, each gated by one permission code: "13" for available balance, "22"
        // for card value and "31" for points. A missing grant replaces the amount with gray "未启用".
        // For example, usefull "12.5" shows "¥ 12.50", null or "" shows "¥ 0.00", and a
        // non-numeric string makes Double.parseDouble throw.
        if (info == null) {
            return;
        }
        // 可用余额
        mUsefull = info.getUsefull();
        double useFullAmount = 0;
        if (mUsefull != null && !"".equals(mUsefull)) {
            useFullAmount = Double.parseDouble(mUsefull);
        }

        DecimalFormat df = new DecimalFormat("0.00");
        String usefull = "¥ " + df.format(useFullAmount);
        // Opaque orange in ARGB form, used when the amount is shown.
        int color2 = 0xFFFF6600;
        if (!PermissionsUtil.hasPermission("13")) {
            usefull = "未启用";
            color2 = getResources().getColor(R.color.light_gray_9391);
        }

        mTvUseFull.setTextColor(color2);
        mTvUseFull.setText(usefull);

        // 卡值
        double cardvalue = TypeConvert.toDouble(info.getCardvalue());
        String cardvalueStr = "¥ " + df.format(cardvalue);
        int color3 = 0xFFFF6600;
        if (!PermissionsUtil.hasPermission("22")) {
            cardvalueStr = "未启用";
            color3 = getResources().getColor(R.color.light_gray_9391);
        }
        mTvCardValue.setTextColor(color3);
        mTvCardValue.setText(cardvalueStr);

        // 积分
        String coins = info.getCoins();
        int color4 = 0xFFFF6600;
        if (!PermissionsUtil.hasPermission("31")) {
            coins = "未启用";
            color4 = getResources().getColor(R.color.light_gray_9391);
        }
        mTvCoins.setTextColor(color4);
        mTvCoins.setText(coins);
        //提现最大额度
        withDrawMax = info.getWithdrawalAmout();

    }

    @Override
    public void onGetAccountFailed() {

    }

    /**
     * 根据权限设置界面View
     */
    private void showViewsByPermissions() {
        // 权限-"63"-发票管理
        if (PermissionsUtil.hasPermission("63")) {
            mLyInvoice.setVisibility(View.VISIBLE);
            mViewSepInvoice.setVisibility(View.VISIBLE);
        } else {
            mLyInvoice.setVisibility(View.GONE);
            mViewSepInvoice.setVisibility(View.GONE);
        }


        //【认证】41
        if (PermissionsUtil.hasPermission("41")) {
            mLyCertificate.setVisibility(View.VISIBLE);
            mLyPass.setVisibility(View.GONE);
            mViewPass.setVisibility(View.GONE);
            mViewBind.setVisibility(View.VISIBLE);
        } else {
            mLyCertificate.setVisibility(View.GONE);
            mLyPass.setVisibility(View.GONE);
            mViewPass.setVisibility(View.GONE);
            mViewBind.setVisibility(View.GONE);
        }

        User user = Finals.user;
        // 未登录
        if (user == null) {
            mTvBottom.setVisibility(View.GONE);
            mViewBottomLine.setVisibility(View.GONE);
            mViewBottomLine1.setVisibility(View.GONE);
            return;
        }
        // 是否已关联账户
        String associateStatus = user.getAssociateStatus();

        // ===========================
        // 关联账户, 是否显示由权限树决定
        // 【关联账户】51
        // ===========================
        if (PermissionsUtil.hasPermission("51")) {
            mTvBottom.setVisibility(View.VISIBLE);
            mViewBottomLine.setVisibility(View.VISIBLE);
            mViewBottomLine1.setVisibility(View.VISIBLE);

            // Both branches assign a non-empty label, so the emptiness check below always lets the
            // text through.
            String label = "";
            //- 未关联账户显示关联账户, 否则显示切换账户
            if ("0".equals(associateStatus)) {
                label = "关联账户";
            } else {
                label = "切换账户";
            }
            if (!Util.isStringEmpty(label)) {
                mTvBottom.setText(label);
            }
        } else {
            mTvBottom.setVisibility(View.GONE);
            mViewBottomLine.setVisibility(View.GONE);
            mViewBottomLine1.setVisibility(View.GONE);
        }

        // 充值按钮
        if(PermissionsUtil.hasPermission("12")||PermissionsUtil.hasPermission("21")){
            mTvCharge.setVisibility(View.VISIBLE);
        }else{
            mTvCharge.setVisibility(View.GONE);
        }

        //提现按钮
        if(PermissionsUtil.hasPermission("11")){
            tvWithdraw.setVisibility(View.VISIBLE);
        }else{
            tvWithdraw.setVisibility(View.GONE);
        }
    }


    /**
     * 检查车卡认证状态，跳转相应页面
     */
    private void checkCarStatus() {
        if (MyGlobal.getCarStatus() == CAR_STATUS.ALL_BIND) {
            // 1. 全部绑定
            jumpToPage(BindCarActivity.class);
        } else {
            // 2. 其他状态
            jumpToPage(MyCarNoActivity.class);
        }
    }
}
