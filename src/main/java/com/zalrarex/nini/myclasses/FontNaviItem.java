package com.zalrarex.nini.myclasses;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws and measures its text in the given typeface; the drawer screens lay it over
 * menu titles, which cannot take a font otherwise.
 */
public class FontNaviItem extends TypefaceSpan {

    private final Typeface newType;

    public FontNaviItem(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(newType);
    }
}
