/*
 * Main screen for the mod. It shows the main extension's title, HTML description and image slides,
 * offers the first recommended app plus a recommended list, and downloads the mod file through
 * DownloadService. Install and app-opening clicks go through the ad gate: they set adsFlag before
 * showBtnAds, and afterAds performs the pending action immediately or from onResume. The download
 * reports progress and its end through a ResultReceiver whose result code is copied into status.
 * status then decides what the install button does, and back presses are ignored while a download
 * runs.
 */
package portal.mod.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import portal.mod.app.Application;
import portal.mod.app.R;
import portal.mod.app.adapter.RecommendedAdapter;
import portal.mod.app.adapter.SlideAdapter;
import portal.mod.app.dialog.ExitDialog;
import portal.mod.app.helper.AdsHelper;
import portal.mod.app.helper.AppMetricaHelper;
import portal.mod.app.helper.IntentHelper;
import portal.mod.app.model.Data;
import portal.mod.app.model.MainExtension;
import portal.mod.app.service.DownloadService;
import portal.mod.app.view.Button;
import portal.mod.app.view.LoadView;
import portal.mod.app.view.RecommendedRecyclerView;
import portal.mod.app.view.ViewPager;

public class MainActivity extends BaseActivity implements RecommendedAdapter.OnItemClickListener {

    /**
     * Shared by the permission request and the settings screen, so both results lead back to
     * loadStart.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    @BindView(R.id.vLoad)
    LoadView vLoad;
    @BindView(R.id.btnInstall)
    Button btnInstall;
    @BindView(R.id.rv)
    RecommendedRecyclerView rv;
    @BindView(R.id.btnGp)
    TextView btnGp;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRecommended)
    portal.mod.app.view.TextView tvRecommended;
    @BindView(R.id.vp)
    ViewPager vp;

    private Data mData;
    private MainExtension mainExtension;
    /**
     * False while a download runs; onBackPressed then ignores back presses.
     */
    private boolean mCancelable = true;
    /**
     * Holds the last result code from DownloadService; it starts as STATUS_NULL, so the first tap
     * downloads.
     */
    private int status = DownloadService.STATUS_NULL;

    /**
     * Pending action for afterAds: ADS_GP opens the first recommended app, ADS_INSTALL starts the
     * download, ADS_GP_LIST opens the app at gp_list_position. ADS_NULL means nothing is pending.
     */
    private int adsFlag = AdsHelper.ADS_NULL;
    private int gp_list_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // Data comes from memory or, after a process restart, from preferences through
        // Application.getData.
        mData = Application.getData(this);

        initViews();
        AdsHelper.show(this, "MainActivity", "onCreate");

