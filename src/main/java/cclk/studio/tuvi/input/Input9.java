/*
 * Form screen for the "phong-thuy-ban-tho-than-tai" query: on a worker thread xem gathers the
 * direction, year, gender, birth date, hour and month inputs and sends them through
 * HttpUtils.post. A progress dialog stays up during the call. The reply is cut down to the part
 * from the first image up to either of two marker texts and then handed to showResult.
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

public class Input9 extends BaseInputActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        this.initViews();
        this.inflateInputLayout();
    }

    @Override
    public void xem(View v) {
        // onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs
        // off it and holds the network call.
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

                // Sent as the "q" value and also passed as the first argument of HttpUtils.post.
                String q = "phong-thuy-ban-tho-than-tai";
                // The direction is the raw zero-based spinner position.
                int dr = ((Spinner) findViewById(R.id.spnHuong)).getSelectedItemPosition();
                int vyear = ((SpnNam) findViewById(R.id.spnNam)).getNam();
                boolean isMale = ((RadioButton) findViewById(R.id.rbNam)).isChecked();
                String ngaythangnamsinh = ((EditText) findViewById(R.id.edtNgaythangnamsinh)).getText().toString();
                Log.e("ngaythang", "" + ngaythangnamsinh);
                // The birth date is expected as day/month/year. A text with fewer than two slashes
                // sends nothing and gives the empty reply.
                String[] childs = ngaythangnamsinh.split("/");
                if (childs.length < 3)
                    return "";
                // A date such as "1/2/1985" yields dd "1", mm "2", yy "1985"; extra parts beyond
                // three are not sent.
                String dd = childs[0];
                String mm = childs[1];
                String yy = childs[2];
                // One is added so the first hour entry is sent as 1; the month below is handled
                // the same way.
                int hh = ((Spinner) findViewById(R.id.spnGio)).getSelectedItemPosition() + 1;

                ArrayList<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
                params1.add(new BasicNameValuePair("dd", "" + dd + ""));
                params1.add(new BasicNameValuePair("mm", "" + mm + ""));
                params1.add(new BasicNameValuePair("yy", "" + yy + ""));
                // A checked rbNam sends "0"; any other choice sends "1".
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
                // Dismiss runs only if the dialog window is still showing.
                if (p.getWindow().getDecorView().isShown())
                    p.dismiss();
                Log.e("res", res);
                // The text from the first marker onward is removed first, so the later "<img"
                // search only sees what remains.
                if (res.contains("<li><h4>Bạn có thể đăng ký tài khoản VIP")) {
                    res = res.substring(0, res.indexOf("<li><h4>Bạn có thể đăng ký tài khoản VIP"));
                }
                if (res.contains("<img")) {
                    res = res.substring(res.indexOf("<img"));
                    // All image tags get width 100% and automatic height.
                    res = res.replace("<img", "<img style='width:100%;height:auto;'");
                }
                // Text from the second marker onward is dropped; without that marker the reply is
                // kept to its end.
                if (res.contains("Các sim vượng cát")) {
                    res = res.substring(0, res.indexOf("Các sim vượng cát"));
                }
                showResult(res);
            }
        }.execute();
    }
}
