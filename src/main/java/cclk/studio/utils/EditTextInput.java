/*
 * An EditText that sets its typeface from the fonts/UVNMangTre.TTF asset in each of its
 * constructors, so it gets the font whether it is inflated from XML or built in code. Each
 * instance creates its own Typeface through createFromAsset.
 */
package cclk.studio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextInput extends EditText {

    public EditTextInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public EditTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public EditTextInput(Context context) {
        super(context);
        applyFont(context);
    }

    void applyFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UVNMangTre.TTF"));
    }
}
