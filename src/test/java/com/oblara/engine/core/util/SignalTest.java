/*
 * Checks Signal's dispatch through a subclass whose notifyEach logs listener:event and, when the
 * listener is "adder", adds "late" during the dispatch.
 */
package com.oblara.engine.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SignalTest {

    private final List<String> calls = new ArrayList<>();

    private final Signal signal = new Signal() {
        @Override
        protected void notifyEach(Object listener, Object event) {
            calls.add(listener + ":" + event);
            if (listener.equals("adder")) add("late");
        }
    };

    @Test
    public void dispatchReachesEveryListenerInOrder() {
        assertTrue(signal.isEmpty());
        // Dispatching with no listeners logs nothing.
        signal.dispatch("nobody");
        signal.add("a");
        signal.add("b");
        signal.dispatch("e");
        assertEquals(List.of("a:e", "b:e"), calls);
    }

    @Test
    public void aListenerAddedDuringDispatchIsFirstCalledOnTheNext() {
        signal.add("adder");
        signal.add("b");
        // late joins during dispatch 1 but is first notified on dispatch 2, after the listeners
        // that were already there.
        signal.dispatch(1);
        assertEquals(List.of("adder:1", "b:1"), calls);
        calls.clear();
        signal.dispatch(2);
        assertEquals(List.of("adder:2", "b:2", "late:2"), calls);
    }

    @Test
    public void aSingleListenerAddingAnotherIsNotDisturbed() {
        // With adder as the only listener, the late addition still waits for the next dispatch.
        signal.add("adder");
        signal.dispatch(1);
        assertEquals(List.of("adder:1"), calls);
        calls.clear();
        signal.dispatch(2);
        assertEquals(List.of("adder:2", "late:2"), calls);
    }
}
