/*
 * Activity that receives a custom-scheme link, sends the rest of the link as an HTTP GET on a
 * background task and hands control straight back to MainActivity. onCreate calls handleIntent,
 * which checks the prefix and starts HttpRequestTask; doInBackground calls makeHttpRequest, and
 * onPostExecute logs the result and shows a failure message when the body is null. The static
 * methods isSumupIntentLink and openSumup launch outgoing payment deep links for other code.
 */
package com.selnerix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Logging;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SumupActivity extends Activity {

    /**
     * Declared as an inner class so doInBackground can call the activity's makeHttpRequest.
     */
    public class HttpRequestTask extends AsyncTask<String, Void, String> {

        /**
         * Kept so that onPostExecute can log which URL succeeded or failed.
         */
        private String url="";

        @Override
        protected String doInBackground(String... params) {
            try {

                url = params[0];
                return makeHttpRequest(url);
            }
            catch (Exception e) {
                Tools.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means the request threw or the server answered with a code other than 200 or
            // 201.
            if (result == null) {
                //fehler beim senden
                MainActivity.mainActivity.logData(true, "handle sumup url not successfull: "+url, Logging.LogPrior.ALLWAYS);
                MainActivity.mainActivity.showMessage(MainActivity.mainActivity.getString(R.string.paymenttransmitfailed));
            }
            else {
                try {
                    MainActivity.mainActivity.logData(true, "handle sumup url successfull: "+url, Logging.LogPrior.ALLWAYS);
                }
                catch (Exception e) {
                    Tools.handleException(e);
                }
            }
        }
    }

    private void handleIntent(Intent intent)
    {
        // Only links starting with the exact prefix are handled; substring(22) removes that
        // 22-character prefix, so what remains must itself be a complete URL.
        String action = intent.getData().toString();

        if (!action.startsWith("simma://statusandroid/"))
            return;

        String textPart2 = action.substring(22);

        // Runs the request off the main thread, because Android does not allow network access on
        // the UI thread.
        new HttpRequestTask().execute(textPart2);
    }

    public static boolean isSumupIntentLink(String url) {
        if (url.startsWith("sumupmerchant://"))
            return true;
        return false;
    }

    private String makeHttpRequest(String urlParam) {
        try {
            URL url = new URL(urlParam);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.connect();
            String result = "";
            int response = urlConnection.getResponseCode();
            // Only 200 and 201 count as success; the body is read line by line, with a newline
            // appended after each line.
            if ((response == HttpURLConnection.HTTP_OK) || (response == HttpURLConnection.HTTP_CREATED)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder jsonResults = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonResults.append(line + "\n");
                }
                reader.close();
                result = jsonResults.toString();
                return result;
            }
            return null; // not confirmed by the payment server
        }
        catch (Exception e) {
            Tools.handleException(e);
            return null;
        }
    }

    public static boolean openSumup(String deeplink) {
        if (!isSumupIntentLink(deeplink))
            return false;
        // Replaces the %devicePaymentId% placeholder with the current epoch milliseconds, so each
        // launch carries a different id.
        deeplink = deeplink.replace("%devicePaymentId%", ""+System.currentTimeMillis());
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        MainActivity.mainActivity.startActivity(i);
        return true;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent i = getIntent();
        handleIntent(i);

        // Reopens MainActivity with the incoming action and finishes at once, so this activity
        // never stays on screen while the request task carries on.
        Intent mainActivity = new Intent(this, MainActivity.class);
        mainActivity.setAction(i.getAction());
        startActivity(mainActivity, bundle);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows a StartAppAd interstitial each time the activity pauses.
        StartAppAd.showAd(this);
    }

}
