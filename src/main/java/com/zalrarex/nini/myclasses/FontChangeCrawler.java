package com.zalrarex.nini.myclasses;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Loads a font from the assets once and sets it on every TextView (buttons and edit texts too)
 * under a view group.
 */
public class FontChangeCrawler {

    private Typeface typeface;

    public FontChangeCrawler(AssetManager mgr, String fontAssetPath) {
        typeface = Typeface.createFromAsset(mgr, fontAssetPath);
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                // recursive call
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
