/*
 * Shows an offline screen that waits for a network connection and moves on to LoadActivity once
 * one is found. The connection is checked again on each start, on each connectivity broadcast
 * while the screen is started, and on return from the system settings screen that opens when the
 * underlined subtitle is tapped.
 */
package portal.mod.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import portal.mod.app.R;
import portal.mod.app.helper.NetworkHelper;

public class NetworkActivity extends AppCompatActivity {
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        ButterKnife.bind(this);

        getSupportActionBar().hide();

        // Adds the underline flag to the existing paint flags without clearing the others.
        tvSubtitle.setPaintFlags(tvSubtitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's contents are not read; any connectivity broadcast simply reruns the
                // check.
                checkInternet();
            }
        };
    }

    @OnClick(R.id.tvSubtitle)
    void tvSubtitleCl() {
        // The request code is not read later; onActivityResult rechecks whatever the result.
        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkInternet();
    }

    /**
     * Does nothing while offline. The broadcast or the next onStart will try again. Once online it
     * opens LoadActivity and finishes, so a later broadcast or return opens none again.
     */
    private void checkInternet() {
        if (!isFinishing() && NetworkHelper.isOnline(this)) {
            Intent intent = new Intent(this, LoadActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkInternet();
        // The receiver is registered only between onStart and onStop, and each registration is
        // matched by the unregister in onStop.
        registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(broadcastReceiver);
    }
}
