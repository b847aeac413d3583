/* Stand-in for the AMap search SDK's com.amap.api.services.help.InputtipsQuery: a keyword, a city, and whether to keep to it. */
package com.amap.api.services.help;

/**
 * An input-tips query.
 */
public class InputtipsQuery {
    private final String mKeyword;
    private final String mCity;
    private boolean mCityLimit;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getCity() {
        return mCity;
    }

    public void setCityLimit(boolean cityLimit) {
        mCityLimit = cityLimit;
    }

    public boolean getCityLimit() {
        return mCityLimit;
    }
}
