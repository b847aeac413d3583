/*
 * Vertical strip of '#' and A–Z drawn over an ImageButton; touching it jumps a ListView to the row
 * indexed for that letter. Before touches arrive, the host must call init with an activity holding
 * tv_select_letter, plus setListView, setAlphaIndexer and setHight, because onTouchEvent uses them
 * without null checks. Touch Y is split into equal slots to pick a letter. The list scrolls to the
 * indexed position, and the letter appears in the overlay TextView, shown on press and hidden on
 * release. onDraw paints the letters and highlights the slot held in choose.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

/**    
 * 首字母索引条
 */
public class QuickAlphabeticBar extends ImageButton {

    /**
     * Keys must equal entries of letters exactly; values are adapter positions that do not count
     * header views.
     */
    private HashMap<String, Integer> alphaIndexer; // 保存出现过的首字母索引位置
    private ListView listView;//所在的ListView
    private TextView selectLetterTv;// 显示字母的文本框
    private Handler mHandler;

    // 索引列表
    private String[] letters = { "#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Context mContext;
    private Paint paint = new Paint();
    /**
     * Touch slots line up with the drawn letters only when this equals the view's height, which
     * onDraw uses.
     */
    private float mHight;
    /**
     * -1 means nothing is highlighted; only indices 1–26 are ever stored, so '#' scrolls the list
     * but is never highlighted.
     */
    int choose = -1;  // 被按下的位置

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public QuickAlphabeticBar(Context context) {
        super(context);
        mContext = context;
    }

    public void init(Activity parent) {
        selectLetterTv = (TextView) parent.findViewById(R.id.tv_select_letter);
        selectLetterTv.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
    }

    public void setListView(ListView lv) {
        this.listView = lv;
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    public void setHight(float mHight) {
        this.mHight = mHight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        final int oldChoose = choose;
        // 通过Y坐标动态计算
        final int n = (int) (y / (mHight / letters.length));

        if (n > -1 && n < letters.length) {
            String key = letters[n];
            // A letter without an entry neither scrolls the list nor changes the overlay text,
            // though the highlight still moves.
            if (alphaIndexer.containsKey(key)) {
                int pos = alphaIndexer.get(key);
                // Header rows are added so pos points at the same adapter row whether or not the
                // list has headers.
                if (listView.getHeaderViewsCount() > 0) {
                    // 防止ListView有标题栏
                    listView.setSelectionFromTop(
                            pos + listView.getHeaderViewsCount(), 0);
                } else {
                    listView.setSelectionFromTop(pos, 0);
                }
                selectLetterTv.setText(letters[n]);
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (oldChoose != n && n > 0 && n < letters.length) {
                    choose = n;
                    invalidate();
                }
                // Visibility changes are posted through the handler made in init; without init the
                // handler is null and the overlay is never toggled.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (selectLetterTv != null
                                    && selectLetterTv.getVisibility() == View.INVISIBLE) {
                                selectLetterTv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Releasing clears the chosen slot.
                choose = -1;
                if (mHandler != null) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (selectLetterTv != null
                                    && selectLetterTv.getVisibility() == View.VISIBLE) {
                                selectLetterTv.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (oldChoose != n && n > 0 && n < letters.length) {
                    choose = n;
                    invalidate();
                }
                break;
            }
        }
        // Passing the event on keeps the ImageButton's normal press handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int heightLevel = getHeight();
        int widthLevel = getWidth();
        // Integer division: a 540 px view gives 20 px per letter; any remainder stays blank at the
        // bottom.
        int singleHeight = heightLevel / letters.length;// 获取每一个字母的高度
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#0098D9"));//设置字母默认颜色
            paint.setTextSize(Util.sp2px(mContext, 10));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(Color.parseColor("#00BFFF"));//设置选中后字母颜色
                paint.setFakeBoldText(true);
            }
            // Centres each letter horizontally; the baseline sits at the bottom of its slot, e.g.
            // i = 1 with 20 px slots gives y = 40.
            float xPos = widthLevel / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;// 知道每一个字母水平位置，准备画绘制
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The reset stops the highlight colour and fake bold from carrying over; every
            // attribute is set again at the top of the loop.
            paint.reset();
        }
    }
}
