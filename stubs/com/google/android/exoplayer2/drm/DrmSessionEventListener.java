// Stand-in for an outside media library's DRM listener; d records on the dispatcher.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    class EventDispatcher {
        public DrmSessionEventListener listener;
        public int state;

        public static void d(EventDispatcher dispatcher, DrmSessionEventListener listener, int state) {
            dispatcher.listener = listener;
            dispatcher.state = state;
        }
    }
}
