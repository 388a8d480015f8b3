/*
 * Lists the schools for an area and grade given as Intent extras, and saves the school the user
 * taps to the profile. initView creates an empty list and the adapter over it. initData reads
 * "gradeid" and "areaid" and starts loadSchools, whose callback fills that list. A tap marks the
 * school as selected and posts the profile update; the screen closes once the update succeeds.
 * Page start and end are reported to MobclickAgent.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.ListViewSchoolAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.SchoolBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SchoolSettingActivity extends BaseActivity {
    @BindView(R.id.listview)
    public ListView listview;
    private List<SchoolBean> schoolList;
    private ListViewSchoolAdapter adapter;

    @Override
    public void bindListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes schoolList directly, the same list the adapter displays, so
                // item and row stay aligned.
                SchoolBean bean=schoolList.get(position);
                // The selection mark changes immediately, before the update request returns.
                adapter.changeselected(bean.getId());
                updateSchool(bean.getId());
            }
        });
    }

    @Override
    public void initData() {
        // getInt returns 0 if "gradeid" is absent; getString returns null if "areaid" is absent.
        int gradeid = getIntent().getExtras().getInt("gradeid");
        String areaid = getIntent().getExtras().getString("areaid");
        loadSchools(areaid,gradeid);

    }

    @Override
    public void initView() {
        schoolList = new ArrayList<>();
        listview=findViewById(R.id.listview);
        adapter=new ListViewSchoolAdapter(mContext,schoolList,0);
        listview.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schoolsetting;
    }
    private void loadSchools(String area_id,int grade_id) {
        // The callback uses schoolList and adapter, so initView must have run before a response
        // arrives.
        mAPIService.getSchoolInfo(area_id,grade_id).enqueue(new HttpCallback<BaseResponse<List<SchoolBean>>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<SchoolBean>>> call, BaseResponse<List<SchoolBean>> response) {
                List<SchoolBean> data = response.getData();
                // Null or empty data leaves the list as it was, but the adapter is still
                // refreshed.
                if (data!=null&&data.size()!=0) {
                    // addAll appends rather than replaces; in the shown code loadSchools runs only
                    // from initData.
                    schoolList.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateSchool(final int id) {
        // The id is sent as text, for example 12 becomes "12", with "school" as the second
        // argument.
        RetrofitClient.getAPIService().postUpdateProfile(id+"","school").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(SchoolSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(SchoolSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on success; after an error it stays open and shows the
                // message.
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("学校设置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("学校设置页面");
        super.onResume();
    }
}
