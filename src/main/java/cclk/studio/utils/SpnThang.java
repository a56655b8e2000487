/*
 * A Spinner of the twelve months, labelled "Tháng 1" to "Tháng 12". getThang converts the
 * zero-based selected position to a month number from 1 to 12.
 */
package cclk.studio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import cclk.studio.adapter.StringSpinnerAdapter;

public class SpnThang extends Spinner {

    public SpnThang(Context context) {
        super(context);
        populate();
    }

    public SpnThang(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        populate();
    }

    public SpnThang(Context context, AttributeSet attrs) {
        super(context, attrs);
        populate();
    }

    public void populate() {
        String[] data = new String[12];
        for (int i = 0; i <= 11; i++) {
            data[i] = "Tháng " + (i + 1);
        }
        StringSpinnerAdapter mAdapter = new StringSpinnerAdapter(getContext(), data);
        setAdapter(mAdapter);
    }

    /**
     * Position 0 returns 1 and position 11 returns 12.
     */
    public int getThang() {
        return getSelectedItemPosition() + 1;
    }
}
