/*
 * Reads a birth date, birth-hour choice and gender, posts them under short keys to the
 * chon-ngay-dep path through HttpUtils, and passes a trimmed part of the reply to the inherited
 * showResult. onCreate binds the fields after the base class inflates the input layout. xem always
 * starts an AsyncTask with no validation. Its steps run in AsyncTask order: a non-cancelable
 * progress dialog on the UI thread, the request in fetchResult on a worker thread, then dismissal
 * and trimming back on the UI thread.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input19 extends BaseInputActivity {
    private EditText edtNgathangnamsinh;
    private RadioInput rbNam, rbNu;
    private SpnGio spGiosinh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        inflateInputLayout();
        // These ids must exist in the layout added by inflateInputLayout just above.
        spGiosinh = (SpnGio) findViewById(R.id.spGiosinh);

        edtNgathangnamsinh = (EditText) findViewById(R.id.edtNgaythangnamsinh);
        rbNam = (RadioInput) findViewById(R.id.rbNam);
        rbNu = (RadioInput) findViewById(R.id.rbNu);


    }

    @Override
    public void xem(View view) {
        new AsyncTask<Void, Void, String>() {

            // Set by onPreExecute before any other callback, so it is available in showResult.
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

            // Any exception, including a date with fewer than three slash parts, is caught and the
            // empty initial value is returned.
            protected String fetchResult(Void... value) {
                String result = "";
                try {
                    String datemonthyear = edtNgathangnamsinh.getText().toString();
                    // Unlike the other birth-date screens, day, month and year go out as separate
                    // dd, mm and yy values as typed; "07/04/1992" sends "07", "04" and "1992".
                    String date = datemonthyear.split("/")[0];
                    String month = datemonthyear.split("/")[1];
                    String year = datemonthyear.split("/")[2];
                    // Zero-based spinner index plus one, so the first option is sent as hh "1".
                    String birth_hour = spGiosinh.getSelectedItemPosition() + 1 + "";
                    // gd is "0" only when the male button is checked, otherwise "1".
                    String gender = (rbNam.isChecked()) ? 0 + "" : 1 + "";
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("gd", gender));
                    params.add(new BasicNameValuePair("hh", birth_hour));
                    params.add(new BasicNameValuePair("dd", date));
                    params.add(new BasicNameValuePair("mm", month));
                    params.add(new BasicNameValuePair("yy", year));
                    // The q value repeats the path used for the post.
                    params.add(new BasicNameValuePair("q", "chon-ngay-dep"));
                    result = HttpUtils.post("chon-ngay-dep", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void showResult(String value) {
                // Dismisses only while the dialog is still showing.
                if (pDialog.getWindow().getDecorView().isShown())
                    pDialog.dismiss();
                Log.e("result", value + "");
                String result = "";
                // Cut the page down to the result section
                if (value.contains("<h2>LỊCH NGÀY")) {
                    // Cuts from the heading so the end marker is searched only in the section
                    // after it; without a heading the whole page stays.
                    value = value.substring(value.indexOf("<h2>LỊCH NGÀY"),
                            value.length());
                }
                if (value.contains("Các sim vượng cát")) {
                    // Drops the end marker and what follows it; with no marker the text passes
                    // unchanged.
                    result = value.substring(0, value.indexOf("Các sim vượng cát"));
                } else {
                    result = value;
                }

                // The qualified call reaches the activity's showResult instead of recursing into
                // this inner one.
                Input19.this.showResult(result);
            }
        }.execute();
    }
}
