/*
 * A read-only review. score is text, so "4", for example, must be parsed to an int before drawing
 * stars. stationLabel must be split on commas to get the individual labels. Every field is null
 * until written directly, so display code checks each one.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 一条充电站评论; stationLabel 是逗号分隔的标签, score 是星数的文字.
 */
public class CommentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String userName;
    private String headImage;
    private String stationName;
    private String createTime;
    private String content;
    private String score;
    /**
     * Comma-separated label text, for example "a,b" for two labels. It is split by the reader, not
     * here.
     */
    private String stationLabel;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getStationName() {
        return stationName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public String getStationLabel() {
        return stationLabel;
    }
}
