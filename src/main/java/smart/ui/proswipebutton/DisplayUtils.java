package smart.ui.proswipebutton;

import android.content.res.Resources;

public final class DisplayUtils {

    /**
     * Uses the system display density, so it needs no Context.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
