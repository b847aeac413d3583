/*
 * Builds and shows modal Android dialogs for the app's screens: confirmations, a phone-call
 * prompt, logout and recharge prompts, navigation pickers, a text-input box, an invoice summary,
 * an ad popup and an HTML or web-page agreement. Most methods inflate a layout, fill its title and
 * content views, create an AlertDialog, call show() and then replace the window content with the
 * inflated view. They then wire the buttons to either dismiss the dialog or hand it to an
 * OnDialogBtnClick callback. A callback receives the AlertDialog so it can decide when to close
 * it. The only shared state is the static isPositive flag, written by the first showDialog
 * overload.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.melvetix.utils.PreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_beans.OperatorBean;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.OperatorAdapter;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.IOnSelectNavigatiionMode;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.IOnSelectNavigation;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;
import com.jalrodex.yunkuaichong_jh.ui.pubView.DashedLineView;

import java.util.ArrayList;

/**
 * 消息提示窗
 */
public class DialogUtil {

    /**
     * Static, so it is shared by every call in the process; the only write in this class is the
     * positive-button handler of showDialog(Context, String), which sets it to true.
     */
    private static boolean isPositive = false;

    /**
     * 显示提示消息窗
     *
     * @param con
     * @param message
     * @return
     */
    public static boolean showDialog(Context con, String message) {
        // setCancelable(false) means back presses and outside taps do not close this dialog, so it
        // closes only through one of its two buttons.
        AlertDialog.Builder dialog_suitability = new AlertDialog.Builder(con).setMessage(message).setCancelable(false);
        dialog_suitability.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isPositive = true;
            }
        });
        // A null listener still closes the dialog, because AlertDialog buttons dismiss the dialog
        // by themselves after any listener runs.
        dialog_suitability.setNegativeButton("取消", null);
        dialog_suitability.create().show();
        // show() returns at once without waiting for a button press, so the value returned is
        // whatever the shared flag holds at the moment of return.
        return isPositive;
    }


    /**
     * 显示提示消息窗
     *
     * @param con
     * @param tip_view
     */
    public static void showDialog(Context con, View tip_view) {
        // The caller's view becomes the whole body, and the single OK button has no listener, so
        // pressing it only closes the dialog.
        AlertDialog.Builder dialog_suitability = new AlertDialog.Builder(con).setView(tip_view).setCancelable(false);
        dialog_suitability.setPositiveButton("确定", null);
        dialog_suitability.create().show();
    }

    /**
     * 拨打电话
     *
     * @param activity
     * @param call
     */
    public static void callPhone(final Activity activity, String okBtnText, String cancelBtnText, String content, final String call) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view is attached only when it is set as the window
        // content after show().
        View textEntryView = inflater.inflate(R.layout.dialog_tip_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.cancelBtn);

        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("提示");

        TextView contentTextView = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);

        // A null content falls back to the default question; an empty string is still used as
        // given.
        StringBuffer sb = new StringBuffer();
        if (content != null) {
            sb.append(content);
        } else {
            sb.append("亲，您确定联系客服吗？");
        }
        contentTextView.setText(sb.toString());

        // Only null selects the default label, so an empty string gives a blank button; the cancel
        // label below follows the same rule.
        if (okBtnText == null) {
            okBtn.setText("确定");
        } else {
            okBtn.setText(okBtnText);
        }

        if (cancelBtnText == null) {
            cancelBtn.setText("取消");
        } else {
            cancelBtn.setText(cancelBtnText);
        }

        final AlertDialog alertloginOutDialog = new AlertDialog.Builder(activity).create();
        // show() must come before setContentView on the window, because showing an AlertDialog
        // installs its own default content and would replace a view set earlier.
        alertloginOutDialog.show();
        alertloginOutDialog.getWindow().setContentView(textEntryView);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once instead of opening the dialer, and needs the
                // CALL_PHONE permission at runtime. The number comes from the fixed tel: URI
                // written here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                activity.startActivity(intent);
                alertloginOutDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertloginOutDialog.dismiss();
            }
        });
    }


    /**
     * 显示自定义消息提示窗
     *
     * @param alertDialog
     * @param context
     * @param title
     * @param content
     * @param onClickListener
     */
    public static void showCustomTipDialog(final AlertDialog alertDialog, Context context, String title, String content, View.OnClickListener onClickListener) {

        // The caller creates and passes in the AlertDialog, so it keeps a reference it can use to
        // close the dialog from its own onClickListener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip_layout, null);
        final Button btn_tip_dialog_ok = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.cancelBtn);

        TextView textView_dialog_title = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        // A null title hides the title view with GONE so it takes up no space, while an empty
        // string leaves it visible but blank.
        if (title != null) {
            textView_dialog_title.setVisibility(View.VISIBLE);
            textView_dialog_title.setText(title);
        } else {
            textView_dialog_title.setVisibility(View.GONE);
        }
        TextView textView_dialog_content = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);
        textView_dialog_content.setText(content);

        // Shown before the content swap for the same reason as in callPhone; the passed dialog
        // must not already be dismissed for good or have a replaced window.
        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);

        // OK clicks go only to the caller's listener, and nothing here dismisses the dialog on OK,
        // so that listener must dismiss alertDialog itself; only cancel closes it here.
        btn_tip_dialog_ok.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
    }

    /**
     * 显示自定义消息提示窗
     *
     * @param alertDialog
     * @param context
     * @param title
     * @param content
     * @param onClickListener
     */
    public static void showCustomTipDialog(final AlertDialog alertDialog, Context context, String title, String content, int sure_res, View.OnClickListener onClickListener) {

        // Same construction and button wiring as the five-argument overload.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip_layout, null);
        final Button btn_tip_dialog_ok = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.cancelBtn);

        TextView textView_dialog_title = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            textView_dialog_title.setVisibility(View.VISIBLE);
            textView_dialog_title.setText(title);
        } else {
            textView_dialog_title.setVisibility(View.GONE);
        }
        TextView textView_dialog_content = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);
        textView_dialog_content.setText(content);

        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);

        btn_tip_dialog_ok.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
    }

    /**
     * 退出对话框
     *
     * @param type 0关闭1去认证2冲值4注销
     */
    public static void exitDialog(final Context mContext, final int type, String title, String content, final Bundle bundle) {

        // Type selects both the OK label and the action: 0 closes the app, 1 only dismisses, 2
        // opens UIPay, 4 logs out. Any other value keeps the layout's default label and only
        // dismisses on OK.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.cancelBtn);

        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentTextView = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);

        contentTextView.setText(content);

        final AlertDialog alertloginOutDialog = new AlertDialog.Builder(mContext).create();
        alertloginOutDialog.show();
        alertloginOutDialog.getWindow().setContentView(textEntryView);

        // Types 0 and 4 share the confirm label, so the two look the same to the user and differ
        // only in what OK does.
        switch (type) {
            case 0: // 关闭
                okBtn.setText(mContext.getResources().getString(R.string.app_text_confirm));
                break;
            case 1:// 去认证
                okBtn.setText(mContext.getResources().getString(R.string.dialog_renzheng));
                break;
            case 2:// 冲值
                okBtn.setText(mContext.getResources().getString(R.string.dialog_chognzhi));
                break;
            case 4:// 注销
                okBtn.setText(mContext.getResources().getString(R.string.app_text_confirm));
                break;
        }
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so its window is gone before the app closes or a
                // new page opens.
                alertloginOutDialog.dismiss();
                switch (type) {
                    case 0: // 关闭
                        // The null check lets closing continue even when the application instance
                        // is not available; controlClose() is called either way.
                        if (MyApplication.getInstance() != null) {
                            MyApplication.getInstance().uninitNavigate();
                        }
                        MyApplication.controlClose();
                        break;
                    case 1: // 去认证
                        break;
                    // Types 2 and 4 cast mContext to UIParent, so callers using those types must
                    // pass a UIParent activity or the click throws ClassCastException.
                    case 2: // 冲值
                        ((UIParent) mContext).jumpToPage(UIPay.class, bundle, true, 1, false);
                        break;
                    case 4:// 注销
                        // The server is told about the "-1" push channel while Finals.user still
                        // holds the user, because its id is read here and the field is set to null
                        // a few lines below; moving that assignment earlier would throw
                        // NullPointerException.
                        PAction action = new PAction(new Handler());
                        action.setPushChannelId(Finals.user.getId(), "-1", "android");
                        if (MyApplication.getInstance() != null) {
                            MyApplication.getInstance().resetUser();
                        }
                        // Push stops and the user state is cleared before the switch to UILogin,
                        // so the login page starts with no current user and with sIsSwitchUserType
                        // set.
                        PushManager.stopWork(mContext);
                        Finals.user = null;
                        MyGlobal.sIsSwitchUserType = true;
                        ((UIParent) mContext).jumpToPage(UILogin.class, null, true);
                        break;
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertloginOutDialog.dismiss();
            }
        });

    }

    /**
     * 显示提示消息窗
     *
     * @param con
     * @param title
     * @param content
     * @param onDialogBtnClick
     * @param showCancel
     */
    public static void showTipDialog(Context con, String title, String content, final OnDialogBtnClick onDialogBtnClick, boolean showCancel) {

        // With a callback, OK hands the button and dialog to it and leaves closing to it; with a
        // null callback, OK just dismisses. Cancel always dismisses.
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.cancelBtn);

        TextView sep = (TextView) textEntryView.findViewById(R.id.tv_dialog_sep);
        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentTextView = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);
        contentTextView.setText(content);

        final AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);

        // The separator view is hidden together with the cancel button, so a single OK button has
        // no divider beside it.
        if (showCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
            sep.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
            sep.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onDialogBtnClick != null) {
                    onDialogBtnClick.onDialogBtnClick(okBtn, alertDialog);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
    }


    /**
     * 选择导航类型
     *
     * @param con
     * @param typeSelecter 导航类型选择回调
     */
    public static void selectNavigation(Context con, final IOnSelectNavigation typeSelecter) {

        // Each button reports a travel type and then dismisses: 0 for car, 1 for walking, 2 for
        // bus. The callback must not be null, since it is called without a check.
        final AlertDialog dialog = new AlertDialog.Builder(con).create();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_nav, null);

        Button car = (Button) view.findViewById(R.id.nav_select_car);
        Button walk = (Button) view.findViewById(R.id.nav_select_walk);
        Button bus = (Button) view.findViewById(R.id.nav_select_bus);

        // The callback runs before dismiss(), so it executes while the dialog is still showing.
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSelecter.onType(0);// 自驾
                dialog.dismiss();
            }
        });

        walk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSelecter.onType(1);// 步行
                dialog.dismiss();
            }
        });

        bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSelecter.onType(2);// 公交
                dialog.dismiss();
            }
        });
        // The layout replaces the window content only after show(), the same order used by the tip
        // dialogs.
        dialog.show();
        dialog.getWindow().setContentView(view);
    }


    /**
     * 选择导航模式
     *
     * @param con
     * @param routePlanMode
     */
    public static void selectNavMode(Context con, final IOnSelectNavigatiionMode routePlanMode) {

        // Each of the five buttons reports a route mode and dismisses: 0 avoid jams, 1 shortest
        // distance, 2 shortest time, 3 lowest toll, 4 recommended. The callback must be non-null.
        final AlertDialog dialog = new AlertDialog.Builder(con).create();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_nav_mode, null);

        Button nav_select_avoid_tafficjam = (Button) view.findViewById(R.id.nav_select_avoid_tafficjam);
        Button nav_select_min_dist = (Button) view.findViewById(R.id.nav_select_min_dist);
        Button nav_select_min_time = (Button) view.findViewById(R.id.nav_select_min_time);
        Button nav_select_min_toll = (Button) view.findViewById(R.id.nav_select_min_toll);
        Button nav_select_recommend = (Button) view.findViewById(R.id.nav_select_recommend);


        nav_select_avoid_tafficjam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlanMode.onModeType(0);// 避免拥堵
                dialog.dismiss();
            }
        });

        nav_select_min_dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlanMode.onModeType(1);// 路程最短
                dialog.dismiss();
            }
        });
        nav_select_min_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlanMode.onModeType(2);// 时间最短
                dialog.dismiss();
            }
        });
        nav_select_min_toll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlanMode.onModeType(3);// 过路费最低
                dialog.dismiss();
            }
        });

        nav_select_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlanMode.onModeType(4);// 推荐路线
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setContentView(view);
    }

    /**
     * 显示编辑dialog
     */
    public static void showEditDialog(Context context, final OnDialogBtnClick onClickListener) {

        // Input dialog: OK passes the EditText and the dialog to the callback so it can read the
        // text and decide whether to close.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_edit, null);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Width is the display width minus Util.dip2px(context, 32). For example, a 1080-pixel
        // display with dip2px returning 96 gives 984.
        int width = display.getWidth() - Util.dip2px(context, 32);

        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final EditText etInput = (EditText) textEntryView.findViewById(R.id.et_dialog_input);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = b.create();
        // Casts context to Activity, so this method needs an Activity context.
        LayoutInflater factory = ((Activity) context).getLayoutInflater();
        View layout = factory.inflate(R.layout.dialog_edit, null);
        alertDialog.setView(layout);
        alertDialog.setCancelable(true);
        alertDialog.show();
        // The content is replaced after show(), so textEntryView, whose okBtn and etInput are
        // wired below, is the view the user actually sees.
        alertDialog.getWindow().setContentView(textEntryView);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        // Height is two thirds of the width, using integer arithmetic: 984 * 2 / 3 gives 656
        // pixels.
        layoutParams.height = width * 2 / 3;

        window.setAttributes(layoutParams);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a null callback, OK just dismisses and the typed text is dropped. Back
                // presses also close the dialog, since it is cancelable.
                if (onClickListener != null) {
                    onClickListener.onDialogBtnClick(etInput, alertDialog);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * 开发票对话框
     */
    public static void showInvoiceDialog(Context context, String company, String address, String money, ArrayList<OperatorBean> beans, final OnDialogBtnClick onClickListener) {

        // Shows the invoice company, address and amount, with the operator rows from beans listed
        // through OperatorAdapter.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_invoice_layout, null);

        DashedLineView dlv1 = (DashedLineView) textEntryView.findViewById(R.id.dlv_sep1);
        DashedLineView dlv2 = (DashedLineView) textEntryView.findViewById(R.id.dlv_sep2);
        // The first dashed separator gets a grey-blue colour and the second a light grey one, so
        // the two look different.
        dlv1.setColor(Color.rgb(118, 148, 156));
        dlv2.setColor(Color.rgb(223, 225, 225));
        TextView tvCompany = (TextView) textEntryView.findViewById(R.id.tv_tip_company);
        TextView tvAddress = (TextView) textEntryView.findViewById(R.id.tv_tip_address);
        TextView tvMoney = (TextView) textEntryView.findViewById(R.id.tv_tip_money);
        ListView invoice = (ListView) textEntryView.findViewById(R.id.lv_invoice);

        tvCompany.setText(company);
        tvAddress.setText(address);
        tvMoney.setText(money);
        // The ListView reads beans through the adapter, so it shows the list as it is when drawn.
        invoice.setAdapter(new OperatorAdapter(context, beans));

        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_sure);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.btn_cancle);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = b.create();

        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // OK does nothing but call the callback, and it never dismisses here, so with a
                // null callback the dialog stays open until cancel or the back key closes it.
                if (onClickListener != null) {
                    onClickListener.onDialogBtnClick(view, alertDialog);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 显示提示消息窗
     *
     * @param context
     * @param title
     * @param content
     * @param onDialogBtnClick
     */
    public static void showLockDialog1(Context context, String title, String content, String tip, final OnDialogBtnClick onDialogBtnClick, final OnDialogBtnClick onClickBtnClick, String okText, String cancleText) {

        // Lock dialog with title, content and an extra tip line. The caller can set both button
        // labels and supply separate OK and cancel callbacks.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_lockup_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_sure);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.btn_cancle);

        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentTextView = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);
        contentTextView.setText(content);

        TextView strTip = (TextView) textEntryView.findViewById(R.id.tv_tip_content1);
        strTip.setText(tip);

        // Not cancelable, so it closes only through its two buttons.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);

        cancelBtn.setVisibility(View.VISIBLE);

        // A label replaces the layout's default text only when Util.isStringEmpty reports it as
        // non-empty.
        if (!Util.isStringEmpty(okText)) {
            okBtn.setText(okText);
        }
        if (!Util.isStringEmpty(cancleText)) {
            cancelBtn.setText(cancleText);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The callback runs first and the dialog is then dismissed in every case, so
                // callbacks cannot keep this dialog open.
                if (onDialogBtnClick != null) {
                    onDialogBtnClick.onDialogBtnClick(okBtn, alertDialog);
                }
                alertDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickBtnClick != null) {
                    onClickBtnClick.onDialogBtnClick(cancelBtn, alertDialog);
                }
                alertDialog.dismiss();
            }
        });
    }


    /**
     * 显示提示消息窗
     *
     * @param con
     * @param title
     * @param content
     * @param onDialogBtnClick
     */
    public static void showTipDialog(Context con, String title, String content, final OnDialogBtnClick onDialogBtnClick, final OnDialogBtnClick onClickBtnClick, String okText, String cancleText) {

        // Two-button version of showTipDialog. The cancel button and separator are always shown,
        // labels are optional, and each button runs its own optional callback before closing.
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final Button cancelBtn = (Button) textEntryView.findViewById(R.id.cancelBtn);

        TextView sep = (TextView) textEntryView.findViewById(R.id.tv_dialog_sep);
        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentTextView = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);
        contentTextView.setText(content);

        final AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        // Back presses and outside taps are ignored, so one of the two callbacks, if set, is
        // reached on every close.
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);

        // Both are forced visible because the shared tip layout may hide them, as the showCancel
        // branch of the other overload does.
        cancelBtn.setVisibility(View.VISIBLE);
        sep.setVisibility(View.VISIBLE);

        if (!Util.isStringEmpty(okText)) {
            okBtn.setText(okText);
        }
        if (!Util.isStringEmpty(cancleText)) {
            cancelBtn.setText(cancleText);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onDialogBtnClick != null) {
                    onDialogBtnClick.onDialogBtnClick(okBtn, alertDialog);
                }
                alertDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickBtnClick != null) {
                    onClickBtnClick.onDialogBtnClick(cancelBtn, alertDialog);
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 首页广告弹出框
     *
     * @param context
     * @param url
     */
    public static void showHomeAdDialog(Context context, DisplayImageOptions options, String url) {
        // Advert popup: the image is loaded from url, and only the delete icon closes the dialog.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_ad_layout, null);
        ImageView iv_home_ad = (ImageView) textEntryView.findViewById(R.id.iv_home_ad);
        ImageView iv_del = (ImageView) textEntryView.findViewById(R.id.iv_del);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Back and outside taps cannot close it, so iv_del is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setContentView(textEntryView);
        // The image is requested after the content view is in place, and ImageLoader fills
        // iv_home_ad when the load finishes.
        ImageLoader.getInstance().displayImage(url, iv_home_ad, options);

        // An empty click listener makes the image take taps without any action, so a tap on the
        // image is not passed through to the views behind it.
        iv_home_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 点击广告图片不处理
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 显示提示消息窗 支持html
     *
     * @param con
     * @param title
     * @param content
     * @param okListener
     */
    public static void showTipDialog1(Context con, String title, String content, final OnDialogBtnClick okListener) {

        // Content goes through Html.fromHtml, so HTML tags in it become styled text instead of
        // showing as raw markup.
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip1_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);

        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentTextView = (TextView) textEntryView.findViewById(R.id.textView_dialog_content);
        contentTextView.setText(Html.fromHtml(content));

        final AlertDialog alertDialog = new AlertDialog.Builder(con).create();
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Width is the screen width minus Util.dip2px(con, 50) and height wraps the content. For
        // example, a 1080-pixel screen with dip2px returning 150 gives a 930-pixel-wide dialog.
        params.width = Util.getScreenWidth(con) - Util.dip2px(con, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setContentView(textEntryView);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a callback, closing is left to it; with none, OK dismisses.
                if (okListener != null) {
                    okListener.onDialogBtnClick(okBtn, alertDialog);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * 冲值协议
     *
     * @param mContext
     * @param title
     * @param content
     * @param okListener
     */
    public static void showTipDialog2(final Context mContext, String title, String content, final OnDialogBtnClick okListener) {
        // Recharge agreement dialog. The text comes from a bundled HTML asset in a WebView, and a
        // checkbox sets a preference when OK is pressed.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_tip2_layout, null);
        final Button okBtn = (Button) textEntryView.findViewById(R.id.btn_tip_dialog_ok);
        final CheckBox chkBtn = (CheckBox) textEntryView.findViewById(R.id.charge_procol_check);
        TextView titleView = (TextView) textEntryView.findViewById(R.id.textView_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        WebView webView = (WebView) textEntryView.findViewById(R.id.wb_dialog_content);
        webView.loadUrl("file:///android_asset/recharge_ptotol.html");

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = Util.getScreenWidth(mContext) - Util.dip2px(mContext, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(params);

        alertDialog.getWindow().setContentView(textEntryView);
        // Cancelable, so the back key and outside taps close it and trigger the cancel listener
        // registered below.
        alertDialog.setCancelable(true);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The preference is written only when a callback exists. The key is the app
                // version name from com.melvetix.utils.Util, and the stored value is the opposite
                // of the checkbox: checked saves false, unchecked saves true.
                if (okListener != null) {
                    if (chkBtn.isChecked()) {
                        PreferencesUtil.saveBoolean(mContext, com.melvetix.utils.Util.getVersionName(mContext), false);
                    } else {
                        PreferencesUtil.saveBoolean(mContext, com.melvetix.utils.Util.getVersionName(mContext), true);
                    }
                    okListener.onDialogBtnClick(okBtn, alertDialog);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        // Runs only on cancel, meaning back or an outside tap, not on dismiss() from a callback.
        // It casts mContext to UIPay, so this method must be called from UIPay.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mContext != null) {
                    ((UIPay) mContext).dismissRechargeMenu();
                }
            }
        });

    }


}
