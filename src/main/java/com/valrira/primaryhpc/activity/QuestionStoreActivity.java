/*
 * Shows the user's question subjects in a grid and opens the question-bank screen for the subject
 * tapped, or for all subjects from the title bar's right button. initView creates the adapter over
 * the subjects list, and initData fills that list from the API behind a loading window. Both
 * navigation paths pass an int extra named "subject", which QuestionBankSActivity reads.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.GridViewQuesNumAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MyQuestionSubjectData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的题库界面
 *
 */
public class QuestionStoreActivity extends BaseActivity {


    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.gv_course_type)
    public GridView gvCourseType;

    /**
     * The adapter wraps this list, so it is only ever appended to, never replaced.
     */
    public List<MyQuestionSubjectData> subjects = new ArrayList<>();
    public GridViewQuesNumAdapter adapter;

    @Override
    public void bindListener() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击全部跳转到全部题目界面
                Intent intent = new Intent(mContext, QuestionBankSActivity.class);
                // Sends -1 as the subject; QuestionBankSActivity passes it on unchanged to both of
                // its fragments.
                intent.putExtra("subject", -1);
                startActivity(intent);
            }
        });
        gvCourseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击其他能获得GV每项的position，取其subjectId传给下一界面进行筛选
                int subjectId = subjects.get(position).getId();
                Intent intent = new Intent(mContext, QuestionBankSActivity.class);
                intent.putExtra("subject", subjectId);
                startActivity(intent);
            }
        });
    }

    //初始化题库界面的数据
    @Override
    public void initData() {
        // Every callback path hides this loading window again, on error as well as on success.
        showLoadWindow("正在加载中...");
        mAPIService.getQuestionSubejects().enqueue(new HttpCallback<BaseResponse<List<MyQuestionSubjectData>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(Call<BaseResponse<List<MyQuestionSubjectData>>> call, BaseResponse<List<MyQuestionSubjectData>> response) {
                // Appends the response to the list the adapter already holds, then asks it to
                // redraw. On error the grid stays empty and a toast shows the message.
                subjects.addAll(response.getData());
                adapter.notifyDataSetChanged();
                hideLoadWindow();
            }
        });
    }

    @Override
    public void initView() {
        // The adapter must exist before the API response arrives, because onSuccess calls
        // notifyDataSetChanged on it.
        adapter = new GridViewQuesNumAdapter(mContext, subjects);
        //为控件设置数据
        gvCourseType.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_question_store;
    }
}
