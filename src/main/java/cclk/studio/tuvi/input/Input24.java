/*
 * Reads a birth date, a birth hour and a gender, sends them with HttpUtils.post under the name
 * "xem-nhip-sinh-hoc", and shows the reply with its tail cut off. onCreate binds the hour spinner,
 * the date field and the two radio inputs. xem runs an AsyncTask that shows a progress dialog and
 * builds and sends the request on the background thread. It then dismisses the dialog, trims the
 * page and passes it to the activity's showResult.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input24 extends BaseInputActivity {
	private SpnGio birthHourSpinner;
	private RadioInput maleRadio;
	private RadioInput femaleRadio;
	private EditText dateField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();

		birthHourSpinner = (SpnGio) findViewById(R.id.spGiosinh);
		dateField =  (EditText) findViewById(R.id.edtNgaythangnamsinh);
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
					
					String nn = dateField
							.getText().toString();
					// Position 0 of the SpnGio spinner becomes hour "1".
					int hour = birthHourSpinner.getSelectedItemPosition()+1;
					String gio = ""+hour;
					// Gender is read from maleRadio alone: "0" when it is checked and "1"
					// otherwise.
					boolean isNam = maleRadio
							.isChecked();
					String gioitinh = isNam?""+0:""+1;
					// The date is sent as three fields, so "12/05/1990" becomes dd "12", mm "05"
					// and yy "1990"; fewer than three parts throws, and the catch leaves result as
					// "".
					String[] ll = nn.split("/");
					String d = ll[0];
					String m = ll[1];
					String y = ll[2];

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("gd", gioitinh));
					params1.add(new BasicNameValuePair("hh", gio));
					params1.add(new BasicNameValuePair("dd", d));
					params1.add(new BasicNameValuePair("mm", m));
					params1.add(new BasicNameValuePair("yy", y));
					// The endpoint name is also sent in the parameter list as "q".
					params1.add(new BasicNameValuePair("q",
							"xem-nhip-sinh-hoc"));
					

					result = HttpUtils.post("xem-nhip-sinh-hoc", params1);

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
				// No start marker is searched here, so everything before "Các sim vượng cát" is
				// shown, or the whole reply if that phrase is absent.
				Input24.this.showResult(result);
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
