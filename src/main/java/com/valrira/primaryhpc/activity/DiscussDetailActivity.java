/*
 * Shows one discussion comment in a list header with its replies below it, and lets a buyer like
 * that comment and post a reply either to it or to one chosen reply. The header holder and the
 * adapter created in initView must exist before initData loads page one and before bindListener
 * wires the header like button. Reply pages arrive through loadReplies, used for the first load
 * and for pull-to-refresh, and through onLoadMore, and both share pageNum and discussList. The
 * keyboard state, the face panel and the reply target live in shared fields, and the touch,
 * layout, face-button and back handlers each reset them the same way when the input is empty.
 */
package com.valrira.primaryhpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.DiscussDetailListAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.DiscussReplyBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.FaceUtil;
import com.valrira.primaryhpc.utils.PolyvUtils;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.utils.image.ImageTextUtil;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * description :问答详情(评论详情)
 */
public class DiscussDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, DiscussDetailListAdapter.OnItemClickListener {

	@BindView(R.id.topbar)
	public TopBar topbar;
	@BindView(R.id.ll_rootview)
	public RelativeLayout rootView;
	@BindView(R.id.can_content_view)
	public ListView lvNormalDiscuss;//回复列表
	@BindView(R.id.et_discuss)
	public EditText etDiscuss;//输入框
	@BindView(R.id.icon_face)
	public IconTextView iconFace;//表情按钮
	@BindView(R.id.face_viewpager)
	public ViewPager faceViewpager;//表情Viewpager
	@BindView(R.id.face_dots_container)
	public LinearLayout faceDotsContainer;
	@BindView(R.id.crl_refresh)
	public CanRefreshLayout refreshLayout;
	@BindView(R.id.layout_input)
	public LinearLayout layoutInput;
	@BindView(R.id.ll_face_container)
	public LinearLayout llFaceContainer;
	@BindView(R.id.fl_no_discuss_container)
	public FrameLayout flNodiscussContainer;
	@BindView(R.id.tv_send_comment)
	public TextView tvSendComment;

	/**
	 * Null means a sent reply goes to the parent comment. Otherwise it holds the id of the reply
	 * picked in the list.
	 */
	private Integer replyToSubCommentId = null;

	private List<DiscussReplyBean.DataBean> discussList;
	private DiscussDetailListAdapter adapter;
	/**
	 * Page size sent with every reply request, used for both the first page and load-more pages.
	 */
	private int pageSize = 20;
	/**
	 * Page to request next. It is reset to 1 on refresh, and page 1 clears the list before new
	 * rows are added.
	 */
	private int pageNum = 1;
	private int keyboardThreshold; // 软键盘高度阈值
	/**
	 * Comment id from the intent, or -1 when the extra is absent. It is used to load replies and
	 * to like the header comment.
	 */
	private int commentId;
	/**
	 * Id of the loaded header comment. Top-level replies are posted to it, so it stays null until
	 * a load succeeds with a comment.
	 */
	private Integer parentCommentId = null;
	private InputMethodManager inputMethodManager = null;
	/**
	 * Controls whether the input bar is shown, whether liking is allowed, and the adapter's buy
	 * flag.
	 */
	private boolean purchased;


	private boolean keyboardVisible = false; // 记录软键盘状态

	/**
	 * Set when the face panel was asked for while the keyboard was up. The layout listener shows
	 * the panel once the keyboard has gone.
	 */
	private boolean faceShown = false; // 记录表情栏状态

	private String replyHint;

