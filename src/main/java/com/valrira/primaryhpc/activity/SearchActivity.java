/*
 * Activity for keyword search that shows the saved search history, a set of hot keywords, and the
 * chapter and video results of a search. initView creates the backing lists and hands each one to
 * its adapter. initData then uses those lists to fill the history from a comma-separated string in
 * ValueStore and requests the hot keywords, so initView must run first. A search can start from
 * the keyboard's search action, a history row, or a hot keyword in either the grid or the
 * RecyclerView. Each path calls searchKeyword, whose success callback saves the keyword to history
 * and refills the result lists, or shows a blank layout with suggestions when nothing matches.
 * Tapping a result or a suggestion opens VideoDetailActivity with its ids passed as strings.
 */
package com.valrira.primaryhpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvHotSearchAdapter;
import com.valrira.primaryhpc.adapter.RvSearchSuggestAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.HotSearchBean;
import com.valrira.primaryhpc.bean.KeywordSearchBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.listener.OnRecylerViewItemClickListener;
import com.valrira.primaryhpc.utils.RecyclerViewDivider;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.MyGridView;
import com.valrira.primaryhpc.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class SearchActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife from ids in the activity_search layout; they are null until
     * binding has run, so the listeners and watcher below may only touch them after that.
     */
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.edit_course)
    public EditText editCourse;
    @BindView(R.id.icon_delete)
    public IconTextView iconDelete;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.RelativeLayout1)
    public RelativeLayout RelativeLayout1;
    @BindView(R.id.listview_chapter)
    public MyListView listviewChapter;
    @BindView(R.id.view_search)
    public View viewSearch;
    @BindView(R.id.listview_video)
    public MyListView listviewVideo;
    @BindView(R.id.grid_search_history)
    public MyListView gridSearchHistory;
    @BindView(R.id.grid_search_hot)
    public MyGridView gridSearchHot;
    @BindView(R.id.rv_hot_search)
    public RecyclerView rvHotSearch;
    @BindView(R.id.rv_suggest)
    public RecyclerView rvSuggest;

    @BindView(R.id.image_clear)
    public ImageView imageClear;

    @BindView(R.id.layout_chapter)
    public RelativeLayout layoutChapter;
    @BindView(R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(R.id.layout_history)
    public LinearLayout layoutHistory;
    @BindView(R.id.layout_blank)
    public RelativeLayout layoutBlank;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.layout_unsearch)
    public LinearLayout layoutUnsearch;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.icon_course)
    public IconTextView iconCourse;

    /**
     * Each adapter wraps the exact list it is given, so clearing or adding to chapterItems or
     * videoItems changes what is shown once notifyDataSetChanged is called.
     */
    private Adapter_title chapterAdapter, videoAdapter;
    /**
     * suggestItems must stay an ArrayList, because initView casts it to ArrayList when building
     * the suggestion adapter.
     */
    private List<BindData> chapterItems, videoItems, suggestItems;
    private RvSearchSuggestAdapter suggestAdapter;
    /**
     * The same list backs both keywordAdapter (grid) and hotSearchAdapter (RecyclerView), and the
     * click listeners of both look up keywords by position in it.
     */
    private List<String> hotKeywords;//热门搜索
    /**
     * Filled only once in initData; searches made on this screen update historyBuilder and the
     * stored string, but not this list.
     */
    private List<BindData> historyItems;//历史搜索
    private Adapterkeywords keywordAdapter;
    /**
     * Comma-separated history text, loaded in initData and appended to in searchKeyword's success
     * callback, so initData must have run before any search succeeds.
     */
    private StringBuilder historyBuilder;
    private Adapter_title historyAdapter;
    private RvHotSearchAdapter hotSearchAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    //根据输入内容显示或隐藏清除按钮
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // Called on every edit, including the setText calls made by the clear button and the
        // history and hot keyword clicks.
        @Override
        public void afterTextChanged(Editable editable) {
            //编辑框不为空时显示清除按钮，否则隐藏
            if (editCourse.getText().toString() != null && !editCourse.getText().toString().equals("")) {
                imageClear.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the title bar
                // does not shift as text appears and disappears.
                imageClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 获取当前时间（秒）
     */
    private long currentTimeSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates, for example 1234567 ms gives 1234 s.
        return currentTimeMillis / 1000;
    }

    @Override
    public void initView() {
        // All backing lists are created before their adapters, since each adapter keeps the list
        // reference it receives.
        chapterItems = new ArrayList<>();
        videoItems = new ArrayList<>();
        chapterAdapter = new Adapter_title(this, chapterItems);
        listviewChapter.setAdapter(chapterAdapter);
        videoAdapter = new Adapter_title(this, videoItems);
        listviewVideo.setAdapter(videoAdapter);
        historyItems = new ArrayList<>();
        historyAdapter = new Adapter_title(this, historyItems);
        gridSearchHistory.setAdapter(historyAdapter);
        hotKeywords = new ArrayList<>();
        keywordAdapter = new Adapterkeywords(this, hotKeywords);
        gridSearchHot.setAdapter(keywordAdapter);

        // Shares hotKeywords with keywordAdapter, so a keyword added to the list is data for both
        // views.
        hotSearchAdapter = new RvHotSearchAdapter(this, hotKeywords);
        rvHotSearch.setAdapter(hotSearchAdapter);
        rvHotSearch.setLayoutManager(new GridLayoutManager(this, 4));//网格显示热门搜索

        suggestItems = new ArrayList<>();
        // The cast succeeds because suggestItems was just created as an ArrayList.
        suggestAdapter = new RvSearchSuggestAdapter(this, (ArrayList<BindData>) suggestItems);
        rvSuggest.setAdapter(suggestAdapter);
        rvSuggest.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //添加分割线
        rvSuggest.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void initData() {
        // Reads the stored history, defaulting to an empty string; searchKeyword writes it in the
        // form "a,b,c".
        String savedHistory = (String) ValueStore.get(mContext, "HISTORY_SEARCH", "");
        historyBuilder = new StringBuilder(savedHistory);
        String value = historyBuilder.toString();
        if (TextUtils.isEmpty(value)) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            // For example "math,english" splits into two rows. A value with no comma becomes a
            // single row, which is also what split would return for it. Note that split drops
            // trailing empty strings but keeps empty ones in the middle.
            if (value.contains(",")) {
                layoutHistory.setVisibility(View.VISIBLE);
                String keywords[] = value.split(",");
                for (String keyword : keywords) {
                    BindData bindData = new BindData();
                    bindData.setTitle(keyword);
                    historyItems.add(bindData);
                }
                historyAdapter.notifyDataSetChanged();
            } else {
                layoutHistory.setVisibility(View.VISIBLE);
                BindData bindData = new BindData();
                bindData.setTitle(value);
                historyItems.add(bindData);
                historyAdapter.notifyDataSetChanged();
            }
        }
        // The hot keywords request is asynchronous, so the history rows appear before the hot
        // keywords arrive.
        loadHotSearch();
    }

    /**
     * 请求热搜数据
     */
    private void loadHotSearch() {
        Call<BaseResponse<HotSearchBean>> apiResponseHotSearch = mAPIService.getHotSearchData(ConstantData.APP_SUBJECT_ID);
        apiResponseHotSearch.enqueue(new HttpCallback<BaseResponse<HotSearchBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                // On error only a toast is shown, and hotKeywords stays as it was.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<HotSearchBean>> call, BaseResponse<HotSearchBean> response) {
                // Appends without clearing, so a second call would repeat the keywords. Only the
                // grid adapter is notified here; the RecyclerView adapter receives the list
                // through upData when a search finds nothing.
                hotKeywords.addAll(response.getData().getHot_keywords());
                keywordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 搜索关键字
     *
     * @param keyword 搜索的关键字
     */
    private void searchKeyword(final String keyword) {
        // Sends the device id together with the keyword exactly as typed or tapped.
        Call<BaseResponse<KeywordSearchBean>> call = mAPIService.getKeywordSearchData(ConstantData.APP_USE_DEVICE_ID, keyword);
        call.enqueue(new HttpCallback<BaseResponse<KeywordSearchBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<KeywordSearchBean>> call, BaseResponse<KeywordSearchBean> response) {
                // The history string is a comma-separated list kept under "HISTORY_SEARCH". The
                // first keyword is stored bare, and later ones get a leading comma: "a", then
                // "a,b". A keyword is added only if it is not already one of the stored entries.
                if (TextUtils.isEmpty(historyBuilder)) {
                    historyBuilder.append(keyword);
                } else {
                    // The match is exact and case-sensitive. For example, with "a,b" stored,
                    // searching "b" leaves the string unchanged, while "B" gives "a,b,B". The
                    // history changes only when the request succeeds.
                    if (!Arrays.asList(historyBuilder.toString().split(",")).contains(keyword)) {
                        historyBuilder.append(",");
                        historyBuilder.append(keyword);
                    }
                }
                // The string is written back on every successful search, even when nothing was
                // appended.
                ValueStore.put(mContext, "HISTORY_SEARCH", historyBuilder.toString());

                KeywordSearchBean data = response.getData();
                // When the response has no data, nothing on screen changes, including
                // layoutUnsearch.
                if (data != null) {
                    List<KeywordSearchBean.ChaptersBean> chapters = data.getChapters();
                    List<KeywordSearchBean.VideosBean> videos = data.getVideos();

                    // The initial not-searched view is hidden as soon as a response with data
                    // arrives.
                    layoutUnsearch.setVisibility(View.GONE);
                    // Both lists are dereferenced here, so the response must supply them as lists,
                    // even if empty. When both are empty, the blank layout shows suggestions
                    // together with the hot keywords.
                    if (chapters.size() == 0 && videos.size() == 0) {
                        layoutBlank.setVisibility(View.VISIBLE);
                        List<KeywordSearchBean.SuggestBean> suggest = data.getSuggest();
                        suggestItems.clear();
                        for (KeywordSearchBean.SuggestBean suggestBean : suggest) {
                            BindData bindData = new BindData();
                            bindData.setTitle(suggestBean.getTitle());
                            // Server ids arrive as strings and are parsed to int; an id that is
                            // not numeric throws NumberFormatException inside the callback.
                            bindData.id = Integer.parseInt(suggestBean.getId());
                            suggestItems.add(bindData);
                        }
                        // upData receives the same suggestItems and hotKeywords lists that the
                        // click listeners index into.
                        suggestAdapter.upData(suggestItems);
                        hotSearchAdapter.upData(hotKeywords);
                    } else {
                        layoutBlank.setVisibility(View.GONE);
                    }

                    // Each section is shown only when it has rows. For example, 2 chapters and 0
                    // videos shows the chapter layout and hides the video and blank layouts.
                    if (chapters.size() != 0) {
                        layoutChapter.setVisibility(View.VISIBLE);
                    } else {
                        layoutChapter.setVisibility(View.GONE);
                    }
                    if (videos.size() != 0) {
                        layoutVideo.setVisibility(View.VISIBLE);
                    } else {
                        layoutVideo.setVisibility(View.GONE);
                    }

                    // The results replace those of an earlier search, whichever way it was started.
                    chapterItems.clear();
                    videoItems.clear();
                    for (KeywordSearchBean.ChaptersBean chapter : chapters) {
                        BindData bindData = new BindData();
                        bindData.setTitle(chapter.getTitle());
                        bindData.id = Integer.parseInt(chapter.getId());
                        chapterItems.add(bindData);
                    }
                    for (KeywordSearchBean.VideosBean video : videos) {
                        BindData bindData = new BindData();
                        bindData.setTitle(video.getTitle());
                        bindData.id = Integer.parseInt(video.getId());
                        // Video rows carry both their own id and a cid, and both are passed on
                        // when a row is opened.
                        bindData.cid = Integer.parseInt(video.getCid());
                        videoItems.add(bindData);
                    }
                    // Both adapters are notified only after both lists have been refilled.
                    chapterAdapter.notifyDataSetChanged();
                    videoAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void bindListener() {

        iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //清空输入框
        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires textWatcher, which hides this clear button again.
                editCourse.setText("");
            }
        });

//返回键
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Attached here so the clear button's visibility follows typing from this point on.
        editCourse.addTextChangedListener(textWatcher);

        editCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles the IME search action or a hardware Enter key. keyEvent is null for IME
                // actions, hence the null check before reading its key code.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (editCourse.getText().toString() != null && !editCourse.getText().toString().equals("")) {
                        // Empties the old results before the request; the adapters are not
                        // notified here, and the success callback clears and refills the lists
                        // again.
                        if (chapterItems != null || videoItems != null) {
                            chapterItems.removeAll(chapterItems);
                            videoItems.removeAll(videoItems);
                        }
                        searchKeyword(editCourse.getText().toString());
                        hideKeyboard();
                    } else {
                        // Empty input only shows a toast and sends no request.
                        Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the action, so the editor does not apply its default
                    // handling to it.
                    return true;
                }
                return false;
            }
        });
        listviewChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chapter's id is sent under the key "cid" as a string, for example id 12
                // becomes "12".
                final int cid = chapterItems.get(position).id;
                Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Video rows send their cid as "cid" and their own id as "vid".
                final int vid = videoItems.get(position).id;
                final int cid = videoItems.get(position).cid;
                Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid + "");
                bundle.putString("vid", vid + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        gridSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Runs the same search as typing would, then puts the keyword in the box, which
                // makes textWatcher show the clear button.
                BindData bindData = historyItems.get(position);
                searchKeyword(bindData.getTitle());
                editCourse.setText(bindData.getTitle());
                hideKeyboard();
            }
        });

        gridSearchHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes hotKeywords, the list that feeds this grid.
                String keyword = hotKeywords.get(position);
                searchKeyword(keyword);
                editCourse.setText(keyword);
                hideKeyboard();
            }
        });

        //为RecyclerView绑定点击事件
        rvHotSearch.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvHotSearch) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                //热门搜索的条目点击事件
                String keyword = hotKeywords.get(vh.getLayoutPosition());

                // Same flow as the hot keyword grid; getLayoutPosition is used as an index into
                // hotKeywords, the list shared with this RecyclerView's adapter.
                SearchActivity.this.searchKeyword(keyword);
                editCourse.setText(keyword);
                hideKeyboard();
            }
        });

        rvSuggest.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvSuggest) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // A suggestion opens the detail screen with its id under "cid", like a chapter
                // result.
                BindData bindData = suggestItems.get(vh.getLayoutPosition());
                final int cid = bindData.id;
                Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Hides the keyboard only when the input method is active and a focused view has a window
     * token; HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 标题列表adapter
     */
    public class Adapter_title extends ArrayAdapter<BindData> {


        /**
         * Caches the row's TextView so a recycled row skips findViewById.
         */
        public class ViewHolder {
            public TextView titleText;
        }

        /**
         * The resource id is 0 because getView inflates its own row layout and never uses the
         * ArrayAdapter default.
         */
        public Adapter_title(Context context, List<BindData> datalist) {
            super(context, 0, datalist);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_title, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);

                // Storing the holder as the view's tag is what lets the else branch reuse it when
                // the row is recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // getItem reads from the list passed to the constructor, which is one of the
            // activity's lists.
            BindData item = getItem(position);
            holder.titleText.setText(item.getTitle());

            return convertView;
        }

    }

    /**
     * 热门搜索adapter
     */
    public class Adapterkeywords extends ArrayAdapter<String> {


        /**
         * Caches the keyword TextView for recycled grid cells.
         */
        public class ViewHolder {
            public TextView keywordText;
        }

        /**
         * The resource id is 0 for the same reason as in Adapter_title: getView inflates
         * item_search_hotkeyword itself.
         */
        public Adapterkeywords(Context context, List<String> datalist) {
            super(context, 0, datalist);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_hotkeyword, null);
                holder.keywordText = (TextView) convertView.findViewById(R.id.tv_keyword);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String item = getItem(position);
            holder.keywordText.setText(item);

            return convertView;
        }

    }

    @Override
    public void onPause() {
        // Umeng page tracking: onPageEnd here pairs with onPageStart in onResume under the same
        // page name.
        MobclickAgent.onPageEnd("搜索页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("搜索页面");
        super.onResume();
    }

    /**
     * Row model shared by chapters, videos, history and suggestions. id is set only for results
     * and suggestions, and cid only for videos, so history rows keep the int default of 0.
     */
    public class BindData {
        public int cid;
        public int id;
        private String title;

        public void setTitle(String string) {
            title = string;
        }

        public String getTitle() {
            return title;
        }
    }

}
