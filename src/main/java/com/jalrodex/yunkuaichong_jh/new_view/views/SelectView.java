/*
 * A filter bar that keeps four filter values as strings: a car model in brands, a service-object
 * flag of "1" or empty, and label selections for areas and for pile kinds in kws. The two toggle
 * buttons flip brands and serverObject in place and then call OnSelecter.onSelect. The area and
 * pile-type tabs open a PopupWindow with a label grid, and its adapter writes the chosen labels
 * back into areas or kws through onLabelChanged. The host registers the listener with init, may
 * seed values with initData1, supplies area choices with setAreas and reads results through the
 * getters. initData and the popup's dismiss listener redraw each control from the current strings.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_beans.AreaBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BaseActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BindCarAddActivity;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.AreaAdapter;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.PileKwAdapter;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class SelectView extends LinearLayout {

    private Context mContext;
    private Activity mActivity;
    private OnSelecter selecter;
    private TextView tvMyCar,tvServiceObject, tvArea, tvPileType;
    private View viewSep;
    private LinearLayout lyTip,lyTop;
    private MyGridView mGvLabel;
    private PopupWindow mPopWindow;
    /**
     * Filled lazily from MyGlobal the first time the pile-type popup opens, then reused by later
     * popups.
     */
    private ArrayList<PileKwBean> kwList;
    /**
     * Set only through setAreas; while it is null or empty the area popup opens with an empty
     * grid.
     */
    private ArrayList<AreaBean> areaList;
    /**
     * An empty or null value means the filter is off; serverObject is on only when it equals "1".
     */
    private String areas, kws, brands, serverObject;
    private FrameLayout fyArea, fyPileType;

    /**
     * All three constructors store the context and call initViews, which casts it to Activity, so
     * the view must be created with an Activity context.
     */
    public SelectView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * The popup's confirm and cancel buttons call selecter without checking it, so this must run
     * before either popup is opened.
     */
    public void init(OnSelecter selecter){
        this.selecter = selecter;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * findViewById on this works right after.
     */
    private void initViews() {
        mActivity = (Activity) mContext;
        LayoutInflater.from(mContext).inflate(R.layout.view_select, this, true);
        lyTop = (LinearLayout) findViewById(R.id.ly_top);
        tvMyCar = (TextView) findViewById(R.id.tv_my_car);
        tvServiceObject = (TextView) findViewById(R.id.tv_service_object);
        fyArea = (FrameLayout) findViewById(R.id.fy_area);
        tvArea = (TextView) findViewById(R.id.tv_area);
        fyPileType = (FrameLayout) findViewById(R.id.fy_pile_type);
        tvPileType = (TextView) findViewById(R.id.tv_pile_type);
        viewSep = findViewById(R.id.view_nor_sep);
        lyTip = (LinearLayout) findViewById(R.id.ly_tip_sep);

        findViewById(R.id.fy_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the tip row, shows the plain separator and, only when a listener is set,
                // clears brands and redraws the car button unselected; areas, kws and serverObject
                // are not touched here.
                showViews(false);
                if (null != selecter) {
                    selecter.onReset();
                    brands = "";
                    tvMyCar.setBackgroundResource(R.drawable.btn_blue);
                    tvMyCar.setTextColor(getResources().getColor(R.color.app_base0));
                }
            }
        });

        // Runs before any value is set, so at construction every field is null and every control
        // is drawn unselected.
        initData();

        tvMyCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three guards below forces the car button to its unselected style,
                // clears brands and returns without notifying the listener.
                User user = Finals.user;
                if (user == null) {
                    tvMyCar.setBackgroundResource(R.drawable.btn_blue);
                    tvMyCar.setTextColor(getResources().getColor(R.color.app_base0));
                    brands = "";
                    Util.tipToaskShort(getContext(), "登录后才可使用此功能");
                    return;
                }

                // The permission code is passed to PermissionsUtil as it stands.
                if (!PermissionsUtil.hasPermission("41")) {
                    tvMyCar.setBackgroundResource(R.drawable.btn_blue);
                    tvMyCar.setTextColor(getResources().getColor(R.color.app_base0));
                    brands = "";
                    Util.tipToaskShort(getContext(), "您没有使用该功能的权限");
                    return;
                }

                // A logged-in user with no car model is offered the binding screen instead.
                if(Util.isStringEmpty(user.getCarModel())){
                    tvMyCar.setBackgroundResource(R.drawable.btn_blue);
                    tvMyCar.setTextColor(getResources().getColor(R.color.app_base0));
                    brands = "";
                    tryBind();
                    return;
                }

                // Toggle: with brands empty and a car model "X", brands becomes "X" and the button
                // turns filled with white text; the next click sets it back to "" and the outline
                // style.
                if (Util.isStringEmpty(brands)) {
                    brands = user.getCarModel();
                } else {
                    brands = "";
                }
                if(!Util.isStringEmpty(brands)){
                    tvMyCar.setBackgroundResource(R.drawable.btn_blue1);
                    tvMyCar.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tvMyCar.setBackgroundResource(R.drawable.btn_blue);
                    tvMyCar.setTextColor(getResources().getColor(R.color.app_base0));
                }
                if (null != selecter)
                    selecter.onSelect();
            }
        });

        tvServiceObject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null serverObject does not equal "1", so the first click always turns the
                // filter on.
                if("1".equals(serverObject))
                    serverObject="";
                else
                    serverObject="1";

                if("1".equals(serverObject)){
                    tvServiceObject.setBackgroundResource(R.drawable.btn_blue1);
                    tvServiceObject.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tvServiceObject.setBackgroundResource(R.drawable.btn_blue);
                    tvServiceObject.setTextColor(getResources().getColor(R.color.app_base0));
                }
                if (null != selecter)
                    selecter.onSelect();
            }
        });

        fyArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the tab filled with an up arrow while the popup is open; the popup's
                // dismiss listener draws it again from the stored value.
                showUpDown(fyArea, true, tvArea, true, true);
                popWnd("areas");
            }
        });

        fyPileType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpDown(fyPileType, true, tvPileType, true, true);
                popWnd("kws");
            }
        });
    }

    /**
     * The positive button opens BindCarAddActivity through BaseActivity.jumpToPage, so the hosting
     * Activity must be a BaseActivity; the negative button only runs the default handler.
     */
    private void tryBind(){
        DialogUtil.showTipDialog(mContext, "提示", "您还还未绑定车辆，请先去绑定", new OnDialogBtnClick() {
            @Override
            public void onDialogBtnClick(View v, AlertDialog dialog) {
                super.onDialogBtnClick(v, dialog);
                if(null != mActivity){
                    ((BaseActivity)mActivity).jumpToPage(BindCarAddActivity.class, null, false);
                }
            }
        }, new OnDialogBtnClick() {
            @Override
            public void onDialogBtnClick(View v, AlertDialog dialog) {
                super.onDialogBtnClick(v, dialog);
            }
        }, "绑定", "暂不绑定");
    }

    /**
     * Redraws all four controls from the fields: a non-empty value gives the filled blue
     * background and white text, and an empty value gives the outline and base colour with a down
     * arrow.
     */
    private void initData(){
        if(!Util.isStringEmpty(brands)){
            tvMyCar.setBackgroundResource(R.drawable.btn_blue1);
            tvMyCar.setTextColor(getResources().getColor(R.color.white));
        }else{
            tvMyCar.setBackgroundResource(R.drawable.btn_blue);
            tvMyCar.setTextColor(getResources().getColor(R.color.app_base0));
        }

        if("1".equals(serverObject)){
            tvServiceObject.setBackgroundResource(R.drawable.btn_blue1);
            tvServiceObject.setTextColor(getResources().getColor(R.color.white));
        }else{
            tvServiceObject.setBackgroundResource(R.drawable.btn_blue);
            tvServiceObject.setTextColor(getResources().getColor(R.color.app_base0));
        }

        if (!Util.isStringEmpty(areas)) {
            showUpDown(fyArea, true, tvArea, false, true);
        } else {
            showUpDown(fyArea, false, tvArea, false, false);
        }
        if (!Util.isStringEmpty(kws)) {
            showUpDown(fyPileType, true, tvPileType, false, true);
        } else {
            showUpDown(fyPileType, false, tvPileType, false, false);
        }
    }

    /**
     * Seeds all four values, for example from a search kept by the host, and redraws; the listener
     * is not called.
     */
    public void initData1(String brands, String areas, String kws, String serverObject) {
        this.brands = brands;
        this.areas = areas;
        this.kws = kws;
        this.serverObject = serverObject;
        initData();
    }

    /**
     * Exactly one of the tip row and the plain separator is visible after each call.
     */
    public void showViews(boolean isShow) {
        if (isShow) {
            lyTip.setVisibility(View.VISIBLE);
            viewSep.setVisibility(View.GONE);
        } else {
            lyTip.setVisibility(View.GONE);
            viewSep.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new popup and grid on each call; title "kws" fills it with pile kinds and "areas"
     * with areas, and any other title leaves the grid empty.
     */
    private void popWnd(final String title) {

        LayoutInflater mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.pop_lable, null, true);
        mGvLabel = (MyGridView) menuView.findViewById(R.id.gv_label);
        final Button btnSure = (Button) menuView.findViewById(R.id.btn_sure);

        // The adapter has already written the selection into kws or areas while labels were
        // tapped, so confirming only closes the popup and notifies the listener.
        btnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                selecter.onSelect();
            }
        });
        Button btnCancle = (Button) menuView.findViewById(R.id.btn_cancle);
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the filter this popup edits, e.g. title "kws" sets kws to
                // null, then notifies so the host can refilter without it.
                if("kws".equals(title))
                    kws=null;
                else
                    areas=null;

                mPopWindow.dismiss();
                selecter.onSelect();
            }
        });
        View view_bottom = menuView.findViewById(R.id.view_bottom);
        // Tapping the bottom area closes the popup without notifying, yet any labels changed
        // meanwhile stay in the field.
        view_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // Height is the screen minus the status bar minus 95dp; e.g. a 1920px screen, 60px status
        // bar and density 3 (95dp = 285px) give 1575px.
        int titleHeight = Util.getScreenHeight(mContext) - Util.getStatusBarHeight(mContext) - Util.dip2px(mContext, 95);
        // The last argument makes the popup focusable, so it takes touches and key input while
        // shown.
        mPopWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, titleHeight, true);
        mPopWindow.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mActivity.getWindow().getAttributes();
                // Same rule as initData: a tab with a non-empty value stays filled with a white
                // down arrow, otherwise it returns to the outline style.
                if (!Util.isStringEmpty(areas)) {
                    showUpDown(fyArea, true, tvArea, false, true);
                } else {
                    showUpDown(fyArea, false, tvArea, false, false);
                }
                if (!Util.isStringEmpty(kws)) {
                    showUpDown(fyPileType, true, tvPileType, false, true);
                } else {
                    showUpDown(fyPileType, false, tvPileType, false, false);
                }
            }
        });

        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        mActivity.getWindow().setAttributes(params);

        if ("kws".equals(title)) {
            if (kwList == null)
                kwList = new ArrayList<>();
            // While the global list is null or empty, kwList stays empty and the copy is tried
            // again on the next opening.
            if (kwList.size() == 0 && MyGlobal.getPileKws() != null)
                kwList.addAll(MyGlobal.getPileKws());
            if (kwList.size() > 0) {
                final PileKwAdapter adapter = new PileKwAdapter(mActivity, kwList);
                // Each label change copies the adapter's current selection into kws right away,
                // before confirm or cancel.
                adapter.setListener(new SelectView.onLabelChanged() {
                    @Override
                    public void onUpdate() {
                        kws = adapter.getSelectLables();
                    }
                });
                // Pre-checks the labels already held in kws.
                adapter.setSelections(kws);
                mGvLabel.setAdapter(adapter);
                mGvLabel.setFocusable(false);
            }
        } else if ("areas".equals(title)) {
            // The area grid is filled only after setAreas has supplied a non-empty list.
            if(null!=areaList && areaList.size()>0){
                final AreaAdapter adapter = new AreaAdapter(mActivity, areaList);
                adapter.setListener(new SelectView.onLabelChanged() {
                    @Override
                    public void onUpdate() {
                        areas = adapter.getSelectLables();
                    }
                });
                adapter.setSelections(areas);
                mGvLabel.setAdapter(adapter);
                mGvLabel.setFocusable(false);
            }
        }

        mPopWindow.setOutsideTouchable(false);
        // Drops the popup down from the top row of this view.
        mPopWindow.showAsDropDown(lyTop);
        mPopWindow.update();
    }

    /**
     * The getters return the raw strings, which are null after reset and may be "" after a toggle;
     * both mean the filter is off.
     */
    public String getAreas(){
        return areas;
    }

    public String getKws(){
        return kws;
    }

    public String getBrands(){
        return brands;
    }
    public String getServerObject(){
        return serverObject;
    }

    /**
     * Clears all four values and redraws, but unlike the reset button it neither calls the
     * listener nor changes the tip row.
     */
    public void reset(){
        areas=null;
        kws=null;
        brands=null;
        serverObject=null;
        initData();
    }

    /**
     * isSel picks the background, isUp and isWhite pick the arrow, and isWhite alone picks the
     * text colour; e.g. (true, up, white) gives filled, sel_account__up and white text, while
     * (false, down, not white) gives outline, sel_account__down and the base colour.
     */
    private void showUpDown(FrameLayout fyTag, boolean isSel, TextView tvTab, boolean isUp, boolean isWhite) {
        if (isSel) {
            fyTag.setBackgroundResource(R.drawable.btn_blue1);
        } else {
            fyTag.setBackgroundResource(R.drawable.btn_blue);
        }
        int resId=R.drawable.sel_account__down;
        if(isUp){
            if(isWhite){
                resId=R.drawable.sel_account__up;
            }else{
                resId=R.drawable.sel_account__up_blue;
            }
        }else{
            if(isWhite){
                resId=R.drawable.sel_account__down_white;
            }else{
                resId=R.drawable.sel_account__down;
            }
        }
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTab.setCompoundDrawables(null, null, drawable, null);
        if (isWhite) {
            tvTab.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvTab.setTextColor(getResources().getColor(R.color.app_base0));
        }
    }

    /**
     * A null list is ignored and keeps the old choices; otherwise the elements are copied into
     * this view's own list, and the current areas selection is left as it is.
     */
    public void setAreas(ArrayList<AreaBean> list){
        if(list==null)
            return;
        if(areaList==null)
            areaList = new ArrayList<>();
        areaList.clear();
        areaList.addAll(list);
    }

    /**
     * Clears the area selection without redrawing the tab or notifying the listener.
     */
    public void resetAreas(){
        areas = null;
    }

    /**
     * Called by the label adapters each time a label is toggled, so the popup can copy the
     * selection.
     */
    public static interface onLabelChanged {
        void onUpdate();
    }

    /**
     * onReset comes from the reset button; onSelect follows each toggle and each popup confirm or
     * cancel.
     */
    public interface OnSelecter {
        void onReset();

        void onSelect();
    }
}
