/*
 * Screen that MainActivity opens once the mod file has downloaded. From here the user can run the
 * mod, open the bonus dialog, read help or open a recommended app, and every one of these except
 * help is gated by an ad through BaseActivity. A click records its action in adsFlag and calls
 * showBtnAds. afterAds then performs the action, either straight away when no ad is shown or from
 * onResume when the user comes back from the ad. Each branch resets adsFlag to ADS_NULL before
 * acting, so an action runs only once.
 */
package portal.mod.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import portal.mod.app.Application;
import portal.mod.app.R;
import portal.mod.app.adapter.RecommendedAdapter;
import portal.mod.app.dialog.BonusDialog;
import portal.mod.app.helper.AdsHelper;
import portal.mod.app.helper.AppMetricaHelper;
import portal.mod.app.helper.FileHelper;
import portal.mod.app.helper.IntentHelper;
import portal.mod.app.model.Data;
import portal.mod.app.model.MainExtension;
import portal.mod.app.view.Button;
import portal.mod.app.view.RecommendedRecyclerView;
import portal.mod.app.view.TextView;

public class FinishActivity extends BaseActivity implements RecommendedAdapter.OnItemClickListener {

    @BindView(R.id.tvRecommended)
    TextView tvRecommended;
    @BindView(R.id.rv)
    RecommendedRecyclerView rv;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.btnBonus)
    Button btnBonus;

    private Data mData;
    private MainExtension mainExtension;

    /**
     * Selects the action afterAds runs: ADS_GP_LIST opens a recommended app, ADS_RUN runs the mod,
     * ADS_BONUS shows the bonus dialog. ADS_NULL means nothing is pending.
     */
    private int adsFlag = AdsHelper.ADS_NULL;
    /**
     * Index into getRecommendedApps, used with ADS_GP_LIST.
     */
    private int gp_list_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        mData = Application.getData(this);
        mainExtension = mData.getMainExtension();

        // A null bonus list hides the button, so ADS_BONUS can only be set when bonus extensions
        // exist.
        if (mData.getBonusExtensions() == null) {
            btnBonus.setVisibility(View.GONE);
        }

        rv.init(this, tvRecommended);

        AdsHelper.show(this, "FinishActivity", "onCreate");
        AppMetricaHelper.send(this, "FinishActivity");
    }

    @OnClick(R.id.btnStart)
    void btnStartCl() {
        adsFlag = AdsHelper.ADS_RUN;
        // When no ad is shown, afterAds runs the mod immediately inside this call.
        showBtnAds("FinishActivity", "ADS_RUN");
    }

    @OnClick(R.id.btnBonus)
    void btnBonusCl() {
        adsFlag = AdsHelper.ADS_BONUS;
        showBtnAds("FinishActivity", "ADS_BONUS");
    }

    @OnClick(R.id.btnHelp)
    void btnHelpCl() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    protected void afterAds() {
        if (adsFlag == AdsHelper.ADS_RUN) {
            adsFlag = AdsHelper.ADS_NULL;
            // Launches the mod by the file name that FileHelper derives from the main extension's
            // file URI.
            IntentHelper.startMcpeMod(this, FileHelper.getNameByUri(mainExtension.getFile()));
        } else if (adsFlag == AdsHelper.ADS_BONUS) {
            adsFlag = AdsHelper.ADS_NULL;
            new BonusDialog().show(getSupportFragmentManager(), "BonusDialog");
        } else if (adsFlag == AdsHelper.ADS_GP_LIST) {
            adsFlag = AdsHelper.ADS_NULL;
            // gp_list_position was stored by the same click that set ADS_GP_LIST.
            IntentHelper.startGp(this, mData.getRecommendedApps().get(gp_list_position).getUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the pending action after returning from a shown ad. With ADS_NULL this does nothing.
        afterAds();
    }

    @Override
    public void onRecommendedItemClick(int position) {
        adsFlag = AdsHelper.ADS_GP_LIST;
        gp_list_position = position;
        showBtnAds("FinishActivity", "ADS_GP_LIST");
    }

}
