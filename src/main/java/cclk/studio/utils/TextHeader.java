/*
 * A TextView that applies the "fonts/UTM Arruba.ttf" asset as its typeface in each of its
 * constructors, so XML-inflated and code-built instances share the header font. Each instance
 * creates its own Typeface through createFromAsset.
 */
package cclk.studio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextHeader extends TextView {

    public TextHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public TextHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public TextHeader(Context context) {
        super(context);
        applyFont(context);
    }

    void applyFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UTM Arruba.ttf"));
    }
}
