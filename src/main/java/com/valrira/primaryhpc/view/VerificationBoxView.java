/*
 * Shows a row of digit boxes for entering a numeric code. Typing goes into one EditText with a
 * transparent background and zero text size, limited to boxCount characters. The TextWatcher
 * callbacks copy each character into the matching box and highlight the next empty box. Tapping
 * any box refocuses that EditText and asks for the soft keyboard, which also opens once 500 ms
 * after construction. A registered InputEndListener is told of every change and of completion.
 */
package com.valrira.primaryhpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VerificationBoxView extends LinearLayout implements TextWatcher,View.OnClickListener{

    private Context context;
    private EditText editText;
    private String currentText="";
    private List<TextView> digitViews;
    private InputEndListener inputEndListener;

    /**
     * Given in dp and converted to pixels in init. Each box is then laid out at twice this value
     * per side.
     */
    private int boxSize =30; //dp

    private int boxMargin=10; //dp

    private int boxBgColor= Color.parseColor("#ffffff");

    /**
     * Used as raw pixels, both as the fallback and as an XML dimension, because it is applied
     * through Paint.setTextSize.
     */
    private int textSize=28;

    private int textColor=Color.WHITE;

    private int boxCount=4;

    public VerificationBoxView(Context context) {
        this(context,null);
    }

    public VerificationBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerificationBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        this.context=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.VerificationBoxView);
        // After these reads, boxSize and boxMargin hold pixels, not dp.
        boxSize= typedArray.getDimensionPixelOffset(R.styleable.VerificationBoxView_vbBoxSize, DensityUtil.dip2px(context,boxSize));
        boxMargin=typedArray.getDimensionPixelOffset(R.styleable.VerificationBoxView_vbMargin,DensityUtil.dip2px(context,boxMargin));
        textSize=typedArray.getDimensionPixelOffset(R.styleable.VerificationBoxView_vbTextSize,textSize);
        boxCount=typedArray.getInteger(R.styleable.VerificationBoxView_vbCount,boxCount);
        boxBgColor=typedArray.getColor(R.styleable.VerificationBoxView_vbBgColor,boxBgColor);
        textColor=typedArray.getColor(R.styleable.VerificationBoxView_vbTextColor,textColor);
        typedArray.recycle();
        // The EditText must be created first: its LengthFilter uses boxCount, and it is added to
        // the row before the boxes.
        createEditText();
        createDigitBoxes();
        // The Handler is bound to the constructing thread's Looper. The delay lets the view attach
        // before focus and the keyboard are requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run(){
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) VerificationBoxView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.showSoftInput(editText, 0);
            }
        }, 500);

    }

    private void createEditText() {
        editText = new EditText(context);
        editText.setBackgroundColor(Color.parseColor("#00000000"));
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at boxCount characters, so afterTextChanged never indexes past
        // the last box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        editText.addTextChangedListener(this);
        // A zero text size keeps the typed characters invisible, so only the boxes show the
        // digits.
        editText.setTextSize(0);
        addView(editText);
    }
    private void createDigitBoxes() {

        digitViews=new ArrayList<>();

        for (int i = 0; i < boxCount; i++) {

            TextView digitView = new TextView(context);
            // For example, a boxSize of 60px gives 120 by 120 px boxes. Every box after the first
            // is offset by boxMargin on its left.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(2*boxSize,2*boxSize);
            if(i==0)
            {
                params.setMargins(0,0,0,0);
            }
            else
            {
                params.setMargins(boxMargin,0,0,0);
            }
            digitView.setLayoutParams(params);
            digitView.setGravity(Gravity.CENTER);
            digitView.getPaint().setTextSize(textSize);
            digitView.setTextColor(textColor);
            // In layout preview each box shows a 9, so the text size and colour can be seen.
            if(isInEditMode())
            {
                digitView.setText("9");
            }

            if (i == 0) {
                digitView.setBackgroundResource(R.drawable.square_box_selected_shape);
            }
            else
            {
                digitView.setBackgroundResource(R.drawable.square_box_not_selected_shape);
            }
            // This cast requires both square_box shape drawables to inflate as GradientDrawable.
            GradientDrawable dw=(GradientDrawable)digitView.getBackground();
            dw.setColor(boxBgColor);
            digitView.getPaint().setFakeBoldText(true);
            digitView.setInputType(InputType.TYPE_CLASS_NUMBER);
            digitView.setOnClickListener(this);
            digitViews.add(digitView);
            addView(digitView);
        }

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The listener is called before the boxes are refreshed. inputEnd fires only when the
        // length reaches boxCount exactly. With no listener, the boxes still update.
        if (inputEndListener!=null)
        {
            inputEndListener.afterTextChanged(s.toString());
            if(s.length()==boxCount)
            {
                inputEndListener.inputEnd(s.toString());
            }
        }
        // Every box is refreshed from the whole text: a box below the length shows its digit,
        // the rest are cleared.
        for (int i=0;i<boxCount;i++)
        {
            digitViews.get(i).setText(i<s.length()?s.subSequence(i,i+1):"");
        }

        currentText=s.toString();

        // The box at index length is highlighted as the next one to fill. For example, with "12"
        // and four boxes, box 2 is selected and boxes 0, 1 and 3 are not. With a full text no box
        // is selected.
        for (int i=0;i<boxCount;i++)
        {
            if(i==currentText.length())
            {
                digitViews.get(i).setBackgroundResource(R.drawable.square_box_selected_shape);
            }
            else
            {
                digitViews.get(i).setBackgroundResource(R.drawable.square_box_not_selected_shape);
            }
        }

    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Shared by every box: a tap on any of them sends input back to the EditText.
     */
    @Override
    public void onClick(View v)
    {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.showSoftInput(editText, 0);
    }

    public void setInputEndListener(InputEndListener inputEndListener) {
        this.inputEndListener = inputEndListener;
    }

    /**
     * afterTextChanged receives the whole current text after each edit, and inputEnd receives it
     * once it has boxCount characters.
     */
    public interface InputEndListener
    {
        void afterTextChanged(String text);
        void inputEnd(String text);
    }

}
