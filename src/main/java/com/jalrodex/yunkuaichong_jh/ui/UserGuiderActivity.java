/*
 * Runs the first-launch guide: four inflated pages in a ViewPager that lead to the main page. The
 * guide is left by the button on the last page, by startbutton, or by swiping past the last page.
 * Each of these stores false under FLAG_FIRST_LAUNCHER, which the loading page reads to skip the
 * guide later. MyOnPageChangeListener uses misScrolled to detect a drag that ended without the
 * pager moving, which is how a swipe past the last page is recognised. Pressing back before the
 * guide is finished closes the app.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;

import java.util.ArrayList;

public class UserGuiderActivity extends UIParent{

    /**
     * Preference key read with a default of true by the loading page; true means the guide has not
     * been completed.
     */
    public static final String FLAG_FIRST_LAUNCHER = "first";
    private ViewPager mViewPager;

    /**
     * False from the start of a drag until the pager settles or goes idle, true otherwise.
     */
    private boolean misScrolled;

    @Override
    protected void create() {
        setContentView(R.layout.userguider);
        mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // 用来存放ViewPager滑动的页面
        LayoutInflater mLi = LayoutInflater.from(this);
        View view1 = mLi.inflate(	R.layout.user_guider1, null);
        View view2 = mLi.inflate(R.layout.user_guider2, null);
        View view3 = mLi.inflate(R.layout.user_guider3, null);
        View view4 = mLi.inflate(R.layout.user_guider4, null);

        final ArrayList<View> views = new ArrayList<View>();

        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        // Uses the fixed list of four views; each position adds or removes its own view, and a
        // page matches only the exact view object.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            public int getCount() {
                return views.size();
            }
        };

        mViewPager.setAdapter(mPagerAdapter);

        // The start button sits inside the fourth page's layout, so it is looked up on view4, not
        // on the activity.
        Button startButton = (Button) view4.findViewById(R.id.btn_guider4);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().saveBoolean(FLAG_FIRST_LAUNCHER, false);
                jumpToPage(MainActivity.class, null, true);
            }
        });
    }


    /**
     * ViewPager的Listener
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

            // States follow ViewPager: 0 idle, 1 dragging, 2 settling.
            switch (arg0) {
                case 0:
                    //当当前页面就是最后一个页面的时候，如果是滑动才进入首页，如果不是滑动则不进入首页
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !misScrolled) {
                        MyApplication.getInstance().saveBoolean(FLAG_FIRST_LAUNCHER, false);
                        jumpToPage(MainActivity.class,null,true);
                    }
                    misScrolled = true;
                    break;
                case 1:// 手势滑动
                    misScrolled = false;
                    break;
                case 2:// 界面切换
                    misScrolled = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    /**
     * Does the same as the start button on the last page: marks the guide done and opens the main
     * page.
     */
    public void startbutton(View v) {
        MyApplication.getInstance().saveBoolean(FLAG_FIRST_LAUNCHER, false);
        jumpToPage(MainActivity.class, null, true);
    }


    @Override
    protected boolean keyBack() {
       // While the flag is still true the user has not finished the guide, so back closes the app.
       if(MyApplication.getInstance().readBoolean(FLAG_FIRST_LAUNCHER, true)){
           MyApplication.closeApplication(this);
       }
       return super.keyBack();
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void stop() {
    }
}
