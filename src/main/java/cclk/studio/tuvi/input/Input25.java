/*
 * Reads a year to look at, plus a birth date, birth hour and gender, sends them with
 * HttpUtils.post under the name "cung-sao-giai-han", and shows the reply with its tail cut off.
 * The parameters match Input24's, with an extra "vy" for the chosen year. xem runs an AsyncTask in
 * which a progress dialog appears before the background step builds and sends the request. The
 * final step dismisses the dialog, trims the reply and passes it to the activity's showResult.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;
import cclk.studio.utils.RadioInput;
import cclk.studio.utils.SpnGio;
import cclk.studio.utils.SpnNam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input25 extends BaseInputActivity {
	private SpnGio hourSpinner;
	private SpnNam viewYearSpinner;
	private RadioInput maleRadio;
	private RadioInput femaleRadio;
	private EditText dateField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();

		hourSpinner = (SpnGio) findViewById(R.id.spGiosinh);
		viewYearSpinner = (SpnNam) findViewById(R.id.spNamxem);
		dateField = (EditText) findViewById(R.id.edtNgaythangnamsinh);
		maleRadio = (RadioInput) findViewById(R.id.rbNam);
		femaleRadio = (RadioInput) findViewById(R.id.rbNu);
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

					// The chosen year goes as "vy", separate from the birth year typed in the date
					// field.
					String viewYear = "" + viewYearSpinner.getNam();

					String nn = dateField.getText().toString();
					// The zero-based spinner position plus one, so the first entry is sent as "1".
					int hour = hourSpinner.getSelectedItemPosition() + 1;
					String gio = "" + hour;
					boolean isNam = maleRadio.isChecked();
					// Gender is "0" when maleRadio is checked and "1" otherwise.
					String gioitinh = isNam ? "" + 0 : "" + 1;
					// "12/05/1990" yields dd "12", mm "05" and yy "1990"; a date without two
					// slashes throws here, and the catch returns "".
					String[] ll = nn.split("/");
					String d = ll[0];
					String m = ll[1];
					String y = ll[2];

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("vy", viewYear));
					params1.add(new BasicNameValuePair("gd", gioitinh));
					params1.add(new BasicNameValuePair("hh", gio));
					params1.add(new BasicNameValuePair("dd", d));
					params1.add(new BasicNameValuePair("mm", m));
					params1.add(new BasicNameValuePair("yy", y));
					params1.add(new BasicNameValuePair("q", "cung-sao-giai-han"));

					result = HttpUtils.post("cung-sao-giai-han", params1);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void showResult(String result) {
				// The dialog is dismissed only while its decor view is still shown.
				if (dialog.getWindow().getDecorView().isShown())
					dialog.dismiss();
				Log.e("result", "" + result);
				// Cut off the trailing part of the returned page
				if (result.contains("Các sim vượng cát"))
					result = result.substring(0,
							result.indexOf("Các sim vượng cát"));
				// Only the end is cut, so the reply is kept from its start up to "Các sim vượng
				// cát", or whole if that phrase is absent.
				Input25.this.showResult(result);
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
