/*
 * Single entry point for the app's local tables: per-tag navigation search history, area names and
 * sites, all reached through one DBHelper. Every data method locks syncObject, so calls from
 * different threads cannot interleave on the helper's shared database handle. Read methods copy
 * cursor rows into lists or maps and close the cursor before returning. Write methods pass
 * ContentValues or name/value arrays to DBHelper, which runs each row in its own transaction.
 */
package com.jalrodex.yunkuaichong_jh.service.db.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.Site;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库管理
 */
public class SarDBManager {

    private DBHelper adbHelp;
    /**
     * Java monitors are reentrant, so insertSearchRecords can call querySearchRecords, and
     * insertArea can call addArea, while already holding this lock.
     */
    private Object syncObject = new Object();
    private static SarDBManager dbManager;

    private static final String TAG = "--SarDBManager--";

    private SarDBManager() {
        this.adbHelp = new DBHelper(MyApplication.getInstance().getApplicationContext());
    }

    /**
     * Lazy singleton: the static synchronized method makes concurrent first calls create just one
     * instance. The helper gets the application context, not an activity.
     */
    public synchronized static SarDBManager getInstance() {
        if (null == dbManager) {
            dbManager = new SarDBManager();
        }
        return dbManager;
    }

    /**
     * 查询用户导航搜索详单信息
     *
     * @param isFiveRecords true : 只取前5条记录 ，false : 搜索所有搜索记录
     */
    public List<Map<String, Object>> querySearchRecords(String search_tag, boolean isFiveRecords) {
        // Returns maps keyed by record_id (an Integer) and "address" (the search_content text),
        // newest first. Ordering by search_time follows time order because times are stored as
        // yyyy-MM-dd HH:mm:ss, which sorts as text. limit 0,5 skips no rows and keeps at most 5.
        // An unknown tag gives an empty list.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        synchronized (syncObject) {
            Cursor cursor = null;
            try {
                if (isFiveRecords) {
                    cursor = adbHelp
                            .getReadableDatabase()
                            .rawQuery(
                                    "select * from " + DBHelper.TABLE_NAV_SEARCH_RECORDS + " where " +
                                            TableField.NavigationSearchRecords.SEARCH_TAG + "=? order by "
                                            + TableField.NavigationSearchRecords.SEARCH_TIME + " desc limit 0,5",
                                    new String[]{String.valueOf(search_tag)});
                } else {
                    cursor = adbHelp
                            .getReadableDatabase()
                            .rawQuery("select * from " + DBHelper.TABLE_NAV_SEARCH_RECORDS + " where " +
                                            TableField.NavigationSearchRecords.SEARCH_TAG + "=?"
                                            + " order by "
                                            + TableField.NavigationSearchRecords.SEARCH_TIME + " desc",
                                    new String[]{String.valueOf(search_tag)});
                }

                Log.d(TAG, "--------->>cursor.getCount(): " + cursor.getCount());
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // moveToFirst followed by isAfterLast visits each row once and stops after the
                    // last.
                    while (!cursor.isAfterLast()) {
                        String address = cursor.getString(cursor
                                .getColumnIndex(TableField.NavigationSearchRecords.SEARCH_CONTENT));
                        int record_id = cursor.getInt(cursor
                                .getColumnIndex(TableField.NavigationSearchRecords.RECORD_ID));
                        map = new HashMap<>();
                        map.put(TableField.NavigationSearchRecords.RECORD_ID, record_id);
                        map.put("address", address);

                        list.add(map);
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Does nothing if either argument is null or empty. If the tag already has a row whose content
     * equals startCity, only that row's search_time is refreshed; otherwise a new row is added.
     * E.g. searching "X" twice under tag t leaves a single row holding the second time.
     */
    @SuppressLint("SimpleDateFormat")
    public void insertSearchRecords(String startCity, String search_tag) {
        synchronized (syncObject) {
            if (!TextUtils.isEmpty(startCity) && !TextUtils.isEmpty(search_tag)) {
                // 插入和更新
                List<Map<String, Object>> list = this.querySearchRecords(
                        search_tag, false);
                // The scan covers the tag's whole history, not just the five most recent rows, so
                // older duplicates are found too.
                if (null != list && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        // 如果存在某个地址，就更新时间
                        if (startCity.equals(list.get(i).get("address"))) {

                            ContentValues tvalues = new ContentValues();
                            // SimpleDateFormat uses the device's default time zone, so stored
                            // times are local times.
                            SimpleDateFormat formatter = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            String time = formatter.format(new Date());
                            tvalues.put(
                                    TableField.NavigationSearchRecords.SEARCH_TIME,
                                    time);
                            // record_id goes in as text for the bound argument, and the return
                            // that follows stops a duplicate row from being inserted.
                            adbHelp.update(DBHelper.TABLE_NAV_SEARCH_RECORDS,
                                    tvalues, new String[]{TableField.NavigationSearchRecords.RECORD_ID},
                                    new String[]{list.get(i)
                                            .get(TableField.NavigationSearchRecords.RECORD_ID)
                                            .toString()});
                            return;
                        }
                    }

                    // 如果不存在，就插入记录
                    ContentValues values = new ContentValues();
                    values.put(TableField.NavigationSearchRecords.SEARCH_CONTENT,
                            startCity);
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String time = formatter.format(new Date());
                    values.put(TableField.NavigationSearchRecords.SEARCH_TIME, time);
                    values.put(TableField.NavigationSearchRecords.SEARCH_TAG,
                            search_tag);

                    adbHelp.insert(DBHelper.TABLE_NAV_SEARCH_RECORDS, values);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(TableField.NavigationSearchRecords.SEARCH_CONTENT,
                            startCity);
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String time = formatter.format(new Date());
                    values.put(TableField.NavigationSearchRecords.SEARCH_TIME, time);
                    values.put(TableField.NavigationSearchRecords.SEARCH_TAG,
                            search_tag);

                    adbHelp.insert(DBHelper.TABLE_NAV_SEARCH_RECORDS, values);
                }
            }
        }
    }

    /**
     * 清空指定tag的搜索记录数据
     */
    public void deleteAllSearchRecords(String search_tag) {
        synchronized (syncObject) {
            // One name with one value, so DBHelper binds the tag as a parameter and removes only
            // that tag's rows.
            adbHelp.delete(DBHelper.TABLE_NAV_SEARCH_RECORDS,
                    new String[]{TableField.NavigationSearchRecords.SEARCH_TAG},
                    new String[]{search_tag});
        }
    }

    /**
     * 添加区域
     */
    public long addArea(String area) {
        // A null area returns -1 without opening the database, the same value DBHelper.insert
        // gives on failure.
        if (area == null) {
            return -1;
        }
        synchronized (syncObject) {

            ContentValues values = new ContentValues();
            values.put("area", area);
            Log.i(TAG, "数据存储" + area.toString());
            long mId = adbHelp.insert(DBHelper.TABLE_AREA, values);
            if (mId < 0) {
                Log.i(TAG, "存储失败");
            } else {
                Log.i(TAG, "存储成功");
            }
            return mId;
        }
    }

    /**
     * 添加区域
     */
    public boolean insertArea(ArrayList<String> areaArray) {
        if (null == areaArray) {
            return false;
        }
        // Each area is inserted in its own transaction, with the database reopened and closed per
        // row, so a failure partway through leaves the earlier areas stored. The method returns
        // true whatever the single results were, including for an empty list.
        synchronized (syncObject) {
            for (String item : areaArray) {
                addArea(item);
            }
        }
        Log.i(TAG, "数据存储成功");
        return true;
    }

    public ArrayList<String> obtainAreaList() {
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<>();
        synchronized (syncObject) {
            try {
                // A null where clause reads every area row; the do-while is valid because a count
                // above zero guarantees a first row.
                cursor = adbHelp.query(DBHelper.TABLE_AREA, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        list.add(cursor.getString(cursor
                                .getColumnIndex("area")));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * 清空区域
     */
    public void clearAreas() {
        synchronized (syncObject) {
            // Null column names make DBHelper delete every row of table_area.
            adbHelp.delete(DBHelper.TABLE_AREA, null, null);
        }
    }

    /**
     * 插入网点
     */
    public boolean insertSite(ArrayList<Site> areaArray) {
        if (null == areaArray) {
            return false;
        }
        // As with insertArea, each site is stored separately and the result is true whatever the
        // single inserts returned.
        synchronized (syncObject) {
            for (Site item : areaArray) {
                addSite(item);
            }
        }
        Log.i(TAG, "数据存储成功");
        return true;
    }

    /**
     * Copies the seven Site fields into the TEXT columns of the same names; a null field is stored
     * as SQL NULL.
     */
    private long addSite(Site entity) {
        if (entity == null) {
            return -1;
        }
        synchronized (syncObject) {

            ContentValues values = new ContentValues();

            values.put("name", entity.getName());
            values.put("address", entity.getAddress());
            values.put("latitude", entity.getLatitude());
            values.put("longitude", entity.getLongitude());
            values.put("city", entity.getCity());
            values.put("quyu", entity.getQuyu());
            values.put("updateTime", entity.getUpdateTime());


            Log.i(TAG, "数据存储" + entity.toString());
            long mId = adbHelp.insert(DBHelper.TABLE_SITE, values);
            if (mId < 0) {
                Log.i(TAG, "存储失败");
            } else {
                Log.i(TAG, "存储成功");
            }
            return mId;
        }
    }

    public ArrayList<Site> obtainSiteList() {
        Cursor cursor = null;
        ArrayList<Site> list = new ArrayList<>();
        synchronized (syncObject) {
            try {
                // Reads every site row in no fixed order; an empty table gives an empty list.
                cursor = adbHelp.query(DBHelper.TABLE_SITE, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        list.add(readSite(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public ArrayList<Site> obtainSiteList(String[] colum_name, String[] colum_value) {
        Cursor cursor = null;
        ArrayList<Site> list = new ArrayList<>();
        synchronized (syncObject) {
            try {
                // Rows are matched by DBHelper's rules: null names return every site, one name
                // with several values ORs them, and several names AND the name/value pairs. Null
                // columns return all fields, which readSite needs.
                cursor = adbHelp.query(DBHelper.TABLE_SITE, colum_name, colum_value, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        list.add(readSite(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * 当前行的网点，各列按 addSite 存入的名字读出
     */
    private Site readSite(Cursor cursor) {
        Site site = new Site();
        site.setName(cursor.getString(cursor.getColumnIndex("name")));
        site.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        site.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
        site.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
        site.setCity(cursor.getString(cursor.getColumnIndex("city")));
        site.setQuyu(cursor.getString(cursor.getColumnIndex("quyu")));
        site.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
        return site;
    }

    /**
     * 清空网点
     */
    public void clearSites(String[] colum_name, String[] colum_value) {
        synchronized (syncObject) {
            // Null names remove every site; otherwise the same matching rules as the filtered
            // obtainSiteList pick the rows to delete.
            adbHelp.delete(DBHelper.TABLE_SITE, colum_name, colum_value);
        }
    }

    public String queryUpdateTime(String[] colum_name, String[] colum_value, String orderByColumn) {
        Cursor cursor = null;
        synchronized (syncObject) {
            try {
                cursor = adbHelp.query(DBHelper.TABLE_SITE, colum_name, colum_value, null, orderByColumn);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (cursor.moveToNext()) {
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

}
