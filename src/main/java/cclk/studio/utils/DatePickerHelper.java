/*
 * Shows a dialog date picker seeded from a target TextView's dd/MM/yyyy text. It keeps a Calendar
 * in step with the picker and a title label, and writes the chosen date back to the target in the
 * same format when the confirm button is tapped. show() builds the whole dialog on each call. The
 * calendar field is shared by the change listener, updateTitle and writeDateToTarget.
 */
package cclk.studio.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cclk.studio.tuviphongthuy.R;

import java.util.Calendar;

public class DatePickerHelper {
	private DatePicker datePicker;
	private Context context;
	private LinearLayout confirmButton;
	private Calendar calendar;
	private TextView target, timeTitle;
	private Dialog dialog;

	public DatePickerHelper(Context context, TextView target) {
		this.context = context;
		this.target = target;
	}

	public void show() {
		try {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setContentView(R.layout.mydatepicker);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
			confirmButton = (LinearLayout) dialog.findViewById(R.id.btnXong);

			/**
			 * Set default time to picker
			 */
			calendar = Calendar.getInstance();
			// Without a target, or with text that does not split into exactly three parts on "/",
			// the calendar keeps today's date. For example "05/03/2020" sets year 2020, month
			// index 2 and day 5.
			String timeDefault = "";
			if (target != null) {
				timeDefault = target.getText().toString();
			}
			String[] arDay = timeDefault.split("/");
			if (arDay.length == 3) {
				calendar.set(Integer.valueOf(arDay[2]), Integer.valueOf(arDay[1]) - 1, Integer.valueOf(arDay[0]));
			}

			timeTitle = (TextView) dialog.findViewById(R.id.txtTitleTime);
			updateTitle(calendar);

			dialog.show();
			// setCalendarViewShown exists only from Honeycomb on, hence the version check; hiding
			// the calendar view leaves only the spinners.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				datePicker.setCalendarViewShown(false);
			}
			// Seeds the picker from the calendar and copies each later change back into it, so the
			// confirm handler reads the last date picked.
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					new DatePicker.OnDateChangedListener() {

						@Override
						public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
							calendar.set(Calendar.YEAR, year);
							calendar.set(Calendar.MONTH, month);
							calendar.set(Calendar.DATE, day);
							updateTitle(calendar);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					dialog.dismiss();
					datePicker.clearFocus();
					writeDateToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void updateTitle(Calendar calendar) {
		timeTitle.setText(DateFormat.format("EEE, dd/MM/yyyy", calendar.getTime()));
	}

	/**
	 * Zero-pads the day and the 1-based month to two digits. Day 5 of month index 2 in 2020
	 * becomes "05/03/2020", the same form show() parses.
	 */
	private void writeDateToTarget() {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		try {
			String textDay = "" + day;
			String textMonth = "" + (month + 1);
			if (day < 10) {
				textDay = "0" + day;
			}
			if (month + 1 < 10) {
				textMonth = "0" + (month + 1);
			}
			String text = textDay + "/" + textMonth + "/" + year;

			if (target != null) {
				target.setText(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
