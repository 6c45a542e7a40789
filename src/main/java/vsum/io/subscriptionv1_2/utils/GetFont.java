/*
 * Loads the custom typeface from the app's assets once, when getInstance is first called, and
 * hands that same Typeface to every caller of get().
 */
package vsum.io.subscriptionv1_2.utils;

import android.content.Context;
import android.graphics.Typeface;

public class GetFont {

    private static GetFont ourInstance;
    private Context context;
    Typeface font;

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static GetFont getInstance(Context context) {
        if (ourInstance == null) ourInstance = new GetFont(context);
        return ourInstance;
    }

    private GetFont(Context context) {
        this.context = context;
        // The path is relative to the assets folder.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/customFont.ttf");
    }

    public Typeface get() {
        return font;
    }
}
