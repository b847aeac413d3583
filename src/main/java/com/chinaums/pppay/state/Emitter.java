/*
 * Keeps listeners in the order they were added and hands every emitted argument to each one in
 * turn, on the caller's thread.
 */
package com.chinaums.pppay.state;

import java.util.ArrayList;

/**
 * 事件发送器: emit 时按注册顺序通知每个监听者.
 */
public final class Emitter {

    public interface Listener {
        /**
         * Receives exactly the object passed to emit, including null.
         */
        void onEvent(Object arg);
    }

    private final ArrayList<Listener> listeners = new ArrayList<>();

    public final void addListener(Listener listener) {
        // Null listeners are ignored, and so are listeners already present (by equals), so each
        // listener is called at most once per emit.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void emit(Object arg) {
        // 复制一份, 监听者在回调里增删监听也不影响本次通知
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(arg);
        }
    }
}
