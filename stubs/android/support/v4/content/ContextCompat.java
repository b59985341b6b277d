/*
 * Small replacement for the support library's ContextCompat, which Maven Central does not serve:
 * only the member that the app calls.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * No pre-23 fallback, unlike the library.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
