/*
 * Renders a station's public comments, one row per CommentBean: avatar, user name, time,
 * whole-star score, content and station labels. Rows are recycled through ViewHolder, and each
 * bind rewrites every field from the bean. For a null bean the row keeps the previous contents.
 * formatUserName shows "无" for an empty name and masks the middle four digits of a name that is an
 * 11-digit number starting with 1; any other name is shown as is. The activity is used only to
 * obtain the inflater.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvetix.utils.TypeConvert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_view.views.Comment1View;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

public class StationCommentAdapter extends BaseAdapter {

    private ArrayList<CommentBean> mList;
    /**
     * RGB_565 halves bitmap memory and drops alpha. Because avatars are cached on disk but not in
     * memory, scrolling back reloads them from disk.
     */
    private DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * The field is static, so every instance shares it, and each constructor overwrites it.
     */
    private static LayoutInflater inflater;
    private Activity activity;

    public StationCommentAdapter(Activity activity, ArrayList<CommentBean> mList) {
        this.mList = mList;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_station_comments, null);
            holder.ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            holder.tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.ratingBar = (ScaleRatingBar) view.findViewById(R.id.simpleRatingBar);
            holder.ratingBar.setIsIndicator(true);
            // A step of one star with a minimum of zero lets a score of 0 show no stars and keeps
            // ratings whole.
            holder.ratingBar.setStepSize(1);
            holder.ratingBar.setMinimumStars(0);
            holder.commentView = (Comment1View) view.findViewById(R.id.cv_comment);
            view.setTag(holder);

        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final CommentBean bean = mList.get(position);
        if(bean != null){
            String headImage = bean.getHeadImage();
            if(!Util.isStringEmpty(headImage)){
                ImageLoader.getInstance().displayImage(headImage, holder.ivAvatar, mImgOptions);
            }else{
                // Setting the default stops a recycled row from keeping another user's avatar.
                holder.ivAvatar.setImageResource(R.drawable.ic_user_avatar_default);
            }

            String userName = bean.getUserName();
            userName = formatUserName(userName);
            holder.tvUserName.setText(userName);
            holder.tvTime.setText(bean.getCreateTime());
            String score = bean.getScore();
            // The string score is converted to an int, so only whole stars can be shown.
            int rate = TypeConvert.toInt(score);
            holder.ratingBar.setRating(rate);
            holder.tvContent.setText(bean.getContent());

            String lables = bean.getStationLabel();
            if(!Util.isStringEmpty(lables)){
                // "," splits to an empty array, which hides the labels, while any other non-empty
                // string yields at least one label.
                String[] lableArr = lables.split(",");
                if(lableArr.length < 1){
                    holder.commentView.setVisibility(View.GONE);
                }else {
                    holder.commentView.setVisibility(View.VISIBLE);
                    holder.commentView.initData(lableArr);
                }

            }else{
                // Hiding the view here stops a recycled row from showing the previous comment's
                // labels.
                holder.commentView.setVisibility(View.GONE);
            }
        }


        return view;
    }


    // 格式化用户名
    private String formatUserName(String userName) {
        // matches() needs the whole string to fit, so "13812345678" qualifies but "138123456789"
        // and "+8613812345678" do not.
        String phoneExp = "1[0-9]{10}";  // 正则表达式（以1开头的11位）手机号
        if(Util.isStringEmpty(userName)){
            userName = "无";
        }else if(userName.matches(phoneExp)){
            // Keeps the first three and last four digits. For example, "13812345678" becomes "138"
            // + "****" + "5678".
            userName = userName.substring(0,3) + "****" + userName.substring(7);
        }
        return userName;
    }


    public static class ViewHolder{
        /**
         * Although private, this field is still reachable from getView because ViewHolder is
         * nested in the adapter.
         */
        private CircleImageView ivAvatar;
        public TextView tvUserName;
        public TextView tvTime;
        public TextView tvContent;
        public Comment1View commentView;
        public ScaleRatingBar ratingBar;
    }

}
