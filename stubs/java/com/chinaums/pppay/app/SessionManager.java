/**
 * Stand-in for the Chinaums payment SDK's SessionManager (com.chinaums.pppay.app): keeps the SDK
 * session id and token (none until a session is set) and the one scheduler registered for session
 * changes, which it calls back when the session changes.
 */
package com.chinaums.pppay.app;

public final class SessionManager {

    /** Told when the session changes. */
    public interface Callback {
        void onChanged();
    }

    private static final SessionManager INSTANCE = new SessionManager();
    private static String sessionId;
    private static String token;

    private TaskScheduler scheduler;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getToken() {
        return token;
    }

    /** Registers the scheduler to be told of session changes (one at a time). */
    public synchronized void register(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public synchronized void unregister() {
        this.scheduler = null;
    }

    /** Sets the session and tells the registered scheduler. */
    public static void setSession(String newSessionId, String newToken) {
        TaskScheduler current;
        synchronized (INSTANCE) {
            sessionId = newSessionId;
            token = newToken;
            current = INSTANCE.scheduler;
        }
        if (current != null) {
            current.run();
        }
    }
}
