/*
 * Lists car brands with a letter header in front of each group and a logo loaded through Universal
 * Image Loader. The constructor takes each item's first letter from its sort key, records where
 * each letter first appears, and hands that map to the QuickAlphabeticBar. getView compares an
 * item's letter with the previous item's letter to decide whether to show a header. Because of
 * that, items with the same letter are expected to be adjacent in the list. getAlpha is the single
 * letter rule used by both.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.BrandBean;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.QuickAlphabeticBar;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 品牌列表适配器
 */
public class BrandsAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;

    private List<BrandBean> list;
    /**
     * Maps each first letter, or "#", to the index of its first item in list.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Ends up holding the distinct letters in sorted order.
     */
    private String[] sections;

    /**
     * 优化图片显示
     */
    private DisplayImageOptions mImgOptions;


    public BrandsAdapter(Context context, List<BrandBean> list, QuickAlphabeticBar alphaBar) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[list.size()];

        // Logos are decoded as RGB_565, cached on disk but not in memory, with EXIF orientation
        // applied.
        mImgOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config
                .RGB_565).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .build();

        // E.g. sort keys Audi, BMW, Benz, 3 give A→0, B→1, #→3; Benz adds nothing because B
        // already has an index.
        for (int i = 0; i < list.size(); i++) {
            // 当前汉语拼音首字母
            String currentStr = getAlpha(list.get(i).getSortKey());
            // 记录每个首字母第一次出现的位置
            if (!alphaIndexer.containsKey(currentStr)) {
                alphaIndexer.put(currentStr, i);
            }
        }

        Set sectionLetters = alphaIndexer.keySet();

        ArrayList sectionList = new ArrayList(sectionLetters);

        Collections.sort(sectionList);

        sections = new String[sectionList.size()];

        sectionList.toArray(sections);

        // The bar receives this same map object.
        alphaBar.setAlphaIndexer(alphaIndexer);
    }


    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Acts on the list object the caller passed in, so the caller sees the removal too.
     */
    public void remove(int index) {
        list.remove(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused: a view is inflated only when none is offered, and its child views are
        // cached in a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ui_company_brands_list_item, null);
            holder = new ViewHolder();
            holder.firstLetterTv = (TextView) convertView.findViewById(R.id.tv_first_letter);
            holder.brandTv = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.lyLetter = (LinearLayout) convertView.findViewById(R.id.ly_first_letter);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_car_logo);
            holder.viewSep = convertView.findViewById(R.id.view_sep);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrandBean bean = list.get(position);
        String brand = bean.getBrandName();
        holder.brandTv.setText(brand);

        String currentStr = getAlpha(bean.getSortKey());
        // Row 0 is compared with " ", which getAlpha never returns, so the first row always shows
        // its header.
        String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getSortKey()) : " ";
        if (!previewStr.equals(currentStr)) {
            holder.lyLetter.setVisibility(View.VISIBLE);
            holder.viewSep.setVisibility(View.VISIBLE);
            holder.firstLetterTv.setText(currentStr);
        } else {
            holder.lyLetter.setVisibility(View.GONE);
            holder.viewSep.setVisibility(View.GONE);
        }

        String url = bean.getUrl();

        // A logo is requested only when the bean has a URL.
        if (!Util.isStringEmpty(url)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(url, holder.ivLogo, mImgOptions);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView brandTv;
        TextView firstLetterTv;
        LinearLayout lyLetter;
        ImageView ivLogo;
        View viewSep;
    }


    /**
     * 获取首字母
     */
    private String getAlpha(String str) {
        // Null or blank keys fall into the "#" group.
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // Only the first character is tested: "bmw" gives "B", while "3系" or a key starting with a
        // Chinese character gives "#".
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }
}
