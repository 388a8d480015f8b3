/*
 * Lets the user choose which subjects to follow. initView pre-selects the subject views whose text
 * matches the space-separated "subject" extra, and onClick toggles the selected state of a tapped
 * subject view. The complete button turns the selected views into a comma-separated code list,
 * which updateSubjects posts to the profile endpoint. The selected flag on each TextView is the
 * only selection state, and subString is rebuilt from those flags on every tap of the button. The
 * activity closes after a successful update, and on error it stays open with the button enabled
 * again.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class SubjectSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_chinese)
    public TextView tvChinese;
    @BindView(R.id.tv_math)
    public TextView tvMath;
    @BindView(R.id.tv_english)
    public TextView tvEnglish;
    @BindView(R.id.linearlayout_chose1)
    public LinearLayout linearlayoutChose1;
    @BindView(R.id.tv_physics)
    public TextView tvPhysics;
    @BindView(R.id.tv_chemistry)
    public TextView tvChemistry;
    @BindView(R.id.tv_high_math)
    public TextView tvHighMath;

    @BindView(R.id.linearlayout_chose2)
    public LinearLayout linearlayoutChose2;

    @BindView(R.id.tv_primary_math_olympiad)
    public TextView tvPrimaryMathOlympiad;
    @BindView(R.id.linearlayout_chose3)
    public LinearLayout linearlayoutChose3;

    @BindView(R.id.btn_complete)
    public Button btnComplete;


    /**
     * Holds the comma-separated subject codes last built by the complete button, which
     * updateSubjects reads; it is empty when no subject view is selected.
     */
    public String subString;



    @Override
    public void bindListener() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before each build so a second tap does not append to the previous
                // submission. Example: with Chinese and English selected the string becomes
                // "1,3,", then "1,3" once the trailing comma is cut.
                subString="";
                if(tvChinese.isSelected()){
                    subString+="1,";
                }
                if(tvMath.isSelected()){
                    subString+="2,";
                }
                if(tvEnglish.isSelected()){
                    subString+="3,";
                }
                if(tvPhysics.isSelected()){
                    subString+="4,";
                }
                if(tvChemistry.isSelected()){
                    subString+="5,";
                }
                if(tvHighMath.isSelected()){
                    subString+="7,";
                }
                if(tvPrimaryMathOlympiad.isSelected()){
                    subString+="9,";
                }
                // Cuts the single trailing comma; with nothing selected the string stays empty and
                // is still posted.
                if(subString.endsWith(",")){
                    subString=subString.substring(0,subString.length()-1);
                }
                btnComplete.setText("提交中…");
                // Blocks repeated taps while the request is in flight; both callbacks in
                // updateSubjects restore clickability and the label.
                btnComplete.setClickable(false);
                updateSubjects();
            }
        });
    }


    @Override
    public void initView() {
        // Expects the launching intent to carry a "subject" extra of subject labels separated by
        // single spaces. Each label is compared with the displayed text of the subject views; the
        // else-if chain marks at most one view per label, and labels that match none are ignored.
        String subjects=getIntent().getExtras().getString("subject");
        for(String sub:subjects.split(" ")){
            if(sub.equals(tvChinese.getText().toString())){
                tvChinese.setSelected(true);
            }else if(sub.equals(tvMath.getText().toString())){
                tvMath.setSelected(true);
            }else if(sub.equals(tvEnglish.getText().toString())){
                tvEnglish.setSelected(true);
            }else if(sub.equals(tvPhysics.getText().toString())){
                tvPhysics.setSelected(true);
            }else if(sub.equals(tvChemistry.getText().toString())){
                tvChemistry.setSelected(true);
            }else if(sub.equals(tvHighMath.getText().toString())){
                tvHighMath.setSelected(true);
            }else if(sub.equals(tvPrimaryMathOlympiad.getText().toString())){
                tvPrimaryMathOlympiad.setSelected(true);
            }
        }
    }

    @Override
    public void initData() {

    }

    private void updateSubjects() {
        // The second argument names the profile field being updated; the request runs
        // asynchronously, and its callbacks reset the button.
        mAPIService.postUpdateProfile(subString,"subjects").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse baseResponse) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(SubjectSettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                // Closes the screen only on success, so after an error the user can retry with the
                // same selection.
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(SubjectSettingActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_subjectsetting;
    }

    /**
     * Flips the selected state of the tapped subject view, which is the state the complete button
     * later reads; ids not listed fall through to default and change nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_chinese:
                if(tvChinese.isSelected()){
                    tvChinese.setSelected(false);
                }else{
                    tvChinese.setSelected(true);
                }
                break;
            case R.id.tv_math:
                if(tvMath.isSelected()){
                    tvMath.setSelected(false);
                }else{
                    tvMath.setSelected(true);
                }
                break;
            case R.id.tv_english:
                if(tvEnglish.isSelected()){
                    tvEnglish.setSelected(false);
                }else{
                    tvEnglish.setSelected(true);
                }
                break;
            case R.id.tv_physics:
                if(tvPhysics.isSelected()){
                    tvPhysics.setSelected(false);
                }else{
                    tvPhysics.setSelected(true);
                }
                break;
            case R.id.tv_chemistry:
                if(tvChemistry.isSelected()){
                    tvChemistry.setSelected(false);
                }else{
                    tvChemistry.setSelected(true);
                }
                break;
            case R.id.tv_high_math:
                if(tvHighMath.isSelected()){
                    tvHighMath.setSelected(false);
                }else{
                    tvHighMath.setSelected(true);
                }
                break;
            case R.id.tv_primary_math_olympiad:
                if(tvPrimaryMathOlympiad.isSelected()){
                    tvPrimaryMathOlympiad.setSelected(false);
                }else{
                    tvPrimaryMathOlympiad.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Ends the Umeng page session started in onResume; both calls must use the same page name
        // so the session pairs up.
        MobclickAgent.onPageEnd("关注学科设置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("关注学科设置页面");
        super.onResume();
    }
}
