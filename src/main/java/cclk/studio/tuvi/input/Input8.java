/*
 * Form screen for the "phong-thuy-phong-tam" query: xem reads the direction, year, gender, birth
 * date, hour and month controls from the inflated layout on a background thread and posts them
 * with HttpUtils.post. A progress dialog covers the request, and the reply is trimmed to the part
 * from the first image up to two marker texts before showResult displays it.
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

import org.apache.http.message.BasicNameValuePair;

public class Input8 extends BaseInputActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        this.initViews();
        this.inflateInputLayout();
    }

    @Override
    public void xem(View v) {
        // The AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on
        // a worker thread, so the dialog is opened before the request and closed after it.
        new AsyncTask<Void, Void, String>() {
            ProgressDialog p;

            @Override
            protected void onPreExecute() {
                p = new ProgressDialog(context);
                p.setMessage(getString(R.string.dangtai));
                p.setCancelable(false);
                p.show();
            }

            @Override
            protected String doInBackground(Void... params) {

                // Used both as the "q" form value and as the first argument to HttpUtils.post.
                String q = "phong-thuy-phong-tam";
                // Zero-based spinner position, sent as is as "dr".
                int dr = ((Spinner) findViewById(R.id.spnHuong)).getSelectedItemPosition();
                int vyear = ((SpnNam) findViewById(R.id.spnNam)).getNam();
                boolean isMale = ((RadioButton) findViewById(R.id.rbNam)).isChecked();
                String ngaythangnamsinh = ((EditText) findViewById(R.id.edtNgaythangnamsinh)).getText().toString();
                Log.e("ngaythang", "" + ngaythangnamsinh);
                // The date must be typed as day/month/year. With fewer than three slash-separated
                // parts nothing is sent and the empty reply shows the connection error. Parts are
                // sent exactly as typed, with no padding.
                String[] childs = ngaythangnamsinh.split("/");
                if (childs.length < 3)
                    return "";
                // For "05/11/1990" this gives dd "05", mm "11" and yy "1990"; any parts after the
                // third are ignored.
                String dd = childs[0];
                String mm = childs[1];
                String yy = childs[2];
                // The hour and month spinners are sent one-based: the first entry becomes 1.
                int hh = ((Spinner) findViewById(R.id.spnGio)).getSelectedItemPosition() + 1;
                ArrayList<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
                params1.add(new BasicNameValuePair("dd", "" + dd + ""));
                params1.add(new BasicNameValuePair("mm", "" + mm + ""));
                params1.add(new BasicNameValuePair("yy", "" + yy + ""));
                // "gd" is "0" when the rbNam button is checked and "1" otherwise.
                params1.add(new BasicNameValuePair("gd", "" + (isMale ? "0" : "1") + ""));
                params1.add(new BasicNameValuePair("vy", "" + vyear + ""));
                params1.add(new BasicNameValuePair("hh", "" + hh + ""));
                params1.add(new BasicNameValuePair("q", "" + q + ""));
                params1.add(new BasicNameValuePair("dr", "" + dr + ""));
                int vm = ((Spinner) findViewById(R.id.spnThang)).getSelectedItemPosition() + 1;
                params1.add(new BasicNameValuePair("vm", "" + vm + ""));
                String res = HttpUtils.post(q, params1);
                return res;
            }

            @Override
            protected void onPostExecute(String res) {
                // The dialog is dismissed only while its window is still on screen.
                if (p.getWindow().getDecorView().isShown())
                    p.dismiss();
                Log.e("res", res);
                // The cuts run in order: first everything from the first marker on is dropped,
                // then everything before the first "<img", then everything from the second marker
                // on. Each cut is skipped when its text is absent.
                if (res.contains("<li><h4>Bạn có thể đăng ký tài khoản VIP")) {
                    res = res.substring(0, res.indexOf("<li><h4>Bạn có thể đăng ký tài khoản VIP"));
                }
                if (res.contains("<img")) {
                    res = res.substring(res.indexOf("<img"));
                    // Every "<img" tag, not only the first, gets a full-width style so the images
                    // fit the result view.
                    res = res.replace("<img", "<img style='width:100%;height:auto;'");
                }
                if (res.contains("Các sim vượng cát")) {
                    res = res.substring(0, res.indexOf("Các sim vượng cát"));
                }
                showResult(res);
            }
        }.execute();
    }
}
