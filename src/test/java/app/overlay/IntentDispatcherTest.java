/*
 * Checks that an IntentDispatcher built with the argument 2 accepts a new intent, makes it the
 * Activity's current intent, and hands that same instance on to the binding's handled field.
 */
package app.overlay;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentDispatcherTest {
    @Test public void defaultModeSetsIntentAndHandlesIt() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        k9.o_2 binding = new k9.o_2(a);
        Intent i = new Intent("next");
        assertTrue(new IntentDispatcher(binding, 2).onNewIntent(i));
        assertSame(i, a.getIntent());
        assertSame(i, binding.handled);
    }
}
