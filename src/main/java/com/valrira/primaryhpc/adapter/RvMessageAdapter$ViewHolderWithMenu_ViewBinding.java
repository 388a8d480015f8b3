/*
 * Extends the common message-row binding for rows that also carry the negative and positive
 * buttons. The super call fills the nine shared fields first, then this class sets the two extra
 * ones. unbind clears its own two fields and then the shared ones. Each class keeps its own target
 * reference, and each throws if cleared twice.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class RvMessageAdapter$ViewHolderWithMenu_ViewBinding extends RvMessageAdapter$CommonViewHolder_ViewBinding {
  /**
   * Same object as the parent's target, kept with the narrower type so the two extra fields can be
   * reached.
   */
  private RvMessageAdapter.ViewHolderWithMenu target;

  @UiThread
  public RvMessageAdapter$ViewHolderWithMenu_ViewBinding(RvMessageAdapter.ViewHolderWithMenu target,
      View source) {
    super(target, source);

    this.target = target;

    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", IconTextView.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", TextView.class);
  }

  @Override
  public void unbind() {
    RvMessageAdapter.ViewHolderWithMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.negative = null;
    target.positive = null;

    // Calling super last clears the nine shared fields and the parent's own target reference.
    super.unbind();
  }
}
