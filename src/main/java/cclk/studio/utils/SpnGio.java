/*
 * A Spinner that fills itself from the gio_list string array resource in each of its constructors,
 * through a StringSpinnerAdapter, so a layout can declare it without further setup. Calling
 * populate again installs a new adapter in place of the old one.
 */
package cclk.studio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import cclk.studio.adapter.StringSpinnerAdapter;
import cclk.studio.tuviphongthuy.R;

public class SpnGio extends Spinner {

	public SpnGio(Context context) {
		super(context);
		populate();
	}

	public SpnGio(Context context, AttributeSet attrs) {
		super(context, attrs);
		populate();
	}

	public SpnGio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		populate();
	}

	public void populate() {
		String[] data = getResources().getStringArray(R.array.gio_list);
		StringSpinnerAdapter mAdapter = new StringSpinnerAdapter(getContext(), data);
		setAdapter(mAdapter);
	}
}
