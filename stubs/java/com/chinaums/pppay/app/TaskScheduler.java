/**
 * Stand-in for the Chinaums payment SDK's TaskScheduler (com.chinaums.pppay.app): a task that
 * runs a SessionManager callback when the session manager fires it.
 */
package com.chinaums.pppay.app;

public final class TaskScheduler implements Runnable {

    private final SessionManager.Callback callback;

    public TaskScheduler(SessionManager.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onChanged();
        }
    }
}
