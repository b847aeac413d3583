/*
 * Holds one brand entry as four strings: url, bandCodeName, sortKey and brandName. The class is
 * not Serializable and has no logic beyond its accessors.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

public class BrandBean {

    private String url;
    /**
     * This field starts as an empty string, so getBandCodeName returns "" rather than null unless
     * null is set explicitly. The other three fields start null.
     */
    private String bandCodeName = "";
    private String sortKey;
    private String brandName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBandCodeName() {
        return bandCodeName;
    }

    public void setBandCodeName(String bandCodeName) {
        this.bandCodeName = bandCodeName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
