/*
 * Reads three years from SpnNam spinners, one for an expected child and one each for father and
 * mother. It sends them with HttpUtils.post under the name "xem-tuoi-sinh-con" and shows a trimmed
 * part of the reply. onCreate binds the spinners and preselects index 50 on the two parent
 * spinners. xem runs an AsyncTask that shows a progress dialog and builds and sends the request in
 * the background. It then dismisses the dialog, keeps only the page section between two markers
 * and hands it to the activity's showResult.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input22 extends BaseInputActivity {
	private SpnNam childYearSpinner;
	private SpnNam fatherYearSpinner;
	private SpnNam motherYearSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();
		
		childYearSpinner = (SpnNam) findViewById(R.id.spNamdukiensinhcon);
		fatherYearSpinner = (SpnNam) findViewById(R.id.spNamsinhbo);
		motherYearSpinner = (SpnNam) findViewById(R.id.spNamsinhme);
		
		
		// The child's year spinner keeps its default selection; only the parent spinners start at
		// index 50.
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

					String y1 = "" + childYearSpinner.getNam();
					String y2 = "" + fatherYearSpinner.getNam();
					String y3 = "" + motherYearSpinner.getNam();
					
					Log.e("y1,y2", y1 + "--" + y2+"--"+y3);

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					// The child's year goes as "by", the father's as "dy" and the mother's as
					// "my".
					params1.add(new BasicNameValuePair("by", y1));

					params1.add(new BasicNameValuePair("dy", y2));
					params1.add(new BasicNameValuePair("my", y3));
					// The endpoint name is also sent in the parameter list as "q".
					params1.add(new BasicNameValuePair("q", "xem-tuoi-sinh-con"));

					result = HttpUtils.post("xem-tuoi-sinh-con", params1);

				} catch (Exception e) {
					// On any exception result stays "", and the trims below leave an empty string
					// unchanged.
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
					result = result
							.substring(
									result.indexOf("<h3>Nếu sinh con"),
									result.length());
				// This works on the already start-trimmed text; if the reply has no start heading,
				// everything up to this marker is kept.
				if (result
						.contains("Các sim vượng cát"))
					result = result
							.substring(
									0,
									result.indexOf("Các sim vượng cát"));
				// The call is qualified so it reaches the activity's showResult, not this inner
				// method.
				Input22.this.showResult(result);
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
