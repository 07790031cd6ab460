// Stand-in for an outside ad SDK's ad placer: keeps the items last placed and their position.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

public class MaxAdPlacer {
    public int position;
    public Collection<?> items;

    public static void b(MaxAdPlacer placer, int position, Collection<?> items) {
        placer.position = position;
        placer.items = items;
    }
}
