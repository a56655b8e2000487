/*
 * Collects birth data from the shared input form, posts it to the phong-thuy-ket-sat query and
 * shows the trimmed HTML reply. onCreate builds the form through initViews and inflateInputLayout.
 * xem starts an AsyncTask: onPreExecute shows a progress dialog, doInBackground reads the widgets
 * and calls HttpUtils.post, and onPostExecute dismisses the dialog, cuts parts out of the HTML and
 * passes the rest to showResult.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input10 extends BaseInputActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        inflateInputLayout();
    }

    @Override
    public void xem(View view) {
        new AsyncTask<Void, Void, String>() {
            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(context);
                dialog.setMessage(getString(R.string.dangtai));
                // Not cancelable, so the user cannot back out while the request runs;
                // onPostExecute is where it is dismissed.
                dialog.setCancelable(false);
                dialog.show();
            }

            protected String request(Void... params) {
                Spinner snpHuong = (Spinner) findViewById(R.id.spnHuong);
                // Sent as the zero-based position, while hh and vm add one.
                int huong = snpHuong.getSelectedItemPosition();

                SpnNam snpNam = (SpnNam) findViewById(R.id.spnNam);
                int vyear = snpNam.getNam();

                RadioButton rbNam = (RadioButton) findViewById(R.id.rbNam);
                boolean gd = rbNam.isChecked();

                EditText edt = (EditText) findViewById(R.id.edtNgaythangnamsinh);
                String ngaythang = edt.getText().toString();
                Log.e("ngaythang", "" + ngaythang);
                // Expects the date as dd/mm/yyyy; fewer than three parts sends nothing and returns
                // the empty reply.
                String[] split = ngaythang.split("/");
                if (split.length < 3)
                    return "";
                // Parts go out as typed, so "05/3/1990" sends dd "05", mm "3", yy "1990"; any
                // parts after the third are ignored.
                String dd = split[0];
                String mm = split[1];
                String yy = split[2];

                Spinner snpGio = (Spinner) findViewById(R.id.spnGio);
                // Position plus one, so the first entry, position 0, sends hh "1".
                int gio = snpGio.getSelectedItemPosition() + 1;

                String q = "phong-thuy-ket-sat";
                List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                params2.add(new BasicNameValuePair("dd", "" + dd));
                params2.add(new BasicNameValuePair("mm", "" + mm));
                params2.add(new BasicNameValuePair("yy", "" + yy));
                // A checked rbNam sends gd "0", otherwise "1".
                params2.add(new BasicNameValuePair("gd", "" + (gd ? 0 : 1)));
                params2.add(new BasicNameValuePair("vy", vyear + ""));
                params2.add(new BasicNameValuePair("hh", "" + gio));
                params2.add(new BasicNameValuePair("q", "" + q));
                params2.add(new BasicNameValuePair("dr", "" + huong));

                Spinner snpTh = (Spinner) findViewById(R.id.spnThang);
                int thang = snpTh.getSelectedItemPosition() + 1;

                params2.add(new BasicNameValuePair("vm", "" + thang));

                // Blocks this background thread until the reply arrives; q names the query both as
                // the first argument and as the q parameter.
                String result = HttpUtils.post(q, params2);

                return result;
            }

            @Override
            protected String doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(String res) {
                // Dismisses only while the dialog's window is still on screen.
                if (dialog.getWindow().getDecorView().isShown())
                    dialog.dismiss();
                Log.e("res", res);
                // Order matters: the VIP marker and everything after it go first, then all text
                // before the first <img is cut and each <img gets a full-width style, then the
                // text from the second marker on is dropped.
                if (res.contains("<li><h4>Bạn có thể đăng ký tài khoản VIP")) {
                    res = res.substring(0,
                            res.indexOf("<li><h4>Bạn có thể đăng ký tài khoản VIP"));
                }
                if (res.contains("<img"))
                    res = res.substring(res.indexOf("<img")).replace("<img", "<img style='width:100%;height:auto;'");
                res = res.contains("Các sim vượng cát") ? res.substring(0, res.indexOf("Các sim vượng cát")) : res;
                showResult(res);
            }

        }.execute();

    }
}
