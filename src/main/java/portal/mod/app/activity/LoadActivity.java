/*
 * Launch screen. It shows GdprDialog when PreferencesHelper.getGdpr is false, and otherwise goes
 * straight to onGdprResult, which either requests the initial Data or opens NetworkActivity when
 * the device is offline. While the request runs, default Data is stored without initialising ads
 * or analytics. A successful response replaces it through Application.setData, which does
 * initialise both, and MainActivity opens after the server's appStartDelay. A failed or
 * unsuccessful call only shows a toast, and the user stays on this screen.
 */
package portal.mod.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import portal.mod.app.Application;
import portal.mod.app.R;
import portal.mod.app.dialog.GdprDialog;
import portal.mod.app.helper.NetworkHelper;
import portal.mod.app.helper.PreferencesHelper;
import portal.mod.app.model.Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadActivity extends BaseFullscreenActivity {

    private View flRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        // A missing action bar makes hide throw; the catch lets the screen load anyway.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        flRoot = findViewById(R.id.flRoot);

        if (!PreferencesHelper.getGdpr(this)) {
            new GdprDialog().show(getSupportFragmentManager(), "GdprDialog");
        } else {
            onGdprResult();
        }

        // This runs after the request is enqueued, but Retrofit delivers the callback on a later
        // main-loop turn, so the default cannot overwrite the server's data.
        Application.setDataWithoutInit(this, Data.getDefault());
    }

    private void loadData() {
        Application.getApi().getData(getHeaders()).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                if (response.isSuccessful()) {
                    loadDataFinish(response.body());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                showError();
            }
        });
    }

    private void showError() {
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
    }

    private void loadDataFinish(final Data data) {
        Application.setData(this, data);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps on a background thread so the UI stays responsive; an interrupt ends
                    // the wait early and MainActivity still opens.
                    Thread.sleep(data.getConfig().getAppStartDelay().longValue());
                } catch (InterruptedException e) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LoadActivity.this, MainActivity.class));
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected View getFullscreenView() {
        return flRoot;
    }

    /**
     * Continues past the consent step; onCreate also calls it directly when the flag is already
     * stored.
     */
    public void onGdprResult() {
        if (NetworkHelper.isOnline(this)) {
            loadData();
        } else {
            startActivity(new Intent(this, NetworkActivity.class));
        }
    }

    /*
     * Helpers
     */

    private Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("X-BUNDLE", getPackageName());
        map.put("X-LOCALE", getResources().getConfiguration().locale.toString());
        return map;
    }

}
