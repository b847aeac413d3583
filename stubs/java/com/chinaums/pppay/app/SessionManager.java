/**
 * Stand-in for the Chinaums payment SDK's SessionManager (com.chinaums.pppay.app): no session is ever set
 * here, so there is no SDK session id or token, and a scheduler registered for session changes is never
 * called back.
 */
package com.chinaums.pppay.app;

public final class SessionManager {

    /** Told when the session changes. */
    public interface Callback {
        void onChanged();
    }

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static String getSessionId() {
        return null;
    }

    public static String getToken() {
        return null;
    }

    /** Registers the scheduler to be told of session changes, which never come. */
    public synchronized void register(TaskScheduler scheduler) {
    }

    public synchronized void unregister() {
    }
}
