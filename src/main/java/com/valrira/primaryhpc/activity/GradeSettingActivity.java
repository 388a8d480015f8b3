/*
 * Lets the user pick a grade and then a class from one list, saving each choice to the profile on
 * the server. The ListView starts with the grade adapter. Only after the grade update succeeds
 * does the same list switch to the class adapter, a new title and a new click listener. A
 * successful class update closes the screen, while a failed request only shows the error and
 * leaves the user on the current list.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.SingleChoiceAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class GradeSettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topBar;
    @BindView(R.id.listview)
    public ListView listview;

    /**
     * These are the default grade labels, used when the caller passes no "gradeArray"; each row's
     * position maps to a grade code in bindListener().
     */
    private String[] gradeNames = {"小一", "小二", "小三", "小四", "小五", "小六", "初一", "初二", "初三", "高一", "高二", "高三"
            , "大一"};
    private SingleChoiceAdapter gradeAdapter;
    private SingleChoiceAdapter classAdapter;
    /**
     * Thirty class labels; a pick at position p is saved as class id p + 1.
     */
    private String[] classNames = {"1班", "2班", "3班", "4班", "5班", "6班", "7班", "8班", "9班", "10班", "11班", "12班", "13班", "14班", "15班", "16班", "17班", "18班", "19班", "20班", "21班", "22班", "23班", "24班", "25班", "26班", "27班", "28班", "29班", "30班"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_gradesetting;
    }

    @Override
    public void initView() {
        // This assumes the starting intent carries extras. The saved grade and class ids become
        // the rows each adapter marks as chosen.
        String[] gradeNames = getIntent().getExtras().getStringArray("gradeArray");
        int classid = getIntent().getExtras().getInt("classid");
        int gradeid = getIntent().getExtras().getInt("gradeid");
        if (gradeNames != null) this.gradeNames = gradeNames;
        gradeAdapter = new SingleChoiceAdapter(this, this.gradeNames, gradeid);
        classAdapter = new SingleChoiceAdapter(this, classNames, classid);
        listview.setAdapter(gradeAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                gradeAdapter.changeselected(position);
                String gradestr;
                // Builds a four-digit grade code from the one-based position: position 0 gives
                // "1001", position 8 gives "1009", position 9 gives "1010" and position 12 gives
                // "1013".
                if (position < 9) {
                    gradestr = "100" + (position + 1);
                } else {
                    gradestr = "10" + (position + 1);
                }
                updateGrade(gradestr);
            }
        });
    }

    private void updateClasses(final String classesString) {
        mAPIService.postUpdateProfile(classesString, "classes").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(GradeSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(GradeSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                GradeSettingActivity.this.finish();
            }
        });
    }

    private void updateGrade(final String gradeString) {
        mAPIService.postUpdateProfile(gradeString, "grade").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(GradeSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // The class list and its listener replace the grade ones only here, so a grade
                // must be saved before a class can be chosen.
                listview.setAdapter(classAdapter);
                topBar.setTitle("选择班级");
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        classAdapter.changeselected(position);
                        int classId = position + 1;
                        // The id is sent as a string; for example, position 4 sends "5".
                        updateClasses(classId + "");
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GradeSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GradeSettingScreen");
        super.onResume();
    }
}
