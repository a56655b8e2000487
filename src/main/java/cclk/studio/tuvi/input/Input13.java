/*
 * Collects a number to look up together with a birth date, birth-hour choice and gender, posts
 * them to the tim-sim-phong-thuy path through HttpUtils, and passes a trimmed slice of the
 * returned page to the inherited showResult. onCreate sets the shared layout, lets the base class
 * prepare its views, then binds this screen's fields and pre-fills the number. xem runs
 * validateInput and starts an AsyncTask only when it passes. The task shows a non-cancelable
 * progress dialog on the UI thread, builds and sends the request on a worker thread in
 * fetchResult, then dismisses the dialog and cuts the page in its own showResult.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.utils.HttpUtils;
import cclk.studio.utils.RadioInput;
import cclk.studio.utils.SpnGio;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input13 extends BaseInputActivity {
    private EditText edtNgathangnamsinh, edtSimcanxem;
    private RadioInput rbNam, rbNu;
    private SpnGio spGiosinh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        // The fields below are looked up only after the base class has inflated the input layout,
        // so their ids must exist in that layout.
        inflateInputLayout();
        spGiosinh = (SpnGio) findViewById(R.id.spGiosinh);
        edtSimcanxem = (EditText) findViewById(R.id.edtSimcanxem);

        edtNgathangnamsinh = (EditText) findViewById(R.id.edtNgaythangnamsinh);
        rbNam = (RadioInput) findViewById(R.id.rbNam);
        rbNu = (RadioInput) findViewById(R.id.rbNu);
        // Number-class input keeps the soft keyboard numeric, and the field starts with the sim
        // string resource, so validateInput passes unless that text is empty or the user clears
        // it.
        edtSimcanxem.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtSimcanxem.setText(getString(R.string.sim));

    }

    /**
     * Returns false and shows a long toast only when the number field is empty; whitespace still
     * counts as filled, and the date is not checked here.
     */
    boolean validateInput() {
        boolean result = true;
        if (edtSimcanxem.getText().toString().length() == 0) {
            result = false;
            Toast.makeText(context, getString(R.string.chuanhapsimcanxem), Toast.LENGTH_LONG)
                    .show();
        }
        return result;
    }

    @Override
    public void xem(View view) {
        if (validateInput()) {
            new AsyncTask<Void, Void, String>() {

                // Assigned in onPreExecute, which runs on the UI thread before doInBackground, so
                // showResult can use it later.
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

                // Runs on the worker thread. Any exception, such as a date with fewer than three
                // slash parts, is caught and leaves the empty string as the result.
                protected String fetchResult(Void... value) {
                    String result = "";
                    try {
                        String datemonthyear = edtNgathangnamsinh.getText().toString();
                        // The date must be day/month/year: "15/08/1990" is sent as birth_date
                        // "15-08-1990". Parts are sent as typed and are not parsed as numbers.
                        String date = datemonthyear.split("/")[0];
                        String month = datemonthyear.split("/")[1];
                        String year = datemonthyear.split("/")[2];
                        // Spinner positions start at 0 and the sent hour starts at 1, so position
                        // 0 sends "1" and position 11 sends "12".
                        String birth_hour = spGiosinh.getSelectedItemPosition() + 1 + "";
                        // Only the male button is read: checked sends "0", and any other state,
                        // including neither checked, sends "1".
                        String gender = (rbNam.isChecked()) ? 0 + "" : 1 + "";
                        String sim = edtSimcanxem.getText().toString();
                        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("gender", gender));
                        params.add(new BasicNameValuePair("sim", sim));
                        params.add(new BasicNameValuePair("birth_hour", birth_hour));
                        params.add(new BasicNameValuePair("birth_date", date + "-" + month + "-" + year));
                        result = HttpUtils.post("tim-sim-phong-thuy", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                protected void showResult(String value) {
                    // Dismisses only while the dialog's window is still on screen.
                    if (pDialog.getWindow().getDecorView().isShown())
                        pDialog.dismiss();
                    Log.e("result", value + "");
                    String result = "";
                    // Cut the page down to the result section
                    if (value.contains("<h4>SIM PHONG THỦY HỢP TUỔI - PHONG THỦY VIETAA</h4>")) {
                        // Keeps the text from the heading to the end, so the closing-marker search
                        // below only looks after the heading. Without the heading, the whole page
                        // goes on.
                        value = value.substring(value.indexOf("<h4>SIM PHONG THỦY HỢP TUỔI - PHONG THỦY VIETAA</h4>"),
                                value.length());
                    }
                    if (value.contains("Đóng lại")) {
                        // Drops the closing marker and everything after it, so a page "H body X
                        // tail" with heading H and marker X becomes "H body ".
                        result = value.substring(0, value.indexOf("Đóng lại"));
                    } else {
                        result = value;
                    }

                    // The qualified call reaches the activity's showResult. An unqualified call
                    // here would bind to this inner method and recurse.
                    Input13.this.showResult(result);
                }
            }.execute();
        }
    }
}
