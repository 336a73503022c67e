/*
 * Binds NetworkActivity's subtitle field and its click handler to a root view, and releases both
 * in unbind, which may run only once. The subtitle view is kept here so that its debounced click
 * listener, which calls tvSubtitleCl, can be removed.
 */
package portal.mod.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import portal.mod.app.R;

public class NetworkActivity_ViewBinding implements Unbinder {
  private NetworkActivity target;

  private View view7f080161;

  public NetworkActivity_ViewBinding(NetworkActivity target) {
    // The decor view is the lookup root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkActivity_ViewBinding(final NetworkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle' and method 'tvSubtitleCl'");
    target.tvSubtitle = Utils.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    view7f080161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSubtitleCl();
      }
    });
  }

  @Override
  public void unbind() {
    NetworkActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubtitle = null;

    view7f080161.setOnClickListener(null);
    view7f080161 = null;
  }
}
