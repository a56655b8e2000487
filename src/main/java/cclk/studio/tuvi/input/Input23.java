/*
 * Reads two month-and-year pairs from SpnThang and SpnNam spinners, plus the father's and mother's
 * birth years. It sends them with HttpUtils.post under the name "sinh-con-theo-y-muon" and shows a
 * trimmed part of the reply. onCreate binds six spinners and preselects index 50 on the two parent
 * spinners. xem runs an AsyncTask: onPreExecute shows a progress dialog, and the background step
 * builds the parameter list and calls HttpUtils.post. The final step dismisses the dialog, trims
 * the page between two markers and passes it to the activity's showResult.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;
import cclk.studio.utils.SpnNam;
import cclk.studio.utils.SpnThang;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input23 extends BaseInputActivity {
	private SpnNam deliveryYearSpinner;
	private SpnNam birthYearSpinner;
	private SpnNam fatherYearSpinner;
	private SpnNam motherYearSpinner;
	private SpnThang deliveryMonthSpinner;
	private SpnThang birthMonthSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();

		deliveryYearSpinner = (SpnNam) findViewById(R.id.spNamdukienthuthai);
		birthYearSpinner = (SpnNam) findViewById(R.id.spNamdukiensinhno);
		deliveryMonthSpinner = (SpnThang) findViewById(R.id.spThangdukienthuthai);
		birthMonthSpinner = (SpnThang) findViewById(R.id.spThangdukiensinhno);
		fatherYearSpinner = (SpnNam) findViewById(R.id.spNamsinhbo);
		motherYearSpinner = (SpnNam) findViewById(R.id.spNamsinhme);

		// Only the parent spinners get index 50; the month spinners and the other year spinners
		// keep their defaults.
		fatherYearSpinner.setSelection(50);
		motherYearSpinner.setSelection(50);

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

					// The delivery month and year go out as m1 and y1, and the birth month and
					// year as m2 and y2.
					String b1 = "" + deliveryMonthSpinner.getThang();
					String b2 = "" + birthMonthSpinner.getThang();
					String y1 = "" + deliveryYearSpinner.getNam();
					String y2 = "" + birthYearSpinner.getNam();
					String y3 = "" + fatherYearSpinner.getNam();
					String y4 = "" + motherYearSpinner.getNam();

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("m1", "" + b1));

					params1.add(new BasicNameValuePair("m2", "" + b2));

					// The parent years use the same dy and my keys as Input22.
					params1.add(new BasicNameValuePair("dy", y3));
					params1.add(new BasicNameValuePair("my", y4));
					// The endpoint name is repeated in the parameter list as "q".
					params1.add(new BasicNameValuePair("q",
							"sinh-con-theo-y-muon"));
					params1.add(new BasicNameValuePair("y1", "" + y1));
					params1.add(new BasicNameValuePair("y2", "" + y2));

					result = HttpUtils.post("sinh-con-theo-y-muon", params1);

				} catch (Exception e) {
					// Any exception leaves result as "", which passes through the trims unchanged.
					e.printStackTrace();
				}
				return result;
			}

			protected void showResult(String result) {
				if (dialog.getWindow().getDecorView().isShown())
					dialog.dismiss();
				Log.e("result", "" + result);
				// Keep only the result section of the returned page
				if (result.contains("<h3>Nếu sinh con"))
					result = result.substring(
							result.indexOf("<h3>Nếu sinh con"), result.length());
				// This works on the already start-trimmed text, so it cuts from this phrase to the
				// end of the kept section.
				if (result.contains("Các sim vượng cát"))
					result = result.substring(0,
							result.indexOf("Các sim vượng cát"));
				// The call is qualified so it reaches the activity's showResult, not this inner
				// method.
				Input23.this.showResult(result);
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
