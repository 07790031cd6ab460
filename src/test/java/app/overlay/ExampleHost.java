/*
 * Runs a scripted session against PluginHost under Robolectric. Each line that is not blank or a #
 * comment is echoed and handed to step, and then the host's log is printed and cleared. step
 * handles grant, wait, tap and return itself and treats any other first word as a plug-in method,
 * with an optional JSON object of arguments. After every line except grant, show prints what
 * changed on the device. lastLaunched carries the latest host-activity launch from show to a later
 * return, and alarmsShown lets show print the alarm count only when it changes.
 */
package app.overlay;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

/**
 * The example: plays a Flutter app that hosts the plug-in, reading a script (-Dscript=FILE) of
 * method calls, "name {json arguments}", and of what the person at the device does.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private PluginHost host;
    private Intent lastLaunched;
    private int alarmsShown;

    @Test
    public void run() throws Exception {
        host = new PluginHost();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example/reminder.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // A line that throws is printed as a bad line and the script goes on; the host's log
            // is still printed and cleared after it.
            try {
                step(line);
            } catch (Exception e) {
                System.out.println("bad line: " + e);
            }
            host.log.forEach(System.out::println);
            host.log.clear();
        }
    }

    private void step(String line) throws Exception {
        // Splitting into at most two parts keeps the spaces inside the JSON: "setReminder {"id":
        // 1}" gives the name setReminder and the whole object as rest.
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "grant":
                if (rest.equals("overlay")) ShadowSettings.setCanDrawOverlays(true);
                else if (rest.equals("exactAlarm")) ShadowAlarmManager.setCanScheduleExactAlarms(true);
                else throw new IllegalArgumentException("grant overlay or grant exactAlarm");
                // grant returns instead of breaking, so show does not run after it.
                return;
            case "wait":
                host.idle(Long.parseLong(rest));
                break;
            case "tap":
                // Any tap word other than close or button taps the popup root.
                host.tap(rest.equals("close") ? R.id.close_button : rest.equals("button") ? R.id.popup_button : R.id.popup_root);
                break;
            case "return":
                // return brings the app back with the intent of the latest host-activity launch,
                // or null when none was seen, and then forgets that intent.
                host.returnToApp(lastLaunched);
                lastLaunched = null;
                break;
            default:
                host.call(words[0], rest.isEmpty() ? null : arguments(new JSONObject(rest)));
                break;
        }
        show();
    }

    private static Map<String, Object> arguments(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON nulls become Java nulls, since opt alone would give JSONObject.NULL. Nested
            // objects and arrays stay JSONObject and JSONArray.
            map.put(key, json.isNull(key) ? null : json.opt(key));
        }
        return map;
    }

    /** What the device shows: popups on the window manager, screens started, alarms set. */
    private void show() {
        int alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
        if (alarms != alarmsShown) System.out.println("  alarms scheduled: " + alarms);
        alarmsShown = alarms;
        for (View popup : host.popups()) {
            System.out.println("  popup: " + text(popup, R.id.popup_app_name) + " | " + text(popup, R.id.popup_title)
                    + " | " + text(popup, R.id.popup_body) + " | [" + text(popup, R.id.popup_button) + "]");
        }
        Intent started;
        // getNextStartedActivity removes each intent it returns, so each launch is printed once,
        // and only launches of the host activity are kept for return.
        while ((started = shadowOf(host.app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(PluginHost.HostActivity.class.getName())) {
                lastLaunched = started;
            }
            System.out.println("  screen: " + (started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction())
                    + (started.getExtras() != null ? " " + started.getExtras() : ""));
        }
    }

    private static String text(View popup, int id) {
        TextView view = popup.findViewById(id);
        // Views set to INVISIBLE or GONE print as (hidden) instead of their text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }
}
