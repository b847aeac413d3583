/* Stand-in for the AMap search SDK's com.amap.api.services.help.InputtipsQuery: a keyword (tips here do not go by the city). */
package com.amap.api.services.help;

/**
 * An input-tips query.
 */
public class InputtipsQuery {
    private final String mKeyword;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
    }

    public String getKeyword() {
        return mKeyword;
    }

    /** Tips are not searched by city here, so the limit is not kept. */
    public void setCityLimit(boolean cityLimit) {
    }
}
