/*
 * Shows the help text from the loaded Data as HTML with clickable links, after filling its
 * placeholders with the storage path, app name, package id and a referrer query string. An
 * optional FILE_NAME extra only selects which ad event is shown on entry.
 */
package portal.mod.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import portal.mod.app.Application;
import portal.mod.app.R;
import portal.mod.app.helper.AdsHelper;
import portal.mod.app.helper.AppMetricaHelper;
import portal.mod.app.view.TextView;

public class HelpActivity extends AppCompatActivity {

    public static final String FILE_NAME = "fileName";

    @BindView(R.id.tvText)
    TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        String helpFileName = getIntent().getStringExtra(HelpActivity.FILE_NAME);

        String text = Application.getData(this).getHelpText();
        // String.replace substitutes every occurrence, so a placeholder may appear several times
        // in the text.
        text = text.replace("#PATH#",
                                "/sdcard/" + getString(R.string.path) + "/");
        text = text.replace("#APPNAME#", getString(R.string.app_name));
        text = text.replace("#PACKAGEID#", getPackageName());
        // The referrer is percent-encoded so it fits inside a link's query parameter, with the
        // package name as the source value.
        text = text.replace("#REFERRER#",
                                "utm_campaign%3Dsea%26utm_source%3D" + getPackageName());
        tvText.setText(Html.fromHtml(text));
        tvText.setMovementMethod(LinkMovementMethod.getInstance());

        if (helpFileName == null) {
            AdsHelper.show(this, "HelpActivity", "onCreate");
        } else {
            AdsHelper.show(this, "HelpActivity", "onCreateFromError");
        }

        AppMetricaHelper.send(this, "HelpActivity");

    }

}
