/*
 * Sends a typed d/m/y date and a type chosen from the chuyentu_list array with HttpUtils.post
 * under the name "chuyen-ngay-am-duong", then shows a trimmed part of the reply. onCreate binds
 * the date field and the spinner to fields and fills the spinner from the array. xem then runs an
 * AsyncTask. Its onPreExecute shows a progress dialog, its background step builds and sends the
 * request, and its final step dismisses the dialog, trims the page and passes it to the activity.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import cclk.studio.adapter.StringSpinnerAdapter;
import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input20 extends BaseInputActivity {
	private EditText dateField;
	private Spinner chuyenTuSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();
		
		// These lookups come after the layout is set and inflateInputLayout has run.
		dateField = (EditText) findViewById(R.id.edtNgaythangnamsinh);
		chuyenTuSpinner = (Spinner) findViewById(R.id.spChuyentu);
		
		// Spinner positions follow the order of the entries in chuyentu_list.
		String[] array = getResources().getStringArray(R.array.chuyentu_list);
		StringSpinnerAdapter adapter = new StringSpinnerAdapter(
				context,  array);
		chuyenTuSpinner.setAdapter(adapter);
		
	}

	@Override
	public void xem(View v) {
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
					String nn = dateField.getText().toString();
					// The zero-based spinner position is sent unchanged as "type", so the first
					// entry is sent as "0".
					int loai = chuyenTuSpinner.getSelectedItemPosition();
				
					// A date with fewer than three slash-separated parts makes ll[1] or ll[2]
					// throw, and the catch below leaves result as "".
					String[] ll = nn.split("/");
					String d = ll[0];
					String m = ll[1];
					String y = ll[2];

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("type", "" + loai));
					// "12/05/1990" is sent as "12-05-1990", with single dashes.
					params1.add(new BasicNameValuePair("date", d + "-" + m
							+ "-" + y));
					result = HttpUtils.post("chuyen-ngay-am-duong", params1);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void showResult(String result) {
				if (dialog.getWindow().getDecorView().isShown())
					dialog.dismiss();
				Log.e("result", ""+result);
				// Keep only the result section of the returned page
				if (result.contains("<h4>CHUYỂN NGÀY ÂM DƯƠNG - PHONG THỦY VIETAA</h4>"))
					result = result
							.substring(
									result.indexOf("<h4>CHUYỂN NGÀY ÂM DƯƠNG - PHONG THỦY VIETAA</h4>"),
									result.length());
				// This cuts everything from "Chọn ngày cần chuyển" onward, working on the text
				// already trimmed at its start.
				if (result.contains("Chọn ngày cần chuyển"))
					result = result
							.substring(
									0,
									result.indexOf("Chọn ngày cần chuyển"));
				// The call is qualified so it reaches the activity's method, not this inner one.
				Input20.this.showResult(result);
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
