/*
 * Stand-in for the UnionPay payment plugin's UPPayAssistEx (com.unionpay), which no registry serves. There is
 * no plugin and nothing is paid: startPay returns 0 (started) and, once the main thread runs again, hands the
 * calling activity's onActivityResult (request code 10) an intent whose "pay_result" is "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/** UnionPay plugin entry point. */
public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    private static String sLastOrderInfo;

    /** Starts a payment of the order (tn) in mode "00" (live) or "01" (test). */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        sLastOrderInfo = orderInfo;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra("pay_result", "cancel");
                    deliver(activity, Activity.RESULT_CANCELED, data);
                }
            });
        }
        return 0;
    }

    private static void deliver(Activity activity, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            // The result reaches onActivityResult by a direct call, not from the framework when a
            // launched plugin activity returns; a finishing activity gets nothing.
            m.invoke(activity, REQUEST_CODE, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the UnionPay result", e);
        }
    }

    /** Would install the plugin; there is none to install. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }

    /** Test hook: the order (tn) of the last startPay, or null. */
    public static String getLastOrderInfo() {
        return sLastOrderInfo;
    }
}
