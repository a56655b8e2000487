/*
 * Checks two names, reads a birth year for each from SpnNam spinners, sends them with
 * HttpUtils.post under the name "xem-tuoi-vo-chong", and shows a trimmed part of the reply.
 * onCreate fills both name fields with default strings and preselects index 50 on both year
 * spinners. xem first calls validateInput and starts the AsyncTask only if both names are
 * non-empty. The task shows a progress dialog and builds and sends the request in the background.
 * It then dismisses the dialog, trims the page and passes it to the activity's showResult.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;
import cclk.studio.utils.SpnNam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input21 extends BaseInputActivity {
	private EditText maleNameField;
	private EditText femaleNameField;
	private SpnNam maleYearSpinner;
	private SpnNam femaleYearSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();

		maleNameField = (EditText) findViewById(R.id.edtHotennam);
		femaleNameField = (EditText) findViewById(R.id.edtHotennu);
		maleYearSpinner = (SpnNam) findViewById(R.id.spNamNam);
		femaleYearSpinner = (SpnNam) findViewById(R.id.spNamNu);

		maleNameField.setText(getString(R.string.tennam));
		femaleNameField.setText(getString(R.string.tennu));
		// Index 50 is preselected in both spinners; which year that index maps to depends on
		// SpnNam.
		maleYearSpinner.setSelection(50);
		femaleYearSpinner.setSelection(50);
	}

	/**
	 * Returns false and shows a long toast for the first empty name, checking the male name first,
	 * so if both are empty only the male message appears. Only the length is checked, so a name
	 * made of spaces passes.
	 */
	boolean validateInput() {
		String maleName = maleNameField.getText().toString();
		String femaleName = femaleNameField.getText().toString();
		if (maleName.length() == 0) {
			Toast.makeText(context, getString(R.string.chuanhaphotennam),
					Toast.LENGTH_LONG).show();
			return false;
		} else if (femaleName.length() == 0) {
			Toast.makeText(context, getString(R.string.chuanhaphotennu),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public void xem(View v) {
		// Invalid input stops here, before any dialog or task is created.
		if (!validateInput())
			return;
		new AsyncTask<Void, Void, String>() {
			ProgressDialog dialog;

			@Override
			protected String doInBackground(Void... params) {
				return fetchResult(params);
			}

			@Override
			protected void onPostExecute(String result) {
				showResult(result);
			}

			protected String fetchResult(Void... params) {
				String result = "";
				try {
					String name1 = maleNameField.getText().toString();
					String name2 = femaleNameField.getText().toString();
					String y1 = "" + maleYearSpinner.getNam();
					String y2 = "" + femaleYearSpinner.getNam();

					Log.e("y1,y2", y1 + "--" + y2);

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("name1", name1));
					params1.add(new BasicNameValuePair("name2", name2));

					// Only a year is chosen, so each date is sent with a fixed day and month: year
					// 1990 becomes "05-05-1990".
					params1.add(new BasicNameValuePair("date1", "05-05-" + y1));
					params1.add(new BasicNameValuePair("date2", "05-05-" + y2));

					result = HttpUtils.post("xem-tuoi-vo-chong", params1);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void showResult(String result) {
				if (dialog.getWindow().getDecorView().isShown())
					dialog.dismiss();
				Log.e("result", "" + result);
				// Keep only the result section of the returned page
				if (result
						.contains("<h4>XEM TUỔI VỢ CHỒNG - PHONG THỦY VIETAA</h4>"))
					result = result
							.substring(
									result.indexOf("<h4>XEM TUỔI VỢ CHỒNG - PHONG THỦY VIETAA</h4>"),
									result.length());
				// This works on the text already trimmed at its start and cuts from this phrase to
				// the end.
				if (result.contains("Để tìm bạn đời phù hợp nhất"))
					result = result
							.substring(
									0,
									result.indexOf("Để tìm bạn đời phù hợp nhất"));

				// The call is qualified so it reaches the activity's method instead of recursing.
				Input21.this.showResult(result);
			}

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(context);
				dialog.setMessage(getString(R.string.dangtai));
				dialog.setCancelable(false);
				dialog.show();
			}
		}.execute();
	}
}
