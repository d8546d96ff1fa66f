package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;

/**
 * Stand-in for MaterialViewPager's helper (the library is not served): the stand-in's header does
 * not collapse on scroll, so a page's scroll view needs no registration.
 */
public class MaterialViewPagerHelper {
    public static void registerScrollView(Context context, NestedScrollView scrollView) {
    }
}