	public HeaderViewHolder header;


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {//判断手势
			// Only ACTION_DOWN outside the input bar is handled. Returning true consumes the tap,
			// so closing the keyboard or panel does not also press whatever view lies underneath.
			if (PolyvUtils.isShouldHideKeyboard(layoutInput, ev)) {//得到输入框当前位置上下左右的坐标并判断是否隐藏
				if (keyboardVisible) {//如果键盘打开
					if (inputMethodManager != null) {
						etDiscuss.clearFocus();
						inputMethodManager.hideSoftInputFromWindow((etDiscuss).getWindowToken(), 0);//隐藏键盘
						// If the keyboard is open but no input manager was obtained, the event
						// falls through to normal dispatch.
						return true;
					}

				} else {//键盘没打开，那么表情栏打开了
					if (llFaceContainer.getVisibility() == View.VISIBLE) {
						etDiscuss.clearFocus();
						llFaceContainer.setVisibility(View.GONE);
						// The reply target is dropped only when nothing is typed, so a
						// half-written reply keeps its @ target.
						if (TextUtils.isEmpty(etDiscuss.getText().toString().trim())) {
							etDiscuss.setHintTextColor(ContextCompat.getColor(mContext, R.color.font_a2));
							etDiscuss.setHint(getString(R.string.send_msg_edit_hint));
							replyToSubCommentId = null;
							replyHint = null;
						}
						return true;
					}
				}
			}

		}
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public int getLayoutId() {
		return R.layout.discuss_detail_list_layout;
	}

	@Override
	public void initData() {
		//键盘的阈值设定，键盘高度>1/3屏幕高度
		keyboardThreshold = ScreenUtils.getScreenHeight(mContext) / 3;

		Intent intent = getIntent();
		if (intent != null) {
			commentId= intent.getIntExtra("commentId",-1);
			purchased = intent.getBooleanExtra("isBuy", false);
		}

		// Users who have not bought the course never see the input bar, so they cannot send
		// replies.
		if (purchased) {
			layoutInput.setVisibility(View.VISIBLE);

		}else {
			layoutInput.setVisibility(View.GONE);
		}

		// Passing false shows the loading window instead of finishing a pull-to-refresh.
		loadReplies(false);
	}

	@Override
	public void initView() {
		discussList = new ArrayList<>();
		adapter = new DiscussDetailListAdapter(mContext, discussList);
		adapter.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);

		//ListView添加头布局
		View vHeader = LayoutInflater.from(mContext).inflate(R.layout.discuss_detail_list_header_layout, null);
		header = new HeaderViewHolder(vHeader);
		// The divider line is hidden in this header.
		header.viewLine.setVisibility(View.GONE);
		// The header is added before setAdapter, so it sits above every reply row.
		lvNormalDiscuss.addHeaderView(vHeader);

