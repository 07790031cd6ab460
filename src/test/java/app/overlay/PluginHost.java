/*
 * Plays the Flutter engine and the host app around FlutterReminderOverlayPlugin under Robolectric.
 * It registers a launcher Activity, attaches the plug-in to an engine binding whose messenger is
 * this object, then builds and starts HostActivity, whose onCreate attaches the plug-in to the
 * Activity as well. Tests drive it through call, which hands a method call to the handler the
 * plug-in registered and logs each answer, and through idle, tap and returnToApp. Those three
 * advance the main looper, run any service the plug-in started, click popup views and bring the
 * app back to the front. The handlers map, the log and the listener lists are public shared state
 * that tests read after each step.
 */
package app.overlay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.example.flutter_reminder_overlay.ReminderService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The Flutter app's part, under Robolectric: the engine's messenger, the launcher Activity that
 * hosts the plug-in and its binding, and what the person at the device does.
 */
public class PluginHost implements BinaryMessenger, ActivityPluginBinding {
    /** The app's launcher Activity; like Flutter's, it hands new intents and results to the plug-ins. */
    public static class HostActivity extends Activity {
        /**
         * Must be set before the Activity is created, because onCreate dereferences it; the
         * PluginHost constructor sets it just before setup().
         */
        PluginHost host;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The host itself is passed as the ActivityPluginBinding, so the plug-in's getActivity
            // calls and listener registrations come back to this PluginHost.
            host.plugin.onAttachedToActivity(host);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Iterating a copy lets a listener register another listener during dispatch without a
            // ConcurrentModificationException. The first listener that returns true consumes the
            // intent, and later listeners never see it.
            for (PluginRegistry.NewIntentListener listener : new ArrayList<>(host.newIntentListeners)) {
                if (listener.onNewIntent(intent)) break;
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Follows the same first-true-wins rule as onNewIntent, in registration order, over a
            // copy of the list.
            for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(host.resultListeners)) {
                if (listener.onActivityResult(requestCode, resultCode, data)) break;
            }
        }
    }

    /**
     * The package manager, the alarm manager and the window manager used below all come from this
     * Application.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final FlutterReminderOverlayPlugin plugin = new FlutterReminderOverlayPlugin();
    /**
     * Keyed by channel name. call looks up the plug-in's channel here, so it throws a
     * NullPointerException if the plug-in never registered that channel.
     */
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /**
     * Holds, in order, each answer to call and each message the plug-in sends towards Dart; tests
     * compare it against exact lists.
     */
    public final List<String> log = new ArrayList<>();
    public final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();
    public final List<PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
    public final ActivityController<HostActivity> controller;

    public PluginHost() {
        // Each test's app is new; the plug-in's statics must not keep the last one's.
        PopupWindowManager.instance = null;
        FlutterReminderOverlayPlugin.Companion.setPendingOverlayOpen(null);
        FlutterReminderOverlayPlugin.Companion.setLastOpenedKey(null);
        // Registers HostActivity with a MAIN/LAUNCHER filter, so a lookup of this package's
        // launcher Activity finds it; PopupTest expects a tapped popup to start this class.
        ComponentName launcher = new ComponentName(app, HostActivity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // With auto-scheduling, alarms fire once idle moves the main looper's clock past their
        // trigger time; ReminderTest depends on this after idle(1500).
        ShadowAlarmManager.setAutoSchedule(true);
        // The engine attach runs before the Activity is built, so the plug-in's channel handler is
        // already in handlers when onCreate calls onAttachedToActivity.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this));
        controller = Robolectric.buildActivity(HostActivity.class);
        // host has to be on the instance before setup(), because setup() runs onCreate.
        controller.get().host = this;
        // setup() takes the Activity through create, start and resume in one step.
        controller.setup();
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        // A later registration on the same channel replaces the earlier one.
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        // Nothing is delivered and the callback is never answered; the only trace is a "callback
        // <method> <arguments>" line in the log.
        log.add("callback " + call.method + " " + call.arguments);
    }

    @Override
    public Activity getActivity() {
        return controller.get();
    }

    @Override
    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    @Override
    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    /** Sends a call from Dart on the plug-in's channel; each answer is logged as it comes. */
    public void call(String method, Map<String, Object> arguments) {
        // Each answer becomes a "<method> -> ..." line; for example, showPopup answering true logs
        // "showPopup -> true".
        handlers.get("flutter_reminder_overlay").onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                log.add(method + " -> " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                log.add(method + " -> error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                log.add(method + " -> not implemented");
            }
        });
        // idle(0) runs whatever the handler posted and any service it started, so tests can assert
        // straight after call returns.
        idle(0);
    }

    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads the varargs as key, value, key, value. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
        // ClassCastException. For example, args("title", "T", "timePeriod", 3) gives {title=T,
        // timePeriod=3}.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Lets time pass: due alarms fire, and a service the plug-in starts runs as the device runs it. */
    public void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs the tasks due by then, which
        // under auto-scheduling include alarms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent service;
        // Each start request is taken from the queue once. A service that starts another service
        // is picked up on a later pass, so the loop ends only when no start requests remain.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // Every request gets a fresh ReminderService instance that is created and then started
            // with flags 0 and start id 1.
            ServiceController<ReminderService> running = Robolectric.buildService(ReminderService.class, service).create().startCommand(0, 1);
            // Lets work the service posted during its start command finish before the check for
            // stopSelf.
            shadowOf(Looper.getMainLooper()).idle();
            // Only a service that stopped itself is destroyed; a service still running is left as
            // it is.
            if (shadowOf(running.get()).isStoppedBySelf()) running.destroy();
        }
    }

    /** Views the plug-in attached to the window manager. */
    public List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Counts only views with the popup layout's root id; any other view in the window
            // manager is ignored.
            if (view.getId() == R.id.popup_root) popups.add(view);
        }
        return popups;
    }

    /** Taps the view with this id on the popup. */
    public void tap(int id) {
        // Always uses the first popup. It throws IndexOutOfBoundsException when none is attached
        // and a NullPointerException when the popup has no view with this id; passing the root's
        // own id clicks the root.
        popups().get(0).findViewById(id).performClick();
        idle(0);
    }

    /** The person returns to the app: an Intent launched at the host arrives as a new intent. */
    public void returnToApp(Intent launched) {
        // The Activity is paused before the result and the intent are delivered and resumed after
        // them, as on a device when the person comes back.
        controller.pause();
        // Screens started for a result answer as the system's settings do: cancelled.
        ShadowActivity.IntentForResult forResult;
        // Each receiveResult reaches HostActivity.onActivityResult and, through it, the
        // resultListeners.
        while ((forResult = shadowOf(controller.get()).getNextStartedActivityForResult()) != null) {
            shadowOf(controller.get()).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        }
        // With null, only the pause and the resume happen. Otherwise the intent passes through
        // HostActivity.onNewIntent to the newIntentListeners before the resume.
        if (launched != null) controller.newIntent(launched);
        controller.resume();
        idle(0);
    }
}
