/*
 * Finds the seven views of a QuestionBankSActivity by resource id and assigns them to its public
 * fields, including the radio group and buttons the activity uses for tab switching and the
 * container its fragments go into. Each lookup checks both presence and type, so a missing id or a
 * view of a different class fails here, not later in the activity. unbind sets all seven fields
 * back to null.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class QuestionBankSActivity_ViewBinding implements Unbinder {
  private QuestionBankSActivity target;

  @UiThread
  public QuestionBankSActivity_ViewBinding(QuestionBankSActivity target) {
    // The decor view covers the whole window, so any view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankSActivity_ViewBinding(QuestionBankSActivity target, View source) {
    this.target = target;

    target.textViewQuestionbankBackIcon = Utils.findRequiredViewAsType(source, R.id.textView_questionbank_backIcon, "field 'textViewQuestionbankBackIcon'", IconTextView.class);
    target.relativeLayoutQuestionbankBack = Utils.findRequiredViewAsType(source, R.id.relativeLayout_questionbank_back, "field 'relativeLayoutQuestionbankBack'", RelativeLayout.class);
    target.radioButtonQuestionbankLookQuestion = Utils.findRequiredViewAsType(source, R.id.radioButton_questionbank_lookQuestion, "field 'radioButtonQuestionbankLookQuestion'", RadioButton.class);
    target.radioButtonQuestionbankDoQuestion = Utils.findRequiredViewAsType(source, R.id.radioButton_questionbank_DoQuestion, "field 'radioButtonQuestionbankDoQuestion'", RadioButton.class);
    target.radioGroupQuestionbankChoose = Utils.findRequiredViewAsType(source, R.id.radioGroup_questionbank_choose, "field 'radioGroupQuestionbankChoose'", RadioGroup.class);
    target.relativelayoutQuestionbankTopBar = Utils.findRequiredViewAsType(source, R.id.relativelayout_questionbank_topBar, "field 'relativelayoutQuestionbankTopBar'", RelativeLayout.class);
    // The container assigned here is the view whose id the activity uses when it adds its
    // fragments.
    target.frameLayoutQuestionbankContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_questionbank_container, "field 'frameLayoutQuestionbankContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a second unbind throws IllegalStateException instead of
    // clearing the fields twice.
    this.target = null;

    target.textViewQuestionbankBackIcon = null;
    target.relativeLayoutQuestionbankBack = null;
    target.radioButtonQuestionbankLookQuestion = null;
    target.radioButtonQuestionbankDoQuestion = null;
    target.radioGroupQuestionbankChoose = null;
    target.relativelayoutQuestionbankTopBar = null;
    target.frameLayoutQuestionbankContainer = null;
  }
}
