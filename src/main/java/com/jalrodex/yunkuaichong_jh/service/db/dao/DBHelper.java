/*
 * Stores and edits the app's local SQLite data in sarcar.db at version 1, where onCreate builds
 * the navigation search history, area and site tables inside one transaction. The insert, delete,
 * query and update helpers each open the database, run in their own transaction and swallow any
 * exception. They build a where clause from parallel column-name and value arrays: a single name
 * with a single value is bound as a ? argument, and any other mix goes through createSQL, which
 * inlines the values as quoted literals. Writes close the database afterwards, while queries leave
 * it open so the returned cursor can still be read.
 */
package com.jalrodex.yunkuaichong_jh.service.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * 用户导航搜索历史记录表
     */
    public static final String TABLE_NAV_SEARCH_RECORDS = "table_nav_search_records";
    public static final String TABLE_AREA_ALL = "table_area_all";
    public static final String TABLE_AREA = "table_area";
    public static final String TABLE_SITE = "table_site";

    /**
     * 数据库名字：sarcar.db
     */
    private static final String DATABASE_NAME = "sarcar.db";
    /**
     * 数据库version:1
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "--DBHelper--";
    /**
     * Reassigned by every insert, delete, query and update call, so all of them share this one
     * handle on a helper instance; this class itself does no locking.
     */
    SQLiteDatabase db = null;

    public DBHelper(Context context) {
        // Android runs onCreate on the first getReadableDatabase or getWritableDatabase call made
        // while sarcar.db does not exist.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any create statement throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back the tables created so far; the exception is only printed.
        db.beginTransaction();
        try {
            StringBuffer sql = new StringBuffer("create table if not exists ");
            sql.append(TABLE_NAV_SEARCH_RECORDS).append("(");
            // SarDBManager reads this autoincrement key back and passes it to update to refresh
            // the time of a single history entry.
            sql.append(TableField.NavigationSearchRecords.RECORD_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append(TableField.NavigationSearchRecords.SEARCH_CONTENT).append(" TEXT NOT NULL,");
            sql.append(TableField.NavigationSearchRecords.SEARCH_TIME).append(" DATETIME,");
            sql.append(TableField.NavigationSearchRecords.SEARCH_TAG).append(" TEXT NOT NULL");
            sql.append(")");

            Log.d(TAG, "--------->>" + sql.toString());

            db.execSQL(sql.toString());
            Log.d(TAG, "--------->> 创建用户导航搜索历史记录表成功！");

            //创建区域表
            sql = new StringBuffer("create table if not exists ");
            sql.append(TABLE_AREA).append("(");
            // The column has no uniqueness constraint, so adding the same area twice stores two
            // rows.
            sql.append(" area").append(" TEXT NOT NULL");
            sql.append(")");

            Log.d(TAG, "--------->>" + sql.toString());

            db.execSQL(sql.toString());
            Log.d(TAG, "--------->> 创建区域表成功！");

            //创建网点表
            sql = new StringBuffer("create table if not exists ");
            sql.append(TABLE_SITE).append("(");
            // Every site column, coordinates included, is TEXT with no key, so rows can only be
            // picked out by matching column values.
            sql.append("name TEXT, address TEXT, latitude TEXT, longitude TEXT, city TEXT, quyu TEXT, updateTime TEXT");
            sql.append(")");

            Log.d(TAG, "--------->>" + sql.toString());

            db.execSQL(sql.toString());
            Log.d(TAG, "--------->> 创建网点表成功！");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rebuilds a table with a new column list while keeping its rows: it copies all rows into
     * table_test_temp, drops the table, recreates it from insertVal, then copies the selectVal
     * expressions into the selecTable_name columns. E.g. table_area, insertVal "area TEXT NOT
     * NULL, code TEXT", selectVal "area", selecTable_name "area" keeps each area and leaves code
     * null.
     */
    protected void onUpgradeColmn(SQLiteDatabase db, String table_name, String insertVal, String selectVal, String selecTable_name) {
        db.execSQL("create table if not exists table_test_temp as select * from " + table_name);
        db.execSQL("drop table if exists " + table_name);
        db.execSQL("create table if not exists " + table_name + "(" + insertVal + ")");
        db.execSQL("insert into " + table_name + " (" + selecTable_name + ") select " + selectVal + " from table_test_temp");
        db.execSQL("drop table if exists table_test_temp");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 插入数据
     */
    public long insert(String table_name, ContentValues values) {
        // db.insert returns the new rowid, or -1 on failure; a thrown exception is swallowed, the
        // transaction rolls back, and the -1 after finally is returned.
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            long logid = db.insert(table_name, null, values);
            db.setTransactionSuccessful();
            return logid;
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            // Every write closes the database, so the next call reopens it.
            close(db);
        }
        return -1;
    }

    /**
     * 删除数据
     * void 返回类型
     */
    public void delete(String table_name, String[] colum_name, String[] colum_val) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null colum_name means no where clause, so every row of the table is deleted and
            // colum_val is ignored.
            if (colum_name == null) {
                db.delete(table_name, null, null);
            } else {
                if (colum_name.length == 1) {
                    if (colum_val.length == 1) {
                        db.delete(table_name, colum_name[0] + " = ?", colum_val);
                    } else {
                        // With one column and several values, the values are ORed, e.g. area with
                        // {"A","B"} deletes rows whose area is A or B.
                        db.execSQL(del_SQL(table_name, this.createSQL(colum_name, colum_val, colum_val.length)));
                    }
                } else {
                    // With several columns, names and values are paired by index and ANDed.
                    // Because len is the column count, a shorter colum_val throws inside
                    // createSQL; the catch swallows it, so nothing is deleted.
                    db.execSQL(del_SQL(table_name, this.createSQL(colum_name, colum_val, colum_name.length)));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
            close(db);
        }
    }

    /**
     * Builds the body of a where clause with each value inlined in quotes. With one column, the
     * first len values are ORed against colum_name[0]; otherwise each colum_name[i] = colum_val[i]
     * below len is ANDed. E.g. {"city","quyu"}, {"X","O'B"}, 2 gives " city = 'X' and quyu =
     * 'O''B'". A null value becomes the text 'null' through String.valueOf.
     */
    private String createSQL(String[] colum_name, String[] colum_val, int len) {

        StringBuffer delSql = new StringBuffer(" ");


        if (colum_name.length == 1) {
            for (int i = 0; i < len; i++) {

                // 转义单引号，防止注入
                delSql.append(colum_name[0] + " = " + "'" + String.valueOf(colum_val[i]).replace("'", "''") + "'");

                // Separators go only between terms, so the clause never ends in a dangling or.
                if (i < len - 1) {
                    delSql.append(" or ");
                }
            }
        } else {
            for (int i = 0; i < len; i++) {

                delSql.append(colum_name[i] + " = " + "'" + String.valueOf(colum_val[i]).replace("'", "''") + "'");

                if (i < len - 1) {
                    delSql.append(" and ");
                }
            }
        }


        Log.d(TAG, "--------->>sql: " + delSql.toString());

        return delSql.toString();
    }

    private String del_SQL(String table_name, String whereSQL) {
        StringBuffer delSql = new StringBuffer("delete from " + table_name + " where " + whereSQL);
        return delSql.toString();
    }

    /**
     * Returns all columns of the rows matching whereclause, which is raw SQL with no bound
     * arguments; a null whereclause returns every row. The database stays open because the caller
     * must still read and close the cursor. The result is null if the query throws.
     */
    public Cursor query(String table_name, String whereclause) {
        Cursor cursor = null;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            cursor = db.query(table_name, null, whereclause, null, null, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }
        return cursor;
    }

    /**
     * 查询数据
     *
     * @return Cursor 返回类型
     */
    public Cursor query(String table_name, String[] colum_name, String[] colum_val, String[] colum_filed, String orderBy_colum_name) {
        Cursor cursor = null;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {

            // Same where rules as delete. colum_filed picks the returned columns, with null
            // meaning all, and a null orderBy_colum_name leaves the order to SQLite.
            if (colum_name == null) {
                cursor = db.query(table_name, colum_filed, null, null, null, null, orderBy_colum_name);
            } else {
                if (colum_name.length == 1) {
                    if (colum_val.length == 1) {
                        cursor = db.query(table_name, colum_filed, colum_name[0] + "= ?", colum_val, null, null, orderBy_colum_name);
                    } else {
                        String sql = this.createSQL(colum_name, colum_val, colum_val.length);
                        cursor = db.query(table_name, colum_filed, sql, null, null, null, orderBy_colum_name);
                    }
                } else {
                    String sql = this.createSQL(colum_name, colum_val, colum_name.length);
                    cursor = db.query(table_name, colum_filed, sql, null, null, null, orderBy_colum_name);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }
        return cursor;
    }

    /**
     * 更新数据
     * void 返回类型
     */
    public void update(String table_name, ContentValues values, String[] colum_name, String[] colum_val) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null colum_name applies values to every row of the table.
            if (colum_name == null) {
                db.update(table_name, values, null, null);

            } else {

                if (colum_name.length == 1) {
                    if (colum_val.length == 1) {
                        // String.valueOf turns a null entry into the text null, not a null bind
                        // argument.
                        db.update(table_name, values, colum_name[0] + "=?", new String[]{String.valueOf(colum_val[0])});
                    } else {
                        String sql = this.createSQL(colum_name, colum_val, colum_val.length);
                        db.update(table_name, values, sql, null);
                    }
                } else {
                    String sql = this.createSQL(colum_name, colum_val, colum_name.length);

                    db.update(table_name, values, sql, null);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {


        } finally {
            db.endTransaction();
            close(db);
        }
    }

    /**
     * SQLiteOpenHelper.close closes whatever database this helper has open, including one left
     * open by query; exceptions are ignored.
     */
    public void closeDatabase() {
        try {
            close();
        } catch (Exception e) {
        }
    }

    /**
     * 关闭数据库连接（提供手动关闭的方法）
     */
    public void close(SQLiteDatabase db) {
        // Closes only a non-null, open handle; assigning null here changes the parameter only, not
        // the db field.
        try {
            if (null != db && db.isOpen()) {
                db.close();
                db = null;
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
