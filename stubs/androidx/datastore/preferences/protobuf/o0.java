// Stand-in for an outside analytics library's request builder (view tree upload).
package androidx.datastore.preferences.protobuf;

import android.os.Bundle;

public final class o0 {
    public static Bundle f(String json, String token, String appId) {
        Bundle request = new Bundle();
        request.putString("tree", json);
        request.putString("access_token", token);
        request.putString("app_id", appId);
        return request;
    }
}
