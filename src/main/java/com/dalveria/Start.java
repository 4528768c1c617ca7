package com.dalveria;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that fills the shared song list from the API, then replaces itself with
 * MainActivity.
 */
public class Start extends AppCompatActivity {


    /**
     * Duration of wait
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    myApp mApp;
    /**
     * Static, so this one dialog outlives the activity that created it until the reply or its
     * error dismisses it.
     */
    private static ProgressDialog progressDialog;
    private RequestQueue queue;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_start);

        mApp = (myApp) getApplicationContext();

        SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        // These values are read and then never used; start-up always loads from the network.
        String json1 = sharedPrefs1.getString("PrefFavAryList", null);
        Type type1 = new TypeToken<ArrayList<Model>>() {
        }.getType();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        // Not cancelable, so the user waits on the spinner until a response or error handler
        // dismisses it.
        progressDialog.show();

        callApinew();
    }

    /**
     * A recreated splash sends its own request, so this one's reply must not arrive as well.
     */
    @Override
    protected void onDestroy() {
        queue.cancelAll(this);
        queue.stop();
        super.onDestroy();
    }

    // for geting all json data from the api
    void callApinew() {
        // Only spaces are encoded; other special characters in the name go into the URL unescaped.
        String apiName = getString(R.string.apiName).replace(" ", "%20");

        // Example: apiName "Party Songs" gives ...?name=Party%20Songs&bundle= followed by this
        // package name.
        String urlfin = mApp.apiUrl + apiName + "&bundle=" + this.getPackageName();


        StringRequest strReq = new StringRequest(Request.Method.GET, urlfin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsnobject = new JSONObject(response);
                            JSONArray jArray1 = jsnobject.getJSONArray("data");
                            Log.d("ary count --- ", "" + jArray1.length());
                            // The shared list outlives this screen, so a second start replaces
                            // it rather than adding the same rows again.
                            mApp.aryList.clear();
                            // An empty array shows the toast but still continues to MainActivity
                            // with an empty list.
                            if (jArray1.length() == 0) {
                                Toast.makeText(getApplicationContext(), "Please start app again", Toast.LENGTH_LONG).show();
                            }
                            for (int i = 0; i < jArray1.length(); i++) {
                                Model model = new Model();
                                JSONObject jsnobj = jArray1.getJSONObject(i);

                                model.name = jsnobj.getString("name");
                                model.id = jsnobj.getString("url");
                                model.Desc = jsnobj.getString("description");


                                mApp.aryList.add(model);

                            }

                            // Each insert grows size(), so the loop reads the list it is changing.
                            for (int i = 0; i < mApp.aryList.size(); i++) {
                                // Inserting at a multiple of 5 moves the rest right, so the
                                // placeholder lands at each multiple of 5. Example: 3 songs become
                                // fbad, s1, s2, s3, and 8 songs become fbad, s1-s4, fbad, s5-s8.
                                if (i % 5 == 0) {
                                    Model data = new Model();
                                    data.name = "fbad";
                                    data.id = "fbad";
                                    data.Desc = "fbad";
                                    mApp.aryList.add(i, data);
                                }
                            }

                            progressDialog.dismiss();
                            Intent mainIntent = new Intent(Start.this, MainActivity.class);
                            Start.this.startActivity(mainIntent);
                            Start.this.finish();


                        } catch (JSONException jE) {

                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Please start app again", Toast.LENGTH_LONG).show();
                            Start.this.finish();

                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Please start app again", Toast.LENGTH_LONG).show();
                        Start.this.finish();
                    }
                });

        // Adding request to request queue
        strReq.setTag(this);
        queue = Volley.newRequestQueue(this);
        queue.add(strReq);


    }

}
