/*
 * An EditTextInput that opens a DatePickerHelper targeting itself when clicked, so a confirmed
 * pick replaces its text with the date as dd/MM/yyyy. Each constructor installs the same listener,
 * and every click builds a new helper and dialog.
 */
package cclk.studio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EditTextNgayThangNam extends EditTextInput {
	View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				DatePickerHelper helper = new DatePickerHelper(getContext(), EditTextNgayThangNam.this);
				helper.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public EditTextNgayThangNam(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(clickListener);
	}

	public EditTextNgayThangNam(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(clickListener);
	}

	public EditTextNgayThangNam(Context context) {
		super(context);
		setOnClickListener(clickListener);
	}
}
