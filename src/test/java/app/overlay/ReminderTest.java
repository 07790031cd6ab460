/*
 * Drives setReminder and the three cancel calls through PluginHost, with overlay and exact-alarm
 * permission granted. It checks three stores: the alarms in Robolectric's AlarmManager, the
 * ReminderPrefs preferences and the popups in the window manager. The preferences keep a
 * reminderIds set and, for each period n, a reminder_timePeriod_<n> set of ids. Within a test, ids
 * come out as 1, 2, 3 in call order. Some tests overwrite these sets directly to add ids with no
 * alarm and an id that is not a number.
 */
package app.overlay;

import static app.overlay.PluginHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.flutter_reminder_overlay.ReminderReceiver;
import com.example.flutter_reminder_overlay.ReminderService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private PluginHost host;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        // withoutExactAlarmPermissionNothingIsScheduled revokes this permission again before its
        // call.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        host = new PluginHost();
        // Opens the preference file the assertions read; it holds whatever the plug-in wrote under
        // ReminderPrefs.
        prefs = host.app.getSharedPreferences("ReminderPrefs", Context.MODE_PRIVATE);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private void remind(int period) {
        // The fixed 60-second delay keeps these alarms from firing, since no test that uses this
        // helper idles that long.
        host.call("setReminder", args("delayMillis", 60000, "timePeriod", period));
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void reminderIsStoredScheduledAndShowsItsPopupWhenItFires() {
        // A 1-second reminder with period 1 is stored as id 1, both in reminderIds and in
        // reminder_timePeriod_1.
        host.call("setReminder", args("delayMillis", 1000, "title", "Evening", "content", "Pray", "actionText", "Go", "timePeriod", 1));
        assertEquals(set("1"), prefs.getStringSet("reminderIds", null));
        assertEquals(set("1"), prefs.getStringSet("reminder_timePeriod_1", null));
        assertEquals(1, alarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms().get(0).type);
        assertTrue(host.popups().isEmpty());

        // 1500 ms passes the 1000 ms trigger, so the alarm fires and PluginHost.idle runs the
        // service it leads to; only then is the popup attached.
        host.idle(1500);
        assertEquals(1, host.popups().size());
        assertEquals("Evening", ((TextView) host.popups().get(0).findViewById(R.id.popup_title)).getText().toString());
        assertEquals("Pray", ((TextView) host.popups().get(0).findViewById(R.id.popup_body)).getText().toString());
        assertEquals("Go", ((TextView) host.popups().get(0).findViewById(R.id.popup_button)).getText().toString());
        // The fired reminder's id is still in reminderIds afterwards, so firing does not remove
        // it.
        assertEquals(0, ReminderService.status);
        assertEquals(set("1"), prefs.getStringSet("reminderIds", null));
        // Only one log line appears, so showing the popup from the alarm sends nothing to Dart.
        assertEquals(Arrays.asList("setReminder -> true"), host.log);
    }

    @Test
    public void whereTheServiceCannotStartThePopupStillShows() {
        Intent alarm = new Intent("com.example.flutter_reminder_overlay.ACTION_REMINDER").putExtra("title", "Late");
        // Calls the receiver directly with a context whose startService throws
        // IllegalStateException, which Android raises for background service starts. The popup
        // still appears after idle(0), so the receiver can show it without the service.
        new ReminderReceiver().onReceive(new ContextWrapper(host.app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("not allowed in the background");
            }
        }, alarm);
        host.idle(0);
        assertEquals("Late", ((TextView) host.popups().get(0).findViewById(R.id.popup_title)).getText().toString());
    }

    @Test
    public void withoutExactAlarmPermissionNothingIsScheduled() {
        // setReminder answers false and leaves both AlarmManager and the preferences empty, so the
        // permission check comes before anything is stored.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        remind(0);
        assertEquals(Arrays.asList("setReminder -> false"), host.log);
        assertTrue(alarms().isEmpty());
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void cancelReminderCancelsOnlyTheNewest() {
        // Id 1 gets period 0 and id 2 gets period 1. cancelReminder removes only id 2's alarm and
        // id, and it leaves reminder_timePeriod_1 present but empty rather than removing it.
        remind(0);
        remind(1);
        host.call("cancelReminder", null);
        assertEquals(1, alarms().size());
        assertEquals(set("1"), prefs.getStringSet("reminderIds", null));
        assertEquals(set("1"), prefs.getStringSet("reminder_timePeriod_0", null));
        assertEquals(set(), prefs.getStringSet("reminder_timePeriod_1", null));
    }

    @Test
    public void cancelByTimePeriodClearsThatPeriodIncludingIdsWhoseAlarmIsGone() {
        remind(2);
        remind(0);
        remind(2);
        // Before this edit the sets are reminderIds {1,2,3}, period 2 {1,3} and period 0 {2}.
        // After cancelling period 2, id 2's alarm is the only one left, 9 is dropped from
        // reminderIds though it never had an alarm, and x stays in reminderIds.
        prefs.edit().putStringSet("reminderIds", set("1", "2", "3", "9", "x"))
                .putStringSet("reminder_timePeriod_2", set("1", "3", "9", "x")).commit();
        host.call("cancelRemindersByTimePeriod", args("timePeriod", 2));
        assertEquals(1, alarms().size());
        assertEquals(set("2", "x"), prefs.getStringSet("reminderIds", null));
        // The period's key is removed entirely, unlike cancelReminder, which leaves an empty set
        // behind.
        assertTrue(!prefs.contains("reminder_timePeriod_2"));
        assertEquals(set("2"), prefs.getStringSet("reminder_timePeriod_0", null));
    }

    @Test
    public void cancelAllCancelsEveryAlarmAndSkipsABadId() {
        remind(0);
        remind(1);
        // reminderIds is overwritten to {1, 2, bad}. cancelAllReminders still cancels both alarms,
        // removes reminderIds and each period key, and answers true, so the unparsable id does not
        // stop it.
        prefs.edit().putStringSet("reminderIds", set("1", "2", "bad")).commit();
        host.call("cancelAllReminders", null);
        assertTrue(alarms().isEmpty());
        assertTrue(!prefs.contains("reminderIds") && !prefs.contains("reminder_timePeriod_0") && !prefs.contains("reminder_timePeriod_1"));
        assertEquals(Arrays.asList("setReminder -> true", "setReminder -> true", "cancelAllReminders -> true"), host.log);
    }
}
