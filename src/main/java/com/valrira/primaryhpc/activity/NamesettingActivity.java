/*
 * Lets the user change their name. The complete button validates the text and disables itself
 * while the update is sent; the server reply then either closes the screen or shows the error and
 * re-enables the button. Page start and end are reported to Umeng analytics in onResume and
 * onPause.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class NamesettingActivity extends BaseActivity {
	@BindView(R.id.edit_name)
	public EditText editName;
	@BindView(R.id.btn_complete)
	public Button btnComplete;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	/**
	 * Static entry point that only runs updateProfile on the given activity.
	 */
	public static void submitName(NamesettingActivity activity) {
		activity.updateProfile();
	}

	private void updateProfile() {
		// Sends the entered text as the value of the "username" profile field.
		mAPIService.postUpdateProfile(editName.getText()
				.toString(),"username").enqueue(new HttpCallback<BaseResponse>() {
					@Override
					public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
						// Both callbacks restore the text and clickability that the click handler
						// changed.
						btnComplete.setClickable(true);
						btnComplete.setText("完成");
						Toast.makeText(NamesettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					@Override
					public void onError(int errorCode, String msg) {
						btnComplete.setClickable(true);
						btnComplete.setText("完成");
						Toast.makeText(NamesettingActivity.this,msg,Toast.LENGTH_SHORT).show();
					}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_namesetting;
	}

	@Override
	public void bindListener() {
		btnComplete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Input that fails judgephonename is not sent, and the button stays enabled.
				boolean success = CheckInputUtils.getInstance().judgephonename(editName.getText()
						.toString(),NamesettingActivity.this);
				if(success){
					btnComplete.setText("提交中…");
					// Stays unclickable until a callback answers, so repeated taps cannot send
					// duplicate requests.
					btnComplete.setClickable(false);
					submitName(NamesettingActivity.this);
				}
			}
		});
	}

	@Override
	public void onPause() {
		// The page name must match the one in onResume, so each start pairs with an end.
		MobclickAgent.onPageEnd("姓名设置页面");
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("姓名设置页面");
		super.onResume();
	}


}