		lvNormalDiscuss.setAdapter(adapter);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// FaceUtil is created only for its setup of the input, pager and dots. No reference to it
		// is kept.
		new FaceUtil(etDiscuss, mContext, faceViewpager, faceDotsContainer);

	}

	@Override
	public void bindListener() {
		rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
									   int bottom, int oldLeft, int oldTop, int oldRight,
									   int oldBottom) {
				//现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);

				// Covered height is the root's height minus the bottom of the visible window
				// frame. Example: root 1920, visible bottom 1100, difference 820, which is above
				// 640, so the keyboard counts as shown.
				int screenHeight = rootView.getHeight();
				int heightDifference = screenHeight - r.bottom;

				// Skips the work when the keyboard is already hidden and nothing covers the root.
				// A difference at or below the threshold while the keyboard was marked visible
				// counts as the keyboard closing.
				if (keyboardVisible || heightDifference != 0) {
					if (heightDifference > keyboardThreshold) {
						keyboardVisible = true; // 软键盘弹出
					} else {
						keyboardVisible = false; // 软键盘收起
						// This is where a face panel requested while typing finally appears, after
						// the keyboard has left room for it.
						if (faceShown) { // 当前显示表情
							llFaceContainer.setVisibility(View.VISIBLE);
							faceShown = false;
						}

						if (llFaceContainer.getVisibility() == View.GONE && TextUtils.isEmpty(etDiscuss.getText().toString().trim())) {
							etDiscuss.setHintTextColor(ContextCompat.getColor(mContext, R.color.font_a2));
							etDiscuss.setHint(getString(R.string.send_msg_edit_hint));
							replyToSubCommentId = null;
							replyHint = null;

						}
					}
				}


			}
		});

		topbar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DiscussDetailActivity.this.finish();

			}
		});

		header.ivLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(purchased) {
					// The selected state marks an existing like, so each header comment can be
					// liked only once from here.
					if (!header.ivLike.isSelected()) {
						// The button is disabled while the request runs so repeated taps cannot
						// send duplicate likes. Both callbacks enable it again.
						header.ivLike.setEnabled(false);
						RetrofitClient.getAPIService().commitCommentLike(commentId, 0).enqueue(new HttpCallback<BaseResponse>() {
							@Override
							public void onError(int code, String errorMsg) {
								header.ivLike.setEnabled(true);
							}

							@Override
							public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
								header.ivLike.setEnabled(true);
								header.ivLike.setSelected(true);
								// The count is increased locally from the shown text instead of
								// being reloaded. It relies on the text being a plain integer.
								header.tvCommentLikeNum.setText(String.valueOf(Integer.parseInt(header.tvCommentLikeNum.getText().toString()) + 1));
							}
						});

					} else {
						Toast.makeText(mContext, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();

					}
				}
				else {
					Toast.makeText(mContext, "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
				}


			}
		});

		iconFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opening the panel while the keyboard is up only sets faceShown. The panel then
				// appears in the layout listener after the keyboard hides, so the two are not
				// shown together.
				if (llFaceContainer.getVisibility() == View.GONE) {
					etDiscuss.requestFocus();
					if (!keyboardVisible) {
						llFaceContainer.setVisibility(View.VISIBLE);
					} else {
						faceShown = true;
					}
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(etDiscuss.getWindowToken(), 0);

					}


				} else { // 隐藏表情面板
					etDiscuss.clearFocus();
					llFaceContainer.setVisibility(View.GONE);
					// The hint and reply target reset only when the keyboard is closed and nothing
					// is typed.
					if (!keyboardVisible && TextUtils.isEmpty(etDiscuss.getText().toString().trim())) {
						etDiscuss.setHintTextColor(ContextCompat.getColor(mContext, R.color.font_a2));
						etDiscuss.setHint(getString(R.string.send_msg_edit_hint));
						replyToSubCommentId = null;
						replyHint = null;
					}
				}
			}
		});

		faceViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			//切换页面后只选中当前页对应的圆点
			@Override
			public void onPageSelected(int position) {
				for(int i=0;i<faceDotsContainer.getChildCount();i++){
					faceDotsContainer.getChildAt(i).setSelected(false);
				}
				// Position is used directly as a dot index, so the dots container needs at least
				// as many children as the pager has pages.
				faceDotsContainer.getChildAt(position).setSelected(true);
			}
		});

		etDiscuss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the input goes back to typing, so the face panel closes.
				llFaceContainer.setVisibility(View.GONE);
			}
		});

		tvSendComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled first to block double sends. Each rejection path below
				// enables it again, and sendComment's callbacks do so for accepted text.
				tvSendComment.setEnabled(false);
				String content = etDiscuss.getText().toString();
				if (!TextUtils.isEmpty(content.trim())){
					// The trimmed text must not be empty, but the 5 to 100 limit is checked on the
					// untrimmed length. For example, 4 letters with a trailing space count as 5
					// and are sent.
					if (content.length() <= 100) {
						if (content.length() < 5){
							tvSendComment.setEnabled(true);
							Toast.makeText(mContext, "发布评论最少5个字～", Toast.LENGTH_SHORT).show();
						} else {
							sendComment(content);
						}
					}else {
						tvSendComment.setEnabled(true);
						Toast.makeText(mContext, "提问不能超过100字", Toast.LENGTH_SHORT).show();
					}

				}else {
					tvSendComment.setEnabled(true);
					// Whitespace-only text is cleared from the input.
					etDiscuss.setText("");
					Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});



	}

	/**
	 * 加载一、二级反馈数据
	 */
	private void loadReplies(final boolean isRefresh) {
		// A refresh shows the pull indicator, so the loading window is used only for other loads.
		// The same flag picks which one to close in each callback.
		if (!isRefresh) {
			showLoadWindow("正在加载中...");
		}
		mAPIService.getDiscussReplyData(commentId, pageNum, pageSize).enqueue(new HttpCallback<BaseResponse<DiscussReplyBean>>() {
			@Override
			public void onError(int code, String errorMsg) {
				//没有评论的时候设置提示信息可见
				flNodiscussContainer.setVisibility(View.VISIBLE);
				// A failed load empties the list and shows the no-replies view, even when older
				// rows were already on screen.
				discussList.clear();
				adapter.notifyDataSetChanged();
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
				if (!isRefresh) {
					hideLoadWindow();
				}else {
					refreshLayout.refreshComplete();
				}
			}

			@Override
			public void onSuccess(Call<BaseResponse<DiscussReplyBean>> call, BaseResponse<DiscussReplyBean> body) {
				DiscussReplyBean replyData = body.getData();

				//设置回复的总数
				header.tvReplyDiscussNum.setText(String.valueOf(replyData.getPage().getTotal()));

				final DiscussReplyBean.CommentBean comment = replyData.getComment();
				if (comment != null) {
					// The header comment's id becomes the target for top-level replies sent from
					// this screen.
					parentCommentId = Integer.parseInt(comment.getId());

					ImageManager.getInstance().loadCircleImage(comment.getAvatar(), header.ivAvatar);

					header.tvUserName.setText(comment.getNick());

					header.tvDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(comment.getCreate_time())));
					ImageTextUtil.setImageText(header.tvContent, StringUtils.parseTextFace(comment.getContent()),
							null, -1, -1);

					header.tvSubCommentsNum.setText(comment.getReply());

					header.tvCommentLikeNum.setText(comment.getLike());

					if (comment.getImg() != null) {
						// These two fixed upload addresses mean no picture was attached, so the
						// picture view is hidden.
						if (comment.getImg().equals("http://static.uploads.example/uploads/0") || comment.getImg().equals("http://static.uploads.example/uploads")) {
							//用户没有上传图片
							header.ivPic.setVisibility(View.GONE);
						} else {
							//用户上传了图片
							header.ivPic.setVisibility(View.VISIBLE);
							//加载图片
							mImageManager.loadUrlImageForDiscuss(comment.getImg(), header.ivPic, mContext);

							//img点击事件
							header.ivPic.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// On Android 5.0 and later the big-picture screen opens with a
									// shared-element transition. Its name must match the
									// transitionName on the target screen's view.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0之后才支持这种动画
										Intent intent1 = new Intent(mContext, DiscussBigPicActivity.class);
										Bundle options1 = ActivityOptionsCompat.makeSceneTransitionAnimation(
												(Activity) mContext,
												//这里的view和XML中定义的transitionName对应
												header.ivPic, mContext.getString(R.string.transitionName_big_pic)).toBundle();
										//在这里可以putExtra携带一些数据到DiscussBigPicActivity中
										options1.putString("imgUrl", comment.getImg());
										intent1.putExtras(options1);
										mContext.startActivity(intent1, options1);

									} else {
										Intent intent2 = new Intent(mContext, DiscussBigPicActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("imgUrl", comment.getImg());
										intent2.putExtras(bundle);
										mContext.startActivity(intent2, bundle);
									}
								}
							});
						}
					}



					// The server's like flag restores the selected state, and the like button's
					// handler checks that state before sending.
					if (comment.getIs_like().equals("1")) {
						//用户已经对该评论点赞
						header.ivLike.setSelected(true);
					} else {
						//用户没有对该评论点赞
						header.ivLike.setSelected(false);
					}


				}

				// Only page 1 replaces the list. Later pages come through onLoadMore, which only
				// appends.
				if (pageNum == 1) {
					//第一页时清空旧数据
					discussList.clear();
				}

				List<DiscussReplyBean.DataBean> dbList = replyData.getData();
				if (dbList == null || dbList.size() == 0) {
					//没有评论的时候设置提示信息可见
					flNodiscussContainer.setVisibility(View.VISIBLE);
				} else {
					//有评论时提示信息不可见
					flNodiscussContainer.setVisibility(View.GONE);
					discussList.addAll(dbList);
				}
				adapter.setIsBuy(purchased);
				adapter.notifyDataSetChanged();
				// The list scrolls back to the top, which shows the header after every reload.
				lvNormalDiscuss.setSelection(0);
				if (!isRefresh) {
					hideLoadWindow();
				}else {
					refreshLayout.refreshComplete();
				}
			}
		});


	}

	@Override
	public void onItemClick(int position) {
		// The click position is an index into discussList, which selectReplyTarget reads directly.
		selectReplyTarget(position);

	}

	/**
	 * Holds the header's views. The constructor binds its annotated fields to the inflated header
	 * view through ButterKnife.
	 */
	public class HeaderViewHolder{
		@BindView(R.id.iv_avatar)
		public ImageView ivAvatar;
		@BindView(R.id.tv_name)
		public TextView tvUserName;
		@BindView(R.id.tv_time)
		public TextView tvDiscussTime;
		@BindView(R.id.tv_desc)
		public TextView tvContent;
		@BindView(R.id.tv_comment)
		public TextView tvSubCommentsNum;
		@BindView(R.id.iv_likes)
		public ImageView ivLike;
		@BindView(R.id.iv_pic)
		public ImageView ivPic;
		@BindView(R.id.tv_likes)
		public TextView tvCommentLikeNum;
		@BindView(R.id.tv_reply_discuss_num)
		public TextView tvReplyDiscussNum;
		@BindView(R.id.view_divider_line)
		public View viewLine;

		public HeaderViewHolder(View itemView){
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request. On error it steps back by one.
		++pageNum;
		mAPIService.getDiscussReplyData(commentId, pageNum, pageSize).enqueue(new HttpCallback<BaseResponse<DiscussReplyBean>>() {
			@Override
			public void onError(int code, String errorMsg) {
				// The next load-more after an error asks for the same page again.
				--pageNum;
				refreshLayout.loadMoreComplete();
				hideLoadWindow();
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Call<BaseResponse<DiscussReplyBean>> call, BaseResponse<DiscussReplyBean> body) {
				DiscussReplyBean replyData = body.getData();

				List<DiscussReplyBean.DataBean> dbList = replyData.getData();
				// An empty page keeps pageNum advanced and only shows a notice. Rows already
				// loaded are kept.
				if (dbList == null || dbList.size() == 0) {
					Toast.makeText(mContext, "暂无评论", Toast.LENGTH_SHORT).show();

				} else {
					discussList.addAll(dbList);
					adapter.notifyDataSetChanged();

				}
				refreshLayout.loadMoreComplete();

			}
		});


	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes loadReplies clear the list before it adds the new rows.
		pageNum = 1;
		loadReplies(true);


	}

	private void selectReplyTarget(final int position) {
		// Picking a reply focuses the input, opens the keyboard and stores the reply's id, so the
		// next send goes to that reply.
		final DiscussReplyBean.DataBean replybean = discussList.get(position);
		etDiscuss.requestFocus();
		if (inputMethodManager != null) {
			inputMethodManager.showSoftInput(etDiscuss, 0);
		}
		replyToSubCommentId = Integer.parseInt(replybean.getId());
		replyHint = "@" + replybean.getNick() + " ";
		// The theme-blue @nickname hint shows which reply is targeted until one of the reset paths
		// puts back the default hint.
		etDiscuss.setHintTextColor(ContextCompat.getColor(mContext, R.color.theme_blue));
		etDiscuss.setHint(replyHint);

	}

	@Override
	public void onBackPressed() {
		// Back closes an open face panel first. The screen closes only when the panel is already
		// hidden.
		if (llFaceContainer.getVisibility() == View.VISIBLE) {
			etDiscuss.clearFocus();
			llFaceContainer.setVisibility(View.GONE);
			if (!keyboardVisible && TextUtils.isEmpty(etDiscuss.getText().toString().trim())) {
				etDiscuss.setHintTextColor(ContextCompat.getColor(mContext, R.color.font_a2));
				etDiscuss.setHint(getString(R.string.send_msg_edit_hint));
				replyToSubCommentId = null;
				replyHint = null;
			}
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * 发布评论
	 */
	private void sendComment(final String content) {
		showLoadWindow("正在提交中...");
		tvSendComment.setEnabled(false);
		// With no reply picked, the text is posted to the header comment through parentCommentId.
		// Otherwise it goes to the picked reply.
		if (replyToSubCommentId == null) {
			mAPIService.replyParentComment(parentCommentId, content).enqueue(new HttpCallback<BaseResponse<DiscussReplyBean.DataBean>>() {

				@Override
				public void onError(int code, String errorMsg) {
					hideLoadWindow();
					tvSendComment.setEnabled(true);
					Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onSuccess(Call<BaseResponse<DiscussReplyBean.DataBean>> call, BaseResponse<DiscussReplyBean.DataBean> body) {
					if (llFaceContainer.getVisibility() == View.VISIBLE) {
						llFaceContainer.setVisibility(View.GONE);
					}
					etDiscuss.clearFocus();
					etDiscuss.setText("");
					tvSendComment.setEnabled(true);
					DiscussReplyBean.DataBean reply = body.getData();
					if (reply != null) {
						// The new reply is added locally from the response instead of reloading
						// the page. Nothing is added if the response has no data.
						appendReply(reply);
					}
					etDiscuss.clearFocus();
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow((etDiscuss).getWindowToken(), 0);//隐藏键盘
					}
					hideLoadWindow();
				}
			});
		} else {
			mAPIService.replyParentSubComment(replyToSubCommentId, content).enqueue(new HttpCallback<BaseResponse<DiscussReplyBean.DataBean>>() {

				@Override
				public void onError(int code, String errorMsg) {
					hideLoadWindow();
					tvSendComment.setEnabled(true);
					Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onSuccess(Call<BaseResponse<DiscussReplyBean.DataBean>> call, BaseResponse<DiscussReplyBean.DataBean> body) {
					if (llFaceContainer.getVisibility() == View.VISIBLE) {
						llFaceContainer.setVisibility(View.GONE);
					}
					etDiscuss.clearFocus();
					// The reply target is used for one send only, so the next text goes to the
					// parent comment unless another reply is picked.
					replyToSubCommentId = null;
					replyHint = null;
					etDiscuss.setText("");
					tvSendComment.setEnabled(true);
					DiscussReplyBean.DataBean reply = body.getData();
					if (reply != null) {
						appendReply(reply);
					}
					etDiscuss.clearFocus();
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow((etDiscuss).getWindowToken(), 0);//隐藏键盘
					}
					hideLoadWindow();
				}
			});
		}
	}

	private void appendReply(DiscussReplyBean.DataBean reply) {
		// Missing delete and like fields default to "0" so the row built from this reply has
		// values to show.
		if (reply.getIsdel()==null) {
			reply.setIsdel("0");
		}
		if (reply.getLike() == null) {
			reply.setLike("0");
		}
		discussList.add(reply);
		adapter.notifyDataSetChanged();
		// The index comes from the adapter's count, so the list scrolls down toward the newly
		// added reply at the end.
		lvNormalDiscuss.setSelection(adapter.getCount() - 1);
	}


}
