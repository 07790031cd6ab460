// Stand-in for an outside SDK's event logger: records each logged event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import java.util.*;

public class k_2 {
    /** Each event as {context, appId, bundle, name}. */
    public static final List<Object[]> logged = new ArrayList<>();
    private final Context context;
    private final String appId;

    public k_2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void d(Bundle parameters, String eventName) {
        logged.add(new Object[] {context, appId, parameters, eventName});
    }
}
