/*
 * Runs an address search screen for charging stations: each change to the keyword text sends an
 * asynchronous AMap input-tips query limited to Finals.city, and the replies become
 * SuggestPointBean entries in the autocomplete dropdown. A point becomes the current selection in
 * mSelectPoint when it is picked from the dropdown or from the history list, and it is dropped
 * again once the text no longer matches its name. Searching with a selection moves that point to
 * the end of a history list of at most ten entries, saves the list as Gson JSON under
 * "search_history", and opens UISearchStationResult with the point under the key "point". Location
 * updates start in resume and stop in pause.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.SuggestPointBean;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocation;
import com.jalrodex.yunkuaichong_jh.ui.adapter.SearchAdapter;
import com.jalrodex.yunkuaichong_jh.ui.adapter.SuggestAdapter;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电站搜索界面
 */
public class UISearchStations extends UIParentLocation implements View.OnClickListener, Inputtips.InputtipsListener {

    private static final String TAG = "UIStations";

    /**
     * 界面控件和参数
     */
    private BaseAdapter mAdapter = null;// 数据配适器
    /**
     * Null means there is no usable selection, and both search paths then refuse to continue; it
     * is set by a dropdown pick or a history tap.
     */
    private SuggestPointBean mSelectPoint;// 保存点击的建议地址对象

    private SuggestAdapter sugAdapter;
    /**
     * Kept oldest first, with new entries appended at the end; addHistory caps it at ten entries
     * and readHistory replaces the whole object from storage.
     */
    private ArrayList<SuggestPointBean> mLstHistory = new ArrayList<SuggestPointBean>();// 历史搜索地址
    private TextView mTvTip; // 历史记录提示
    private TextView mTvClear; // 清空历史记录
    private ListView mLvSearchHistory;// 显示历史记录
    private AutoCompleteTextView mEtKey; // 关键字输入

    @Override
    protected void stop() {

    }

