/*
 * Collects a birth date, gender, a year from an SpnNam spinner and a birth hour, sends them with
 * HttpUtils.post under the name "xem-tuoi-xay-nha", and shows a trimmed part of the reply. The
 * button handler xem starts an AsyncTask. onPreExecute shows a non-cancelable progress dialog,
 * doInBackground calls fetchResult, and onPostExecute calls the task's own showResult. That
 * showResult dismisses the dialog, cuts the page down and passes it to the activity's showResult.
 * The dialog field is shared by these steps, so it has to be created in onPreExecute before
 * showResult reads it.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;
import cclk.studio.utils.SpnNam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input2 extends BaseInputActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();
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
				// The SpnNam year goes out as build_year, separate from the year typed in the date
				// field.
				int nam = ((SpnNam) findViewById(R.id.spnNam)).getNam();
				boolean isNam = ((RadioButton) findViewById(R.id.rbNam))
						.isChecked();
				String nn = ((EditText) findViewById(R.id.edtNgaythangnamsinh))
						.getText().toString();
				Log.e("ngaythang", nn + "");
				// A date typed as "12/05/1990" splits into d "12", m "05" and y "1990"; input with
				// fewer than three parts returns "" without calling HttpUtils.post.
				String[] ll = nn.split("/");
				if (ll.length < 3)
					return "";
				String d = ll[0];
				String m = ll[1];
				String y = ll[2];

				// The spinner position is zero-based, but birth_hour is sent one-based, so
				// position 0 becomes "1".
				int gio = ((Spinner) findViewById(R.id.spnGio))
						.getSelectedItemPosition() + 1;
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				// The date is sent with a double dash before the year, so "12/05/1990" becomes
				// "12-05--1990".
				params1.add(new BasicNameValuePair("birth_date", d + "-" + m
						+ "--" + y));
				// Gender is "0" when rbNam is checked and "1" otherwise.
				params1.add(new BasicNameValuePair("gender", (isNam ? "" + 0
						: "" + 1)));
				params1.add(new BasicNameValuePair("build_year", "" + nam));
				params1.add(new BasicNameValuePair("birth_hour", "" + gio));
				String kq = HttpUtils.post("xem-tuoi-xay-nha", params1);
				return kq;
			}

			protected void showResult(String result) {
				Log.e("res", result);
				// The dialog is dismissed only while its decor view is still shown.
				if (dialog.getWindow().getDecorView().isShown())
					dialog.dismiss();
				// Keep only the result section of the returned page
				if (result
						.contains("<h4>XEM TUỔI XÂY NHÀ - PHONG THỦY VIETAA</h4>"))
					result = result
							.substring(
									result.indexOf("<h4>XEM TUỔI XÂY NHÀ - PHONG THỦY VIETAA</h4>"),
									result.length());
				// This runs after the start trim, so indexOf works on the shortened text and only
				// finds the end marker if it follows the heading.
				if (result
						.contains("<h4>Khác biệt giữa công cụ miễn phí này và dịch vụ tư vấn trả phí của chúng tôi</h4>"))
					result = result
							.substring(
									0,
									result.indexOf("<h4>Khác biệt giữa công cụ miễn phí này và dịch vụ tư vấn trả phí của chúng tôi</h4>"));
				// The call is qualified with Input2.this because the inner showResult has the same
				// signature; without the qualifier it would call itself.
				Input2.this.showResult(result);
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
