// Stands in for android.support.v4.view.KeyEventCompat (support library, not served; gone from AndroidX), which the
// daimajia slider's ViewPagerEx calls for arrow-key paging.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {
    private KeyEventCompat() {}

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }
}
