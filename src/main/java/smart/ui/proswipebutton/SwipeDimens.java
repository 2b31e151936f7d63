/*
 * Three sizes computed once at class load by DisplayUtils.dpToPx from 14, 2 and 100; read-only
 * afterwards.
 */
package smart.ui.proswipebutton;

public class SwipeDimens {
    public static final int borderWidth;
    public static final float defaultTextSize;
    public static final int maxWidth;

    static {
        defaultTextSize = DisplayUtils.dpToPx(14);
        borderWidth = DisplayUtils.dpToPx(2);
        maxWidth = DisplayUtils.dpToPx(100);
    }
}
