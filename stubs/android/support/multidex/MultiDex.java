/*
 * Stand-in for the support library's MultiDex (android.support.multidex.MultiDex). On a VM with native
 * multidex, as here, the library's install does nothing, and neither does this.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
