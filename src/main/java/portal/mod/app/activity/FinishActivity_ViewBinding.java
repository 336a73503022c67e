/*
 * Binds FinishActivity's annotated fields and click methods to views found under the given root,
 * which by default is the window's decor view. Each required lookup throws if its id is missing or
 * the view has the wrong type. Each click listener is a debouncing listener, which filters out
 * rapid repeated clicks before they reach the activity. unbind releases every field and listener
 * and may run only once.
 */
package portal.mod.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import portal.mod.app.R;
import portal.mod.app.view.Button;
import portal.mod.app.view.RecommendedRecyclerView;
import portal.mod.app.view.TextView;

public class FinishActivity_ViewBinding implements Unbinder {
  private FinishActivity target;

  private View btnBonusView;
  private View btnStartView;
  private View btnHelpView;

  public FinishActivity_ViewBinding(FinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishActivity_ViewBinding(final FinishActivity target, View source) {
    this.target = target;

    View view;
    target.tvRecommended = Utils.findRequiredViewAsType(source, R.id.tvRecommended, "field 'tvRecommended'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecommendedRecyclerView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBonus, "field 'btnBonus' and method 'btnBonusCl'");
    target.btnBonus = Utils.castView(view, R.id.btnBonus, "field 'btnBonus'", Button.class);
    // Kept so unbind can remove this listener after the activity's field has been nulled.
    btnBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBonusCl();
      }
    });
    // btnStart and btnHelp have no fields in the activity, so only the views held here reference
    // them.
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'btnStartCl'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStartCl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHelp, "method 'btnHelpCl'");
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHelpCl();
      }
    });
  }

  @Override
  public void unbind() {
    FinishActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommended = null;
    target.rv = null;
    target.tvText = null;
    target.btnBonus = null;

    btnBonusView.setOnClickListener(null);
    btnBonusView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
  }
}
