/*
 * A state machine whose moves are driven by outside emitters. Each from/to pair added with
 * addTransition subscribes a listener to the given emitter. When that emitter fires while the
 * machine is in from, the machine moves to to and emits a State.TransitionEvent, carrying both ids
 * and the event argument, on its own public emitter. States are matched by getId(), not by
 * identity. A current state must be set before any linked emitter fires, because the listener
 * reads currentState.getId().
 */
package com.chinaums.pppay.state;

import java.util.ArrayList;
import java.util.ListIterator;

public final class StateMachine {
    public Emitter emitter = new Emitter();
    private boolean initialized = false;

    private ArrayList<State> registeredStates = new ArrayList<>();
    private ArrayList<Transition> transitions = new ArrayList<>();
    private State currentState = null;

    /**
     * Matches by id, so two different State objects with the same id count as the same endpoint.
     */
    private boolean hasTransition(final State from, final State to) {
        for (final ListIterator<Transition> iter = transitions.listIterator(); iter.hasNext(); ) {
            final Transition transition = iter.next();
            if ((transition.from.getId() == from.getId()) && (transition.to.getId() == to.getId())) {
                return true;
            }
        }

        return false;
    }

    public final State getCurrentState() {
        return currentState;
    }

    /**
     * Only the first call has any effect. setCurrentState, by contrast, overwrites the state at
     * any time.
     */
    public final void initialize(State initialState) {
        if (!initialized) {
            currentState = initialState;
            initialized = true;
        }
    }

    /**
     * A pair already present by id is ignored, so an emitter never gets a second listener for it.
     * The listener goes on the emitter argument, not on this.emitter.
     */
    public final void addTransition(Emitter emitter, final State from, final State to) {
        if (!hasTransition(from, to)) {
            transitions.add(new Transition(from, to));

            emitter.addListener(new Emitter.Listener() {
                public void onEvent(Object arg) {
                    // The move happens only from from, and never when the machine is already in
                    // to. So a pair with from equal to to never fires.
                    if ((currentState.getId() != to.getId()) && (currentState.getId() == from.getId())) {
                        if (!hasTransition(from, to)) {
                            return;
                        }
                        currentState = to;
                        State.TransitionEvent event = new State.TransitionEvent(from.getId(), to.getId(), arg);
                        StateMachine.this.emitter.emit(event);
                    }
                }
            });
        }
    }

    /**
     * Duplicates are detected with equals through indexOf, not by id.
     */
    public final void registerState(State state) {
        if (registeredStates.indexOf(state) < 0)
            registeredStates.add(state);
    }

    public final void setCurrentState(State state) {
        this.currentState = state;
    }

    private final class Transition {
        public State from;
        public State to;

        public Transition(State from, State to) {
            this.from = from;
            this.to = to;
        }
    }
}