    @Override
    protected void create() {
        setContentView(R.layout.ui_search_station_list);
        init();
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    protected void resume() {
        // Paired with stopLocation in pause, so location updates run only while the screen is in
        // the foreground.
        startLocation();
    }

    @Override
    protected void pause() {
        stopLocation();
    }

    /**
     * 重置界面
     */
    private void resetTop() {
        // Restyles the top bar with a light background and the back icon, and turns the search
        // button text gray only when the layout contains that button.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.top_bar);
        ImageButton img = (ImageButton) findViewById(R.id.top_back);
        Button btnSearch = (Button) findViewById(R.id.btn_search);
        rl.setBackgroundColor(Color.rgb(251, 251, 251));
        img.setImageResource(R.drawable.btn_back);
        if (btnSearch != null) {
            btnSearch.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        }
    }

    /**
     * 初始化成员变量
     */
    private void init() {
        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        initListView();
        mTvTip = (TextView) findViewById(R.id.tv_history_flag);
        ImageButton ibtBack = (ImageButton) findViewById(R.id.top_back);
        Button ibtSearch = (Button) findViewById(R.id.btn_search);
        mEtKey = (AutoCompleteTextView) findViewById(R.id.et_station_search);
        // A threshold of 1 lets the suggestion dropdown open after a single typed character.
        mEtKey.setThreshold(1);

        // 后退事件
        ibtBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 搜索按钮
        ibtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text alone is not enough: a point must also have been picked, because typing
                // clears mSelectPoint unless the text still equals that point's name.
                if (Util.isStringEmpty(mEtKey.getText().toString()) || mSelectPoint == null) {
                    Util.tipToask(UISearchStations.this, "请输入要搜索的地址");
                    return;
                }
                addHistory();
                Bundle bd1 = new Bundle();
                bd1.putSerializable("point", mSelectPoint);
                jumpToPage(UISearchStationResult.class, bd1, false);
            }
        });

        mEtKey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        mEtKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the SuggestPointBean entries that onGetInputtips placed in
                // sugAdapter.
                mSelectPoint = (SuggestPointBean) parent.getItemAtPosition(position);
                if (Util.isStringEmpty(mEtKey.getText().toString()) || mSelectPoint == null) {
                    Util.tipToask(UISearchStations.this, "请输入要搜索的地址");
                    return;
                }
                addHistory();
                Bundle bd1 = new Bundle();
                bd1.putSerializable("point", mSelectPoint);
                jumpToPage(UISearchStationResult.class, bd1, false);
            }
        });

        // 清除历史记录
        mTvClear = (TextView) findViewById(R.id.tv_clear_history);
        mTvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an empty history the tap does nothing; otherwise the list and the stored
                // copy are cleared and the history label is hidden.
                if (mLstHistory.size() > 0) {
                    clearHistory();
                    mTvTip.setVisibility(View.GONE);
                }
            }
        });

        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A selected point only stays while the text still shows its name.
                if (mSelectPoint != null && !s.toString().equals(mSelectPoint.getPointName())) {
                    mSelectPoint = null;
                }
                // Empty text, for example after deleting every character, sends no query; any
                // other change, including text set in code, sends a new request.
                if (s.length() <= 0) {
                    return;
                }
                searchByKey(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 初始化listview
     */
    private void initListView() {
        mLvSearchHistory = (ListView) findViewById(R.id.lv_search_history);
        mLvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = mLstHistory.size();
                if (size < 1) {
                    return;
                }
                // The tapped row is read from the end of the list: with 3 entries, position 0 maps
                // to index 2, the entry added last.
                mSelectPoint = mLstHistory.get((size - position - 1));
                if (mSelectPoint == null) {
                    return;
                }
                // Setting the text fires onTextChanged, which keeps mSelectPoint because the text
                // equals its name but still sends a suggestion query; the cursor is then moved to
                // the end.
                mEtKey.setText(mSelectPoint.getPointName());
                mEtKey.setSelection(mEtKey.getText().length());
                // The tapped entry is moved to the end of the history before the result page
                // opens.
                addHistory();
                Bundle bd1 = new Bundle();
                bd1.putSerializable("point", mSelectPoint);
                jumpToPage(UISearchStationResult.class, bd1, false);
            }
        });
        resetTop();
    }

    // 获取数据并显示
    private void initData() {
        readHistory();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 读取历史记录
     */
    private void readHistory() {
        // When the stored string is absent or empty the method returns here, leaving the list
        // empty, the adapter uncreated and the labels unchanged.
        mLstHistory.clear();
        String str = MyApplication.getInstance().readString("search_history", null);
        if (Util.isStringEmpty(str)) {
            return;
        }
        Type type = new TypeToken<ArrayList<SuggestPointBean>>() {
        }.getType();
        // Gson builds a new list object, so the adapter created below is bound to this instance
        // and not to the one cleared above.
        mLstHistory = new Gson().fromJson(str, type);
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(this, mLstHistory);
            mLvSearchHistory.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mLstHistory.size() > 0) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvClear.setText("清空历史记录");
        } else {
            mTvTip.setVisibility(View.GONE);
            mTvClear.setText("暂无历史记录");
        }
    }

    /**
     * 增加历史记录
     */
    private void addHistory() {
        // Removing an entry with the same name first turns a repeated search into a move to the
        // end instead of a duplicate. With 10 entries and a new name, index 0 (the oldest) is
        // dropped and the list stays at 10; with 10 entries and a name already present, the
        // removal leaves 9 and nothing else is dropped.
        checkInHistory(mSelectPoint);
        if (mLstHistory.size() == 10) {
            mLstHistory.remove(0);
        }
        mLstHistory.add(mSelectPoint);
        // The whole list is written again on every addition.
        MyApplication.getInstance().saveString("search_history", new Gson().toJson(mLstHistory));
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(this, mLstHistory);
            mLvSearchHistory.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mLstHistory.size() > 0) {
            mTvClear.setText("清空历史记录");
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvClear.setText("暂无历史记录");
            mTvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Matches on point name only, so two points with the same name but different coordinates count
     * as one entry; at most the first match is removed.
     */
    private void checkInHistory(SuggestPointBean obj) {
        String str = obj.getPointName();
        int size = mLstHistory.size();
        int pos = -1;
        for (int i = 0; i < size; i++) {
            SuggestPointBean point = mLstHistory.get(i);
            if (str.equals(point.getPointName())) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            mLstHistory.remove(pos);
        }
    }

    /**
     * 清空历史记录
     */
    private void clearHistory() {
        mLstHistory.clear();
        // An empty string is stored, which readHistory treats the same as no history.
        MyApplication.getInstance().saveString("search_history", "");
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(this, mLstHistory);
            mLvSearchHistory.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mLstHistory.size() > 0) {
            mTvClear.setText("清空历史记录");
        } else {
            mTvClear.setText("暂无历史记录");
        }
    }

    /**
     * 关键字搜索地址
     */
    private void searchByKey(String key) {
        // setCityLimit(true) keeps the tips inside Finals.city; the reply arrives asynchronously
        // in onGetInputtips, because this screen is the listener.
        InputtipsQuery inputquery = new InputtipsQuery(key, Finals.city);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     *地址搜索监听事件
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            // Each reply builds a fresh adapter, so the dropdown shows only the latest query's
            // results.
            sugAdapter = new SuggestAdapter(this, R.layout.item_point);
            int size = tipList.size();
            for (int i = 0; i < size; i++) {
                Tip tip = tipList.get(i);
                if (tip == null) {
                    continue;
                }
                LatLonPoint point = tip.getPoint();
                // Tips without a coordinate are skipped, because a SuggestPointBean needs latitude
                // and longitude for the result page.
                if (point == null) {
                    continue;
                }

                SuggestPointBean it = new SuggestPointBean();
                it.setPointName(tip.getName());
                it.setLat(point.getLatitude());
                it.setLng(point.getLongitude());
                sugAdapter.add(it);
            }
            mEtKey.setAdapter(sugAdapter);
            sugAdapter.notifyDataSetChanged();
        } else {
            // Any other result code is shown to the user as a toast with the code and adds no
            // suggestions.
            Util.tipToask(this, "search err:" + rCode);
        }
    }
}
