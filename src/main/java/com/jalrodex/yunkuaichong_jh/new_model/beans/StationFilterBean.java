/*
 * A mutable, serializable holder for a station search filter, with every condition kept as a
 * String. The filter covers area, coordinates, name, range, brands, pile power, discount flag and
 * objects. clear() resets it to a blank state. isEmpty() reports whether any user-chosen condition
 * is set, without looking at location or area.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.Serializable;

public class StationFilterBean implements Serializable{

    private static final String TAG = "StationFilterBean";

    private String areas;
    private String longitude;
    private String latitude;

    private String name;
    private String range;

    private String brands;
    private String pileKw;
    private String isDiscount;
    private String objects;

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getObjects() {
        return objects;
    }

    public void setObjects(String objects) {
        this.objects = objects;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getPileKw() {
        return pileKw;
    }

    public void setPileKw(String pileKw) {
        this.pileKw = pileKw;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    /**
     * Sets every field to null except areas, which becomes an empty string. So getAreas() returns
     * "" after a clear, while every other getter returns null.
     */
    public void   clear(){
        longitude=null;
        latitude=null;
        name=null;
        range=null;
        brands=null;
        pileKw=null;
        isDiscount=null;
        objects=null;
        areas= "";
    }

    /**
     * True only when name, range, brands, pileKw, isDiscount and objects are all empty by
     * Util.isStringEmpty. Longitude, latitude and areas are not tested. A filter holding only
     * coordinates and an area therefore still counts as empty.
     */
    public boolean isEmpty(){
        return Util.isStringEmpty(name)
                &&Util.isStringEmpty(range)
                &&Util.isStringEmpty(brands)
                &&Util.isStringEmpty(pileKw)
                &&Util.isStringEmpty(isDiscount)
                &&Util.isStringEmpty(objects);
    }
}
