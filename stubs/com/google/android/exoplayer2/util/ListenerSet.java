// Stand-in for an outside media library's listener set: sends an event to every listener.
package com.google.android.exoplayer2.util;

import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerSet {
    public interface Event<T> {
        void invoke(T listener, int eventFlag);
    }

    @SuppressWarnings("unchecked")
    public static void a(CopyOnWriteArraySet<?> listeners, int eventFlag, Event<?> event) {
        for (Object listener : listeners) {
            ((Event<Object>) event).invoke(listener, eventFlag);
        }
    }
}
