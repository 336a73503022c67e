/*
 * Shows a bonus item from the app data as image slides with a title and description, downloads its
 * file on one button press and launches it on a later press. status drives the button: null or an
 * error starts DownloadService, OK goes through an ad and then afterAds, and presses during a
 * download do nothing. The service reports back through a ResultReceiver that updates status,
 * progress, button text and cancelability. adsFlag ties the ad step to the launch: afterAds runs
 * at once when no ad is shown, or from onResume after one is.
 */
package portal.mod.app.dialog;

import static portal.mod.app.service.DownloadService.STATUS_ERROR_CONNECTION;
import static portal.mod.app.service.DownloadService.STATUS_ERROR_STORAGE;
import static portal.mod.app.service.DownloadService.STATUS_NULL;
import static portal.mod.app.service.DownloadService.STATUS_OK;
import static portal.mod.app.service.DownloadService.STATUS_PROCESS;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import portal.mod.app.Application;
import portal.mod.app.R;
import portal.mod.app.adapter.SlideAdapter;
import portal.mod.app.helper.AdsHelper;
import portal.mod.app.helper.AppMetricaHelper;
import portal.mod.app.helper.FileHelper;
import portal.mod.app.helper.IntentHelper;
import portal.mod.app.model.BonusExtensions;
import portal.mod.app.service.DownloadService;
import portal.mod.app.view.Button;
import portal.mod.app.view.LoadView;
import portal.mod.app.view.TextView;
import portal.mod.app.view.ViewPager;

public class BonusDialog extends BaseDialog implements View.OnClickListener {

    private ViewPager vp;
    private TextView tvTitle;
    private TextView tvDescription;
    private Button btnBonusStart;
    private LoadView vLoad;

    private BonusExtensions bonusExtensions;

    /**
     * Holds the last result code from DownloadService, or STATUS_NULL before any download.
     */
    private int status = STATUS_NULL;
    /**
     * ADS_RUN marks a pending launch. afterAds acts only on it, so plain onResume calls launch
     * nothing.
     */
    private int adsFlag = AdsHelper.ADS_NULL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bonus, container);
        vp = view.findViewById(R.id.vp);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDescription = view.findViewById(R.id.tvDescription);
        btnBonusStart = view.findViewById(R.id.btnBonusStart);
        btnBonusStart.setOnClickListener(this);
        vLoad = view.findViewById(R.id.vLoad);

        initViews();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        AppMetricaHelper.send(getActivity(), "BonusDialog");

        // Kept across a configuration change, so a running download reports to the views that this
        // instance creates again.
        setRetainInstance(true);

        return view;
    }

    private void initViews() {
        // The images, title, description and file of the bonus data are all read from here, so the
        // data must be present when the dialog is created.
        bonusExtensions = Application.getData(getActivity()).getBonusExtensions();
        vp.setAdapter(new SlideAdapter(getChildFragmentManager(), bonusExtensions.getImages()));
        tvTitle.setText(bonusExtensions.getTitle());
        tvDescription.setText(bonusExtensions.getDescription());
    }

    @Override
    public void onClick(View view) {
        // STATUS_PROCESS matches neither branch, so taps while a download runs do nothing.
        if (status == STATUS_NULL || status == STATUS_ERROR_CONNECTION || status == STATUS_ERROR_STORAGE) {
            loadStart();
        } else if (status == STATUS_OK) {
            // Set before showBtnAds, because that may call afterAds right away.
            adsFlag = AdsHelper.ADS_RUN;
            showBtnAds("BonusDialog", "ADS_RUN");
        }
    }

    private void loadStart() {
        // The dialog cannot be dismissed while the download runs; loadFinish and loadError allow
        // it again.
        setCancelable(false);
        status = STATUS_PROCESS;
        btnBonusStart.setText(getString(R.string.loading));

        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.putExtra(DownloadService.URL, bonusExtensions.getFile());
        // The Handler is made on the thread that runs onClick, so results arrive on that thread
        // and may touch the views.
        intent.putExtra(DownloadService.RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // A dialog that is gone for good has no views to update.
                if (!isAdded()) return;
                // Any code other than STATUS_PROCESS and STATUS_OK goes to loadError.
                status = resultCode;
                if (status == STATUS_PROCESS) {
                    int progress = resultData.getInt(DownloadService.PROGRESS);
                    loadProcess(progress);
                } else if (status == STATUS_OK) {
                    loadFinish();
                } else {
                    loadError();
                }
            }
        });
        getActivity().startService(intent);
    }

    private void loadProcess(int progress) {
        vLoad.setProgress(progress);
    }

    private void loadFinish() {
        setCancelable(true);
        btnBonusStart.setText(getString(R.string.dialog_bonus_run));
    }

    private void loadError() {
        setCancelable(true);
        btnBonusStart.setText(getString(R.string.dialog_bonus_install));
        // The progress bar is reset so a retry starts from zero.
        vLoad.setProgress(0f);
        int resId;
        if (status == STATUS_ERROR_CONNECTION) {
            resId = R.string.load_error_connection;
        } else {
            // Any error other than a connection error, including an unexpected code, shows the
            // storage message.
            resId = R.string.load_error_storage;
        }
        Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void afterAds() {
        if (adsFlag == AdsHelper.ADS_RUN) {
            adsFlag = AdsHelper.ADS_NULL;
            // The downloaded file is found by the name taken from its download address.
            IntentHelper.startMcpeMod(getActivity(), FileHelper.getNameByUri(bonusExtensions.getFile()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        afterAds();
    }
}
