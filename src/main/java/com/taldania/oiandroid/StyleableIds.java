/*
 * Holds no logic: the nested array is the very R.styleable.SkyRoundCornerLayout reference, so
 * attribute indexes follow that declaration.
 */
package com.taldania.oiandroid;

/**
 * Attribute arrays read by the library views.
 */
public final class StyleableIds {

    public static final class LayoutStyles {
        // top-left, top-right, bottom-left, bottom-right
        public static final int[] SkyRoundCornerLayout = R.styleable.SkyRoundCornerLayout;
    }
}
