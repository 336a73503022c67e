/*
 * Binds HelpActivity's tvText to the required view with that id under the source, which by default
 * is the decor view, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package portal.mod.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import portal.mod.app.R;
import portal.mod.app.view.TextView;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
