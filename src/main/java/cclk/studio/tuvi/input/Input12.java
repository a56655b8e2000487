/*
 * Asks for a child's name and the child's, father's and mother's years, posts them to the
 * dat-ten-con query and shows the analysis part of the HTML reply. onCreate builds the shared
 * form, looks up the four extra widgets and sets their defaults. xem runs validateName first and
 * starts the AsyncTask only when it passes. The task shows a progress dialog, posts in
 * doInBackground, and trims and displays the reply in onPostExecute.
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
import cclk.studio.utils.SpnNam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Input12 extends BaseInputActivity {
    private EditText childNameInput;
    private SpnNam childYear;
    private SpnNam fatherYear;

    private SpnNam motherYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        inflateInputLayout();

        childNameInput = (EditText) findViewById(R.id.edtHotencon);
        childYear = (SpnNam) findViewById(R.id.spNamCon);
        fatherYear = (SpnNam) findViewById(R.id.spNamBo);
        motherYear = (SpnNam) findViewById(R.id.spNamMe);
        // Prefilled from R.string.tennam, so validateName passes unless the user clears the field.
        childNameInput.setText(getString(R.string.tennam));
        // Both parent spinners start at position 50; the child spinner keeps its default.
        fatherYear.setSelection(50);
        motherYear.setSelection(50);
    }

    boolean validateName() {
        boolean iscorrect = true;
        String hoTenBe = childNameInput.getText().toString();
        // Only an empty string fails, since the text is not trimmed; a name of spaces passes.
        if (hoTenBe.length() == 0) {
            Toast.makeText(context, getString(R.string.chuanhaphotencon), Toast.LENGTH_LONG).show();
            iscorrect = false;
        }
        return iscorrect;
    }

    @Override
    public void xem(View view) {
        if (validateName())
            new AsyncTask<Void, Void, String>() {
                private ProgressDialog dialog;

                @Override
                protected void onPreExecute() {
                    dialog = new ProgressDialog(context);
                    dialog.setMessage(getString(R.string.dangtai));
                    dialog.setCancelable(false);
                    dialog.show();
                }

                @Override
                protected String doInBackground(Void... params) {
                    // Starts empty, so a failed request still gives onPostExecute a non-null
                    // string; the exception is printed and not rethrown.
                    String result = "";
                    try {

                        String name = childNameInput.getText().toString();
                        // Each year comes from SpnNam.getNam and is sent as a decimal string.
                        String by = childYear.getNam() + "";
                        String y1 = fatherYear.getNam() + "";
                        String y2 = motherYear.getNam() + "";
                        Log.e("by-y1-y2", by + "-" + y1 + "-" + y2);

                        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                        params2.add(new BasicNameValuePair("name", name));
                        params2.add(new BasicNameValuePair("by", by));
                        params2.add(new BasicNameValuePair("y1", y1));
                        params2.add(new BasicNameValuePair("y2", y2));

                        String q = "dat-ten-con";
                        result = HttpUtils.post(q, params2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String res) {
                    if (dialog.getWindow().getDecorView().isShown())
                        dialog.dismiss();
                    Log.e("result", "" + res);
                    // Keeps the text from the analysis marker to the end, then drops everything
                    // from the closing marker on; a reply with neither marker is shown whole.
                    if (res.contains("Phân tích hung cát")) {
                        res = res.substring(res.indexOf("Phân tích hung cát"), res.length());
                    }
                    res = res.contains("Đóng lại") ? res.substring(0, res.indexOf("Đóng lại")) : res;
                    showResult(res);
                }

            }.execute();

    }

}
