/*
 * Checks that a PopupClickListener built with the argument 1 checks the RadioButton it was given
 * when clicked. A second listener on the same layout checks its own button and unchecks the first,
 * so only one option stays selected.
 */
package app.overlay;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.RadioButton;
import org.robolectric.RuntimeEnvironment;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupClickListenerTest {
    @Test public void defaultModeSelectsClickedOption() {
        Context c = RuntimeEnvironment.getApplication();
        FeedBackLinerLayout layout = new FeedBackLinerLayout(c);
        RadioButton r1 = new RadioButton(c), r2 = new RadioButton(c);
        new PopupClickListener(1, layout, r1).onClick(r1);
        assertTrue(r1.isChecked());
        new PopupClickListener(1, layout, r2).onClick(r2);
        assertTrue(r2.isChecked());
        assertFalse(r1.isChecked());
    }
}
