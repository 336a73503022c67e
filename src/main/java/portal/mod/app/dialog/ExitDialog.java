/*
 * Asks whether to leave the app. No just closes the dialog; Yes goes through BaseDialog's ad step,
 * then dismisses the dialog and finishes the activity. When an ad is shown, exit marks the pending
 * exit, so onResume finishes once the user comes back.
 */
package portal.mod.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import portal.mod.app.R;
import portal.mod.app.helper.AppMetricaHelper;
import portal.mod.app.view.Button;

public class ExitDialog extends BaseDialog implements View.OnClickListener {

    private Button btnYes;
    private Button btnNo;

    private boolean exit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, container);
        btnYes = view.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(this);
        btnNo = view.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        AppMetricaHelper.send(getActivity(), "ExitDialog");

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNo) {
            dismiss();
        } else {
            // Set before showBtnAds, which may run afterAds at once when no ad is loaded.
            exit = true;
            showBtnAds("ExitDialog", "ADS_EXIT");
        }
    }

    @Override
    protected void afterAds() {
        dismiss();
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exit) {
            // Cleared before afterAds so a later resume does not finish again.
            exit = false;
            afterAds();
        }
    }
}
