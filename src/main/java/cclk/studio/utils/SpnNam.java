/*
 * A Spinner listing 90 consecutive years around the current one, with the current year
 * preselected. getNam maps the selected position back to a year.
 */
package cclk.studio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import cclk.studio.adapter.StringSpinnerAdapter;

import java.util.Calendar;

public class SpnNam extends Spinner {

    public SpnNam(Context context) {
        super(context);
        populate();
    }

    public SpnNam(Context context, AttributeSet attrs) {
        super(context, attrs);
        populate();
    }

    public SpnNam(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        populate();
    }

    public void populate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Index i + 80 holds the year Y + i, where Y is the current year. Position 0 is Y - 80,
        // position 80 (selected below) is Y, and position 89 is Y + 9.
        String[] data = new String[90];
        for (int i = -80; i < 10; i++) {
            data[i + 80] = "" + (year + i);
        }
        StringSpinnerAdapter mAdapter = new StringSpinnerAdapter(getContext(), data);
        setAdapter(mAdapter);
        setSelection(80);
    }

    /**
     * Inverts the populate mapping as position + Y - 80, with Y read again at call time; position
     * 80 returns Y.
     */
    public int getNam() {
        Calendar calendar = Calendar.getInstance();
        int index = getSelectedItemPosition();
        int currentYear = calendar.get(Calendar.YEAR);
        int ketQua = index + currentYear - 80;
        return ketQua;

    }
}
