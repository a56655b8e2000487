/*
 * Reads direction, build year, gender, birth date and birth hour from the shared form in an
 * AsyncTask, posts them to "phong-thuy-phong-bep" and shows the reply. A blocking progress dialog
 * spans the request, and doInBackground reads the widgets and builds the parameters. onPostExecute
 * cuts the reply at up to two end markers before calling showResult.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input4 extends BaseInputActivity {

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
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(context);
				pd.setMessage(getString(R.string.dangtai));
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected String doInBackground(Void... params) {
				// get huong
				Spinner spnHuong = (Spinner) findViewById(R.id.spnHuong);
				// Zero-based: the first direction sends "0".
				int huong = spnHuong.getSelectedItemPosition();

				// get nam xay dung
				SpnNam spnNam = (SpnNam) findViewById(R.id.spnNam);
				int namxaydung = spnNam.getNam();

				// get gioi tinh

				RadioButton rdnam = (RadioButton) findViewById(R.id.rbNam);
				boolean namgioi = rdnam.isChecked();
				// get ngay thang nam sinh
				EditText edtThangnamsinh = (EditText) findViewById(R.id.edtNgaythangnamsinh);
				String ngaythangnamsinh = edtThangnamsinh.getText()
						.toString();

				Log.e("ngaythang", ngaythangnamsinh + "");

				// "15/08/1990" gives three parts; fewer parts, such as from an empty field, return
				// "" and skip the request, and extra parts are ignored.
				String date[] = ngaythangnamsinh.split("/");
				if (date.length < 3)
					return "";

				String ngay = date[0];
				String thang = date[1];
				String nam = date[2];

				Spinner spnGio = (Spinner) findViewById(R.id.spnGio);
				// One-based hour index: the first entry sends "1".
				int gio = spnGio.getSelectedItemPosition() + 1;

				ArrayList<NameValuePair> posparams = new ArrayList<NameValuePair>();
				// Parts are rejoined with dashes: "15/08/1990" becomes "15-08-1990".
				posparams.add(new BasicNameValuePair("birth_date",

				ngay + "-" + thang + "-" + nam));
				// "0" when the male button is checked, else "1".
				posparams.add(new BasicNameValuePair("gender", ""
						+ (namgioi == true ? 0 : 1)));
				posparams.add(new BasicNameValuePair("build_year",

				namxaydung + ""));
				posparams.add(new BasicNameValuePair("birth_hour", gio + ""));
				posparams.add(new BasicNameValuePair("direction", huong + ""));

				return HttpUtils.post("phong-thuy-phong-bep", posparams);
			}

			@Override
			protected void onPostExecute(String result) {
				// Dismissed only if its window is still shown.
				if (pd.getWindow().getDecorView().isShown())
					pd.dismiss();
				Log.e("res", result);
				// The two end cuts are independent, and the second applies to what the first
				// leaves, so whichever marker comes earlier decides where the text ends.
				if (result
						.contains("<h4>PHONG THỦY PHÒNG BẾP - PHONG THỦY VIETAA</h4>")) {
					result = result
							.substring(
									0,
									result.indexOf("<h4>PHONG THỦY PHÒNG BẾP - PHONG THỦY VIETAA</h4>"));
				}
				if (result
						.contains("Trang web xem phong thủy, đặt tên, xem số đẹp miễn phí. Từ 2004")) {
					result = result
							.substring(
									0,
									result.indexOf("Trang web xem phong thủy, đặt tên, xem số đẹp miễn phí. Từ 2004"));
				}
				showResult(result);
			}

		}.execute();

	}

}
