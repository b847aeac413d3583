package com.jalrodex.yunkuaichong_jh.service.db.dao;

/**
 * 表字段
 */

public class TableField {

    /**
     * 用户导航搜索历史记录表 字段
     */
    public static class NavigationSearchRecords {
        /**
         * 导航记录ID
         */
        public static final String RECORD_ID = "record_id";

        /**
         * 搜索内容
         */
        public static final String SEARCH_CONTENT = "search_content";

        /**
         * 搜索时间
         */
        public static final String SEARCH_TIME = "search_time";

        /**
         * 搜索类型
         */
        public static final String
                SEARCH_TAG = "search_tag";
    }
}
