// Stand-in for an outside analytics library's intent helper.
package F5;

import android.content.Intent;

public class b2_2 {
    /** True when the link came in through the store referral extra rather than the intent data. */
    public static boolean z0(Intent intent) {
        return intent.hasExtra("com.android.vending.referral_url");
    }
}
