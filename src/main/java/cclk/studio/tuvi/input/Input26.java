/*
 * Posts the entry chosen in the SpnVankhan spinner to the "tong-hop-van-khan" endpoint from an
 * AsyncTask and shows the reply through showResult. A progress dialog that cannot be cancelled
 * covers the request, and any exception during the request leaves the result empty. Before it is
 * shown, the reply is cut off at a fixed marker.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;
import cclk.studio.utils.SpnVankhan;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input26 extends BaseInputActivity {
	private SpnVankhan vkspinner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_information);
		initViews();
		inflateInputLayout();
		// Looked up only after setContentView and inflateInputLayout, because findViewById
		// searches the current content view; xem reads this field.
		vkspinner = (SpnVankhan) findViewById(R.id.spnVankhan);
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
				String result = "";
				try {

					// One-based position sent as text: the first entry gives "1", the third gives
					// "3".
					String prayer = vkspinner.getSelectedItemPosition() + 1
							+ "";
					ArrayList<NameValuePair> posparams = new ArrayList<NameValuePair>();
					posparams.add(new BasicNameValuePair("prayer", prayer));

					posparams.add(new BasicNameValuePair("q",
							"tong-hop-van-khan"));

					result = HttpUtils.post("tong-hop-van-khan",
							posparams);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Stays empty when the request throws, so showResult shows the connection error.
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (pd.getWindow().getDecorView().isShown())
					pd.dismiss();
				Log.e("result", "" + result);
				// Keeps only the text before the marker; a reply without the marker is shown
				// unchanged.
				if (result.contains(
						"<b>Thông tin liên hệ</b>")) {
					result = result.substring(
							0,
							result.indexOf("<b>Thông tin liên hệ</b>"));
				}
				showResult(result);

			}

		}.execute();

	}

}
