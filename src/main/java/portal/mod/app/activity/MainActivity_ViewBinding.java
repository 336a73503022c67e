/*
 * Connects MainActivity's view fields and click handlers to views looked up under a root view, and
 * later breaks those links. The constructor finds each required id, casts it to the field's
 * declared type and stores it on the activity. Three views also get debounced click listeners that
 * call the activity's handler methods, and those views are kept here so unbind can remove the
 * listeners. unbind may run only once.
 */
package portal.mod.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import portal.mod.app.R;
import portal.mod.app.view.Button;
import portal.mod.app.view.LoadView;
import portal.mod.app.view.RecommendedRecyclerView;
import portal.mod.app.view.TextView;
import portal.mod.app.view.ViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f080056;

  private View view7f080058;

  private View view7f080057;

  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, the lookup root is its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecommendedRecyclerView.class);
    target.tvRecommended = Utils.findRequiredViewAsType(source, R.id.tvRecommended, "field 'tvRecommended'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", android.widget.TextView.class);
    // btnGp is both a field and a click target, so it is found once, cast for the field and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.btnGp, "field 'btnGp' and method 'btnGpCl'");
    target.btnGp = Utils.castView(view, R.id.btnGp, "field 'btnGp'", android.widget.TextView.class);
    view7f080056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnGpCl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInstall, "field 'btnInstall' and method 'btnInstallCl'");
    target.btnInstall = Utils.castView(view, R.id.btnInstall, "field 'btnInstall'", Button.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInstallCl();
      }
    });
    target.vLoad = Utils.findRequiredViewAsType(source, R.id.vLoad, "field 'vLoad'", LoadView.class);
    // btnHelp has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnHelp, "method 'btnHelpCl'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnHelpCl();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.rv = null;
    target.tvRecommended = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnGp = null;
    target.btnInstall = null;
    target.vLoad = null;

    // The listeners are removed so these views no longer call into the released activity.
    view7f080056.setOnClickListener(null);
    view7f080056 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
