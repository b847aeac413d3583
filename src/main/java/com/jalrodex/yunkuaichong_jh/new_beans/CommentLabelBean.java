/*
 * Pairs a station label with its count, both kept as Strings. There is no serialVersionUID, so
 * Java computes a default one from the class shape.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

public class CommentLabelBean implements Serializable {
    private String labelCount;
    private String stationLabel;

    public String getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(String labelCount) {
        this.labelCount = labelCount;
    }

    public String getStationLabel() {
        return stationLabel;
    }

    public void setStationLabel(String stationLabel) {
        this.stationLabel = stationLabel;
    }
}
