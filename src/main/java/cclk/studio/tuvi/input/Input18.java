/*
 * Takes a single date, posts it split into day, month and year to the gieo-que-12-cung-hoang-dao
 * path through HttpUtils, and passes a trimmed section of the reply to the inherited showResult.
 * onCreate binds the date field and fills it with today's date in the same day/month/year form
 * that fetchResult splits. xem always starts an AsyncTask: a non-cancelable progress dialog, the
 * request on a worker thread, then dismissal and trimming on the UI thread. The cut markers here
 * differ from the other input screens.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input18 extends BaseInputActivity {
    private EditText edtNgathangnamcanxem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        inflateInputLayout();

        edtNgathangnamcanxem = (EditText) findViewById(R.id.edtNgaythangnamcanxem);

        // Formats with the device's default time zone; "dd/MM/yyyy" gives zero-padded text such as
        // "05/03/2024", which splits into three parts below.
        String currentDateandTime = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        edtNgathangnamcanxem.setText(currentDateandTime);

    }

    @Override
    public void xem(View view) {
        new AsyncTask<Void, Void, String>() {

            // Created in onPreExecute before the background work runs; showResult relies on it
            // being set.
            ProgressDialog pDialog;

            @Override
            protected void onPreExecute() {
                pDialog = new ProgressDialog(context);
                pDialog.setMessage(getString(R.string.dangtai));
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                return fetchResult(params);
            }

            @Override
            protected void onPostExecute(String result) {
                showResult(result);
            }

            // Any exception is caught, so malformed date text gives an empty result instead of a
            // request.
            protected String fetchResult(Void... value) {
                String result = "";
                try {
                    String datemonthyear = edtNgathangnamcanxem.getText().toString();
                    // Each part is sent on its own as vd, vm and vy, as typed: "05/03/2024" sends
                    // "05", "03" and "2024".
                    String date = datemonthyear.split("/")[0];
                    String month = datemonthyear.split("/")[1];
                    String year = datemonthyear.split("/")[2];
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("vd", date));
                    params.add(new BasicNameValuePair("vm", month));
                    params.add(new BasicNameValuePair("vy", year));
                    // The q value repeats the path passed to HttpUtils.post.
                    params.add(new BasicNameValuePair("q", "gieo-que-12-cung-hoang-dao"));
                    result = HttpUtils.post("gieo-que-12-cung-hoang-dao", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void showResult(String value) {
                // Closes the dialog only if it is still on screen.
                if (pDialog.getWindow().getDecorView().isShown())
                    pDialog.dismiss();
                Log.e("result", value + "");
                String result = "";
                // Cut the page down to the result section
                if (value.contains("<h2>GIEO QUẺ 12 CUNG HOÀNG ĐẠO")) {
                    // Starts the slice at the heading so the contact marker is searched only after
                    // it; with no heading the whole page stays.
                    value = value.substring(value.indexOf("<h2>GIEO QUẺ 12 CUNG HOÀNG ĐẠO"),
                            value.length());
                }
                if (value.contains("<b>Thông tin liên hệ")) {
                    // Drops the contact marker and everything after it; with no marker the text is
                    // kept whole.
                    result = value.substring(0, value.indexOf("<b>Thông tin liên hệ"));
                } else {
                    result = value;
                }

                // Qualified with the activity so the call does not bind to this inner method and
                // recurse.
                Input18.this.showResult(result);
            }
        }.execute();
    }
}
