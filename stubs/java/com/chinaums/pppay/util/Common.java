/**
 * Stand-in for the Chinaums payment SDK's Common helpers (com.chinaums.pppay.util): only the
 * string check the app's TimeoutTimer calls.
 */
package com.chinaums.pppay.util;

public final class Common {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
