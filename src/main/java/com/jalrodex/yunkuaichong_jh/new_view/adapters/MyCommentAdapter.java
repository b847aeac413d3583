/*
 * Renders the user's own comments, one row per CommentBean: avatar, station name, time, content,
 * star score, a row of station labels, and a delete icon. Rows are recycled through ViewHolder,
 * and each bind overwrites every field from the bean. A null bean skips the bind entirely, so that
 * row keeps whatever a previous row left in it, including its delete listener. The delete click
 * casts the host Activity to MyCommentsActivity and passes it the comment id, so this adapter only
 * works inside that activity. Avatars load through Universal Image Loader as RGB_565 bitmaps,
 * cached on disk but not in memory.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetix.utils.TypeConvert;
import com.melvetix.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MyCommentsActivity;
import com.jalrodex.yunkuaichong_jh.new_view.views.Comment1View;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {

    private ArrayList<CommentBean> mList;
    /**
     * RGB_565 uses two bytes per pixel and has no alpha. Because nothing is cached in memory,
     * scrolling back to a row reloads its avatar from the disk cache.
     */
    private DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * The field is static, so every instance shares it, and each new adapter overwrites it with
     * its own activity's inflater.
     */
    private static LayoutInflater inflater;
    private Activity activity;

    public MyCommentAdapter(Activity activity, ArrayList<CommentBean> list) {
        this.mList = list;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the CommentBean.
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
            view = inflater.inflate(R.layout.item_my_comments, null);
            holder.ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.ivDel = (ImageView) view.findViewById(R.id.iv_del);
            holder.commentView = (Comment1View) view.findViewById(R.id.cv_comment);
            holder.ratingBar = (ScaleRatingBar) view.findViewById(R.id.simpleRatingBar);
            // Indicator mode makes the stars display-only, so users cannot change the score from
            // the list.
            holder.ratingBar.setIsIndicator(true);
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
                // Setting the default explicitly stops a recycled row from showing the previous
                // user's avatar.
                holder.ivAvatar.setImageResource(R.drawable.ic_user_avatar_default);
            }

            String score = bean.getScore();
            // The score arrives as a string and is shown as a whole number of stars, because toInt
            // yields an int.
            int rate = TypeConvert.toInt(score);

            holder.ratingBar.setRating(rate);
            holder.tvTitle.setText(bean.getStationName());
            holder.tvTime.setText(bean.getCreateTime());
            holder.tvContent.setText(bean.getContent());

            String lables = bean.getStationLabel();
            if(!Util.isStringEmpty(lables)){
                // A non-empty string always gives at least one element. For example, "a,b" gives
                // two labels, while "," gives an empty array, which is what reaches the GONE
                // branch.
                String[] lableArr = lables.split(",");
                if(lableArr.length < 1){
                    holder.commentView.setVisibility(View.GONE);
                }else {
                    holder.commentView.setVisibility(View.VISIBLE);
                    holder.commentView.initData(lableArr);
                }

            }else{
                // Hiding the view here stops a recycled row from showing labels left over from
                // another comment.
                holder.commentView.setVisibility(View.GONE);
            }

            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除
                    if(activity != null){
                        ((MyCommentsActivity)activity).deleteComment(bean.getId());
                    }
                }
            });
        }


        return view;
    }

    public static class ViewHolder{
        /**
         * Although private, this field is still reachable from getView because ViewHolder is
         * nested in the adapter.
         */
        private CircleImageView ivAvatar;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvContent;
        public ImageView ivDel;
        public Comment1View commentView;
        public ScaleRatingBar ratingBar;
    }
}
