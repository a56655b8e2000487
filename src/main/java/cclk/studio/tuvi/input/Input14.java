/*
 * Sends a full name, birth date, birth-hour choice and gender to the xem-tu-vi-tay-phuong path
 * through HttpUtils and shows a trimmed slice of the reply through the inherited showResult.
 * onCreate binds the fields after the base class inflates its layout and pre-fills the name. xem
 * requires a non-empty name before it starts an AsyncTask. The task's steps run in AsyncTask
 * order: onPreExecute shows a fixed progress dialog, doInBackground calls fetchResult off the UI
 * thread, and onPostExecute dismisses the dialog, cuts the page down and hands it on.
 */
package cclk.studio.tuvi.input;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Input14 extends BaseInputActivity {
    private EditText edtHoten, edtNgathangnamsinh;
    private RadioInput rbNam, rbNu;
    private SpnGio spGiosinh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        inflateInputLayout();
        spGiosinh = (SpnGio) findViewById(R.id.spGiosinh);
        edtHoten = (EditText) findViewById(R.id.edtHoten);

        edtNgathangnamsinh = (EditText) findViewById(R.id.edtNgaythangnamsinh);
        rbNam = (RadioInput) findViewById(R.id.rbNam);
        rbNu = (RadioInput) findViewById(R.id.rbNu);


        // The name starts as the tennam string resource, so the user can submit without typing
        // one, provided that resource is not empty.
        edtHoten.setText(getString(R.string.tennam));

    }

    /**
     * Fails with a long toast only on an empty name; the birth date field is not checked, so a bad
     * date shows up later as an empty result.
     */
    boolean validateInput() {
        boolean result = true;
        if (edtHoten.getText().toString().length() == 0) {
            result = false;
            Toast.makeText(context, getString(R.string.chuanhaphoten), Toast.LENGTH_LONG)
                    .show();
        }
        return result;
    }

    @Override
    public void xem(View view) {
        if (validateInput()) {
            new AsyncTask<Void, Void, String>() {

                // Set in onPreExecute before the background step runs; showResult depends on that
                // ordering.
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

                // Any exception thrown while reading fields, splitting the date or posting is
                // caught, and the empty initial result is returned instead.
                protected String fetchResult(Void... value) {
                    String result = "";
                    try {
                        String datemonthyear = edtNgathangnamsinh.getText().toString();
                        // Expects day/month/year with slashes: "01/12/1985" becomes birth_date
                        // "01-12-1985". Fewer than three parts throws and is caught below.
                        String date = datemonthyear.split("/")[0];
                        String month = datemonthyear.split("/")[1];
                        String year = datemonthyear.split("/")[2];
                        // The zero-based spinner index is shifted by one: the first entry sends
                        // "1".
                        String birth_hour = spGiosinh.getSelectedItemPosition() + 1 + "";
                        // A checked male button sends "0"; an unchecked one sends "1" regardless
                        // of the female button.
                        String gender = (rbNam.isChecked()) ? 0 + "" : 1 + "";
                        String fullname = edtHoten.getText().toString();
                        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("gender", gender));
                        params.add(new BasicNameValuePair("name", fullname));
                        params.add(new BasicNameValuePair("birth_hour", birth_hour));
                        params.add(new BasicNameValuePair("birth_date", date + "-" + month + "-" + year));
                        result = HttpUtils.post("xem-tu-vi-tay-phuong", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                protected void showResult(String value) {
                    // Closes the dialog only if its decor view is still shown.
                    if (pDialog.getWindow().getDecorView().isShown())
                        pDialog.dismiss();
                    Log.e("result", value + "");
                    String result = "";
                    // Cut the page down to the result section
                    if (value.contains("<h4>XEM TỬ VI TÂY PHƯƠNG - PHONG THỦY VIETAA</h4>")) {
                        // Cutting from the heading first keeps earlier text in the page from
                        // matching the end marker below. If the heading is missing, the page is
                        // left whole.
                        value = value.substring(value.indexOf("<h4>XEM TỬ VI TÂY PHƯƠNG - PHONG THỦY VIETAA</h4>"),
                                value.length());
                    }
                    if (value.contains("Đóng lại")) {
                        // Keeps only the text before the first end marker after the heading.
                        result = value.substring(0, value.indexOf("Đóng lại"));
                    } else {
                        result = value;
                    }

                    // Qualified with the outer instance; without it the call would resolve to this
                    // inner showResult and loop.
                    Input14.this.showResult(result);
                }
            }.execute();
        }
    }
}
