/*
 * Gathers the shared form in an AsyncTask and posts it to "phong-thuy-phong-tho", repeating that
 * name in the "q" parameter. Day, month and year go as separate unmodified fields together with
 * gender, the SpnNam year, the one-based hour, the zero-based direction and the one-based spnThang
 * month. The reply is cut at the VIP marker, started at the first image, cut at the sim marker,
 * then shown.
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

public class Input7 extends BaseInputActivity {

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
				// Zero-based direction: the first entry sends "0".
				int huong = spnHuong.getSelectedItemPosition();

				// get nam xay dung
				SpnNam spnNam = (SpnNam) findViewById(R.id.spnNam);
				int xuatphat = spnNam.getNam();

				// get gioi tinh

				RadioButton rdnam = (RadioButton) findViewById(R.id.rbNam);
				boolean namgioi = rdnam.isChecked();
				// get ngay thang nam sinh
				EditText edtThangnamsinh = (EditText) findViewById(R.id.edtNgaythangnamsinh);
				String ngaythangnamsinh = edtThangnamsinh.getText()
						.toString();

				Log.e("ngaythang", ngaythangnamsinh + "");

				// Text without two slashes, e.g. "1990", returns "" and no request is made.
				String date[] = ngaythangnamsinh.split("/");
				if (date.length < 3)
					return "";

				String ngay = date[0];
				String thang = date[1];
				String nam = date[2];

				Spinner spnGio = (Spinner) findViewById(R.id.spnGio);
				// One-based: the first hour entry sends "1".
				int gio = spnGio.getSelectedItemPosition() + 1;

				ArrayList<NameValuePair> posparams = new ArrayList<NameValuePair>();
				// Sent as typed: "1/1/2000" gives dd "1", mm "1", yy "2000".
				posparams.add(new BasicNameValuePair("dd", ""
						+ ngay));

				posparams.add(new BasicNameValuePair("mm", ""
						+ thang));

				posparams.add(new BasicNameValuePair("yy", ""+nam));

				// A checked male button sends "0", anything else "1".
				posparams.add(new BasicNameValuePair("gd", ""
						+ (namgioi == true ? 0 : 1)));

				posparams.add(new BasicNameValuePair("vy", xuatphat + ""));
				posparams.add(new BasicNameValuePair("hh", gio + ""));
				posparams.add(new BasicNameValuePair("q", ""
						+"phong-thuy-phong-tho"));
				posparams.add(new BasicNameValuePair("dr", huong + ""));
				// The first month entry sends "1".
				int thangphi = ((Spinner) findViewById(R.id.spnThang))
						.getSelectedItemPosition() + 1;
				posparams.add(new BasicNameValuePair("vm", thangphi + ""));

				return HttpUtils.post("phong-thuy-phong-tho",
						posparams);
			}

			@Override
			protected void onPostExecute(String result) {
				// Dismiss only if the dialog's window still shows.
				if (pd.getWindow().getDecorView().isShown())
					pd.dismiss();
				Log.e("res", result);
				// <li><h4>Bạn có thể đăng ký tài khoản VIP
				if (result
						.contains("<li><h4>Bạn có thể đăng ký tài khoản VIP")) {
					result = result
							.substring(
									0,
									result.indexOf("<li><h4>Bạn có thể đăng ký tài khoản VIP"));
				}
				// <img
				if (result.contains("<img")) {
					result = result.substring(result.indexOf("<img")).replace(
							"<img",
							"<img style='width:100%;height:auto;'");

				}
				// Các sim vượng
				if (result.contains("Các sim vượng")) {
					result = result.substring(0,
							result.indexOf("Các sim vượng"));

				}
				showResult(result);
			}

		}.execute();

	}

}
