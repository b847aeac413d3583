/*
 * Pairs an immutable int id with a nested immutable event that records a move between two ids.
 */
package com.chinaums.pppay.state;

/**
 * 状态机的一个状态, 以 id 区分.
 */
public class State {

    private final int id;

    public State(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    /**
     * 状态切换事件: 从 from 切到 to, arg 为触发切换时发出的参数.
     */
    public static final class TransitionEvent {
        public final int from;
        public final int to;
        public final Object arg;

        /**
         * from and to are state ids as returned by getId, not State objects, so any lookup of the
         * matching State is left to the reader.
         */
        public TransitionEvent(int from, int to, Object arg) {
            this.from = from;
            this.to = to;
            this.arg = arg;
        }
    }
}
