/*
 * Collects direction, build year, gender, birth date and birth hour from the shared input form,
 * posts them to "xem-huong-nha" in an AsyncTask and shows the trimmed HTML reply. onPreExecute
 * shows a blocking progress dialog, and doInBackground reads the widgets and calls HttpUtils.post.
 * onPostExecute then dismisses the dialog, trims the page between two marker headings and hands it
 * to showResult.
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

public class Input3 extends BaseInputActivity {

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
				// Zero-based position is sent as it is, so the first direction becomes "0".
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

				// Expects day/month/year text: "15/08/1990" splits into three parts, while "15/08"
				// or an empty field returns "" without any request.
				String date[] = ngaythangnamsinh.split("/");
				if (date.length < 3)
					return "";

				String ngay = date[0];
				String thang = date[1];
				String nam = date[2];

				Spinner spnGio = (Spinner) findViewById(R.id.spnGio);
				// Hour position is one-based when sent: the first entry sends "1".
				int gio = spnGio.getSelectedItemPosition() + 1;

				ArrayList<NameValuePair> posparams = new ArrayList<NameValuePair>();
				// Parts are rejoined with dashes, so "15/08/1990" is sent as "15-08-1990".
				posparams.add(new BasicNameValuePair("birth_date",

						ngay + "-" + thang + "-" + nam));
				// A checked male button sends "0", otherwise "1".
				posparams.add(new BasicNameValuePair("gender", ""
						+ (namgioi == true ? 0 : 1)));
				posparams.add(new BasicNameValuePair("build_year",
						namxaydung + ""));
				posparams.add(new BasicNameValuePair("birth_hour", gio + ""));
				posparams.add(new BasicNameValuePair("direction", huong + ""));

				return HttpUtils.post("xem-huong-nha", posparams);
			}

			@Override
			protected void onPostExecute(String result) {
				Log.e("res", result);
				// Dismisses only while the dialog's window is still on screen.
				if (pd.getWindow().getDecorView().isShown())
					pd.dismiss();
				// Keeps the text from the result heading onward, heading included, so the end
				// marker below is searched in this shorter text.
				if (result
						.contains("<h4>XEM HƯỚNG NHÀ - PHONG THỦY VIETAA</h4>")) {
					result = result
							.substring(
									result.indexOf("<h4>XEM HƯỚNG NHÀ - PHONG THỦY VIETAA</h4>"),
									result.length());

				}
				if (result
						.contains("<h4>Khác biệt giữa công cụ miễn phí này và")) {
					result = result
							.substring(
									0,
									result.indexOf("<h4>Khác biệt giữa công cụ miễn phí này và"));

				}
				// Removes the link caption wherever it occurs.
				if (result
						.contains("NHẤN VÀO ĐÂY ĐỂ XEM BÌNH GIẢI CHI TIẾT")) {
					result = result.replace(
							"NHẤN VÀO ĐÂY ĐỂ XEM BÌNH GIẢI CHI TIẾT", "");

				}
				showResult(result);

			}

		}.execute();

	}

}