        AppMetricaHelper.send(this, "MainActivity");

    }

    private void initViews() {
        mainExtension = mData.getMainExtension();

        tvTitle.setText(mainExtension.getTitle());
        tvDescription.setText(Html.fromHtml(mainExtension.getDescription()));
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        vp.setAdapter(new SlideAdapter(getSupportFragmentManager(), mData.getMainExtension().getImages()));

        if (mData.getRecommendedApps().size() > 0) {
            btnGp.setText(mData.getRecommendedApps().get(0).getTitle());
        } else {
            btnGp.setVisibility(View.GONE);
        }

        rv.init(this, tvRecommended);
    }

    @OnClick(R.id.btnHelp)
    void btnHelpCl() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @OnClick(R.id.btnGp)
    void btnGpCl() {
        adsFlag = AdsHelper.ADS_GP;
        showBtnAds("MainActivity", "ADS_GP");
    }

    @Override
    protected void afterAds() {
        if (adsFlag == AdsHelper.ADS_GP) {
            adsFlag = AdsHelper.ADS_NULL;
            // ADS_GP is set only from btnGp, which is hidden when the list is empty, so index 0
            // exists here.
            IntentHelper.startGp(this, mData.getRecommendedApps().get(0).getUrl());
        } else if (adsFlag == AdsHelper.ADS_INSTALL) {
            adsFlag = AdsHelper.ADS_NULL;
            loadStart();
        } else if (adsFlag == AdsHelper.ADS_GP_LIST) {
            adsFlag = AdsHelper.ADS_NULL;
            // gp_list_position was stored by the click that set ADS_GP_LIST.
            IntentHelper.startGp(this, mData.getRecommendedApps().get(gp_list_position).getUrl());
        }
    }

    @OnClick(R.id.btnInstall)
    void btnInstallCl() {
        // Null and both error states start or retry the download behind an ad; STATUS_OK goes
        // straight to FinishActivity; during STATUS_PROCESS a tap does nothing.
        if (status == DownloadService.STATUS_NULL ||
                status == DownloadService.STATUS_ERROR_CONNECTION ||
                status == DownloadService.STATUS_ERROR_STORAGE) {
            adsFlag = AdsHelper.ADS_INSTALL;
            showBtnAds("MainActivity", "ADS_INSTALL");
        } else if (status == DownloadService.STATUS_OK) {
            startActivity(new Intent(MainActivity.this, FinishActivity.class));
        }
    }

    private void loadStart() {
        // Without permission the download waits; a granted request or a return from the settings
        // page calls loadStart again.
        if (!isWriteStorageAllowed()) {
            requestStoragePermission();
            return;
        }

        // Back is blocked and status is set to in progress before the service starts, so another
        // install tap during the download does nothing.
        setCancelable(false);
        status = DownloadService.STATUS_PROCESS;
        btnInstall.setText(getString(R.string.loading));

        Intent intent = new Intent(MainActivity.this, DownloadService.class);
        intent.putExtra(DownloadService.URL, mainExtension.getFile());
        // The receiver's Handler is created on the main thread, so onReceiveResult runs on the UI
        // thread and may update views.
        intent.putExtra(DownloadService.RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Every code is stored, progress updates included, so status follows the service;
                // any code other than PROCESS or OK is treated as an error.
                status = resultCode;
                if (resultCode == DownloadService.STATUS_PROCESS) {
                    // Progress arrives as an int in the PROGRESS extra, for example 42, and is
                    // passed unchanged to the load view.
                    int progress = resultData.getInt(DownloadService.PROGRESS);
                    loadProcess(progress);
                } else if (resultCode == DownloadService.STATUS_OK) {
                    loadFinish();
                } else {
                    loadError();
                }
            }
        });
        startService(intent);
    }

    private void loadProcess(int progress) {
        vLoad.setProgress(progress);
    }

    private void loadFinish() {
        setCancelable(true);
        btnInstall.setText(getString(R.string.activity_main_run));
        // The label switches to run before leaving, so back on this screen a tap with STATUS_OK
        // reopens FinishActivity.
        startActivity(new Intent(MainActivity.this, FinishActivity.class));
    }

    private void loadError() {
        setCancelable(true);
        btnInstall.setText(getString(R.string.activity_main_install));
        // Resets the progress bar so that a retry starts from zero.
        vLoad.setProgress(0.0F);
        // Any error other than a connection error is reported as a storage error.
        Toast.makeText(MainActivity.this, (status == DownloadService.STATUS_ERROR_CONNECTION ?
                        getString(R.string.load_error_connection) :
                        getString(R.string.load_error_storage))
                , Toast.LENGTH_LONG).show();

    }

    private void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    @Override
    public void onBackPressed() {
        // While a download runs the press is swallowed; otherwise ExitDialog is shown in place of
        // the default back behaviour, without calling super.
        if (mCancelable) {
            new ExitDialog().show(getSupportFragmentManager(), "ExitDialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the pending action on return from an ad. With ADS_NULL this does nothing.
        afterAds();
    }

    @Override
    public void onRecommendedItemClick(int position) {
        adsFlag = AdsHelper.ADS_GP_LIST;
        gp_list_position = position;
        showBtnAds("MainActivity", "ADS_GP_LIST");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadStart();
            } else {
                Toast.makeText(this, getString(R.string.permission_no), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showNoStoragePermissionSnackbar() {
        // Shown instead of a new request when the system reports that a rationale is needed; its
        // action opens this app's settings page.
        Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.permission_no), Snackbar.LENGTH_LONG).setAction(getString(R.string.permission_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplicationSettings();

                Toast.makeText(getApplicationContext(),
                        getString(R.string.permission_help),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }).show();
    }


    // Open the device's settings


    public void openApplicationSettings() {
        Intent appSettingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        // Uses the permission request code, so onActivityResult retries loadStart on return
        // whatever the user changed there.
        startActivityForResult(appSettingsIntent, STORAGE_PERMISSION_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // loadStart checks the permission again, so if it is still missing the request or the
            // snackbar simply repeats.
            loadStart();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        return false;
    }

    private void requestStoragePermission() {

        // A rationale is expected after an earlier denial; the snackbar is shown in that case
        // instead of prompting again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showNoStoragePermissionSnackbar();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }
}
