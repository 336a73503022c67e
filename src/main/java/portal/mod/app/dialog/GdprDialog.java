/*
 * Shows the consent text with a privacy link and records acceptance. The dialog cannot be
 * cancelled, so only its one button closes it. That button stores the choice through
 * PreferencesHelper, tells the hosting LoadActivity, and then dismisses, so the dialog must be
 * shown from LoadActivity.
 */
package portal.mod.app.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import portal.mod.app.R;
import portal.mod.app.activity.LoadActivity;
import portal.mod.app.helper.PreferencesHelper;
import portal.mod.app.view.Button;
import portal.mod.app.view.TextView;

public class GdprDialog extends DialogFragment implements View.OnClickListener {

    private Button btnYes;
    private TextView tvText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gdpr, container);
        btnYes = view.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(this);
        tvText = view.findViewById(R.id.tvText);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        String textStr = getString(R.string.app_name) + " " + getString(R.string.dialog_gdpr_text);
        // The link covers the phrase "Learn more.", whose 11 characters set the span's end, so the
        // string resource must contain that exact phrase.
        int start = textStr.indexOf("Learn more.");
        SpannableString text = new SpannableString(textStr);
        text.setSpan(new URLSpan("https://www.appodeal.com/privacy-policy"), start, start + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the span is drawn but taps on it do nothing.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setText(text);

        return view;
    }

    @Override
    public void onClick(View v) {
        PreferencesHelper.setGdpr(getActivity());
        ((LoadActivity) getActivity()).onGdprResult();
        dismiss();
    }
}
