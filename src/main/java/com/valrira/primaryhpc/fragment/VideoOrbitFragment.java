/*
 * Statistics page that sends two requests on each load, one for per-module learning totals and one
 * for the week's daily watch minutes. It draws the replies into a pie, a module grid, two bar
 * charts and summary labels. loadData resets two flags and each callback sets its own, so
 * finishLoading ends the refresh only after both have answered, in either order. Module data lives
 * in position-matched lists, so a pie selection and a grid click both end in showModule.
 */
package com.valrira.primaryhpc.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.VideoHistoryActivity;
import com.valrira.primaryhpc.adapter.GridViewModuleAdapter;
import com.valrira.primaryhpc.adapter.GridViewTimeChooseAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.SubjectIndexData;
import com.valrira.primaryhpc.bean.VideoLearnInfoBean;
import com.valrira.primaryhpc.bean.VideoWatchTimeBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.MPChartHelper;
import com.valrira.primaryhpc.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * 视频统计: the videos watched per module (pie and grid) for the chosen time range, the minutes
 * watched on each day of the week (bars) and the totals.
 */
public class VideoOrbitFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.ccv_bg_chart)
    public BarChart ccvBgChart;
    @BindView(R.id.ccv_whatch_time)
    public BarChart ccvWhatchTime;
    @BindView(R.id.tv_time_choose)
    public TextView tvTimeChoose;
    @BindView(R.id.chart_videoCount_Pie)
    public PieChart chartVideoCountPie;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;
    @BindView(R.id.tv_subject)
    public TextView tvSubject;
    @BindView(R.id.tv_watched_video_num)
    public TextView tvWatchedVideoNum;
    @BindView(R.id.tv_not_watched_video_num)
    public TextView tvNotWatchedVideoNum;
    @BindView(R.id.tv_watched_video_time)
    public TextView tvWatchedVideoTime;
    @BindView(R.id.gv_subject)
    public MyGridView gvSubject;
    @BindView(R.id.tv_all_watched_video_num)
    public TextView tvAllWatchedVideoNum;
    @BindView(R.id.tv_all_watched_video_time)
    public TextView tvAllWatchedVideoTime;
    @BindView(R.id.tv_beat_student_percent)
    public TextView tvBeatStudentPercent;
    @BindView(R.id.ll_check_last_study_report)
    public LinearLayout llCheckLastStudyReport;

    private GridViewModuleAdapter moduleAdapter;
    /**
     * Grid items; modules holds the module of each at the same position.
     */
    private List<SubjectIndexData> subjectIndexes;
    /**
     * Refilled by handlePieData in the reply map's iteration order; showModule indexes into it by
     * grid position.
     */
    private List<VideoLearnInfoBean.ModulesBean> modules;
    /**
     * Grid position of each pie slice; modules with no videos watched have no slice.
     */
    private List<Integer> pieIndexes;
    /**
     * Reused across loads and cleared at the start of updateBarChart; barValues and barColors hold
     * one entry per day, in the same order.
     */
    private List<Float> barValues;
    private List<Integer> barColors;
    /**
     * One-colour list used for the background bar chart and the initial placeholder bars.
     */
    private List<Integer> noDataColors;
    /**
     * Day labels for the bars, built in initHolder and rebuilt on each watch-time reply.
     */
    private List<String> weekDays;
    private int noDataColor;

    private String[] timeOptions;
    private String[] timePatterns;
    /**
     * Range sent with the learning-info request only; it starts as "week" and is replaced by an
     * entry of timePatterns when a time option is chosen.
     */
    private String timePattern = "week";
    /**
     * moduleBgResIds holds drawable names resolved through getIdentifier, and moduleColors holds
     * colour strings for Color.parseColor; both are indexed by module position.
     */
    private String[] moduleBgResIds;
    private String[] moduleColors;

    /**
     * The load window and the refresh end once both requests have called back.
     */
    private boolean learnInfoLoaded;
    private boolean watchTimeLoaded;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_orbit, container, false);
    }

    @Override
    public void initHolder(View view) {
        crlRefresh.setOnRefreshListener(this);
        noDataColor = ContextCompat.getColor(mContext, R.color.nodata_color);
        noDataColors = new ArrayList<>();
        noDataColors.add(noDataColor);
        // The pie starts untouchable in its no-data state, and handlePieData turns touch off again
        // whenever no module has videos watched.
        chartVideoCountPie.setTouchEnabled(false);
        MPChartHelper.setNoDataPiechart(chartVideoCountPie, noDataColor);
        // Week labels come from the day of the week of the token store's request time; the
        // background chart starts with a top of 0 until watch-time data arrives.
        weekDays = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()));
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekDays, noDataColors, 0);
        subjectIndexes = new ArrayList<>();
        modules = new ArrayList<>();
        pieIndexes = new ArrayList<>();
        barValues = new ArrayList<>();
        barColors = new ArrayList<>();
    }

    @Override
    public void initData() {
        timeOptions = getResources().getStringArray(R.array.arrTime);
        timePatterns = getResources().getStringArray(R.array.arrTimePattern);
        moduleBgResIds = getResources().getStringArray(R.array.moduleCircleBgResId);
        moduleColors = getResources().getStringArray(R.array.moduleColorStr);
        moduleAdapter = new GridViewModuleAdapter(mContext, subjectIndexes);
        gvSubject.setAdapter(moduleAdapter);
        // false shows the blocking load window; a pull refresh passes true and skips it.
        loadData(false);
    }

    @Override
    public void bindListener() {
        chartVideoCountPie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当触摸饼状图时，父控件停止滑动
                chartVideoCountPie.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the chart still handle the touch for slice selection.
                return false;
            }
        });
        chartVideoCountPie.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The highlight's x is the slice index, and pieIndexes maps it to a grid position.
                // For example, slices for modules 0 and 2 give pieIndexes [0, 2], so slice 1 shows
                // module 2.
                showModule(pieIndexes.get((int) h.getX()));
            }

            @Override
            public void onNothingSelected() {
            }
        });
        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A module that has a slice is selected by highlighting that slice with the
                // listener call enabled (the true argument), which then calls showModule. A module
                // without a slice is shown directly.
                int slice = pieIndexes.indexOf(position);
                if (slice >= 0) {
                    // The highlight's x is the slice index, and its y is the module's value.
                    chartVideoCountPie.highlightValue(new Highlight(slice, subjectIndexes.get(position).getModuleValue(), 0), true);
                } else {
                    showModule(position);
                }
            }
        });
        tvTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeChooseDialog();
            }
        });
        llCheckLastStudyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, VideoHistoryActivity.class));
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isRefresh) {
        // Both flags are cleared first, so finishLoading waits for both callbacks of this load.
        learnInfoLoaded = false;
        watchTimeLoaded = false;
        if (!isRefresh) {
            showLoadWindow("努力加载中...");
        }
        // The learning info uses the chosen range, but the watch-time request below always asks
        // for "week", so the bars do not follow the range choice.
        mAPIService.getVideoLearnInfoData(ConstantData.APP_USE_DEVICE_ID, timePattern).enqueue(new HttpCallback<BaseResponse<VideoLearnInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                // A reply after the fragment is detached is dropped before any view or resource is
                // touched.
                if (!isAdded()) return;
                // An error still sets its flag, so a failed request cannot keep the load window
                // open.
                learnInfoLoaded = true;
                finishLoading();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoLearnInfoBean>> call, BaseResponse<VideoLearnInfoBean> response) {
                // a reply after the page has gone is dropped
                if (!isAdded()) return;
                learnInfoLoaded = true;
                VideoLearnInfoBean info = response.getData();
                VideoLearnInfoBean.AmountBean amount = info.getAmount();
                // A watched count of zero shows dashes for both totals, whatever the minutes are.
                // Minutes are printed with two decimals in the English locale, for example 12.5 as
                // 12.50.
                if (amount != null && amount.getWatched() != 0) {
                    tvAllWatchedVideoNum.setText(String.valueOf(amount.getWatched()));
                    tvAllWatchedVideoTime.setText(String.format(Locale.ENGLISH, "%.2f", amount.getTimelen()));
                } else {
                    tvAllWatchedVideoNum.setText("--");
                    tvAllWatchedVideoTime.setText("--");
                }
                if (amount != null && amount.getBeat() != 0) {
                    // beat is printed as Java's default double text, so 35.5 shows as 35.5% and 40
                    // as 40.0%.
                    tvBeatStudentPercent.setText(amount.getBeat() + "%");
                } else {
                    tvBeatStudentPercent.setText("--");
                }
                handlePieData(info.getModules());
                finishLoading();
            }
        });
        mAPIService.getVideoWatchTimeData(ConstantData.APP_USE_DEVICE_ID, "week").enqueue(new HttpCallback<BaseResponse<VideoWatchTimeBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                watchTimeLoaded = true;
                finishLoading();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoWatchTimeBean>> call, BaseResponse<VideoWatchTimeBean> response) {
                if (!isAdded()) return;
                watchTimeLoaded = true;
                // Week labels are recomputed from the token store's current request time before
                // the bars are drawn.
                weekDays = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()));
                updateBarChart(response.getData().getChart());
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // The second callback to arrive, success or error, does the clean-up.
        if (learnInfoLoaded && watchTimeLoaded) {
            crlRefresh.refreshComplete();
            hideLoadWindow();
        }
    }

    /**
     * Fills the grid with every module and the pie with those that have videos watched, and shows
     * the first of those below.
     */
    private void handlePieData(Map<String, VideoLearnInfoBean.ModulesBean> moduleMap) {
        // All three lists are cleared together so positions in modules, subjectIndexes and
        // pieIndexes keep matching.
        subjectIndexes.clear();
        modules.clear();
        pieIndexes.clear();
        List<Float> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (moduleMap != null) {
            // Map iteration order decides both grid order and colour assignment; a null map leaves
            // the grid empty.
            modules.addAll(moduleMap.values());
        }
        for (int i = 0; i < modules.size(); i++) {
            VideoLearnInfoBean.ModulesBean module = modules.get(i);
            // percent must parse as a float, or NumberFormatException is thrown; the parsed value
            // becomes the module value and slice size, for example "25.5" gives 25.5.
            SubjectIndexData item = new SubjectIndexData(null, module.getName(), Float.parseFloat(module.getPercent()));
            // Modules beyond the colour list take its first entry.
            int style = i < moduleColors.length ? i : 0;
            // The drawable-name array is indexed with the same style, so it must be at least as
            // long as moduleColors.
            item.setModuleBgResId(getResources().getIdentifier(moduleBgResIds[style], "drawable", mContext.getPackageName()));
            item.setModuleColor(Color.parseColor(moduleColors[style]));
            subjectIndexes.add(item);
            // Only modules with a non-zero value get a slice; pieIndexes records their grid
            // positions in slice order.
            if (item.getModuleValue() != 0) {
                values.add(item.getModuleValue());
                colors.add(item.getModuleColor());
                pieIndexes.add(i);
            }
        }
        moduleAdapter.notifyDataSetChanged();
        if (values.size() != 0) {
            MPChartHelper.setPieChart(chartVideoCountPie, values, colors, false, true);
            // Slice 0 is highlighted without the listener argument, so its module is shown by the
            // direct showModule call that follows.
            chartVideoCountPie.highlightValue(new Highlight(0, values.get(0), 0));
            showModule(pieIndexes.get(0));
        } else {
            chartVideoCountPie.setTouchEnabled(false);
            MPChartHelper.setNoDataPiechart(chartVideoCountPie, noDataColor);
            // If there are modules but none has videos watched, the first module's figures are
            // still shown under the empty pie.
            if (!modules.isEmpty()) {
                showModule(0);
            } else {
                // With no modules at all, the detail labels reset to zeros, a dash and an empty
                // subject.
                tvWatchedVideoNum.setText("0");
                tvNotWatchedVideoNum.setText("0");
                tvWatchedVideoTime.setText("0");
                tvPercent.setText("--");
                tvSubject.setText("");
            }
        }
    }

    /**
     * Shows the module at the grid position below the pie.
     */
    private void showModule(int position) {
        VideoLearnInfoBean.ModulesBean module = modules.get(position);
        tvSubject.setText(module.getName());
        // The percent is rounded to a whole number, so "33.6" shows as 34%.
        tvPercent.setText(Math.round(Float.parseFloat(module.getPercent())) + "%");
        tvWatchedVideoNum.setText(String.valueOf(module.getWatched()));
        tvNotWatchedVideoNum.setText(String.valueOf(module.getUnwatched()));
        tvWatchedVideoTime.setText(String.format(Locale.ENGLISH, "%.2f", module.getTimelen()));
    }

    /**
     * One bar per day, coloured by its third of the week's largest value, over a background of
     * bars as high as the largest.
     */
    private void updateBarChart(List<VideoWatchTimeBean.ChartBean> chart) {
        barValues.clear();
        barColors.clear();
        // An empty or missing chart returns before either chart is redrawn, so both keep what they
        // last showed.
        if (chart == null || chart.size() == 0) {
            return;
        }
        float max = 0;
        for (VideoWatchTimeBean.ChartBean bean : chart) {
            // total must parse as a float; max ends as the largest daily value, or 0 when no value
            // is positive.
            float value = Float.valueOf(bean.getTotal());
            barValues.add(value);
            if (value > max) {
                max = value;
            }
        }
        for (float value : barValues) {
            // With max 90, values in (0, 30] get the first colour, values in (30, 60] the second,
            // and values above 60 the third. Days with 0 also fall through to the third.
            if (value > 0 && value <= max / 3) {
                barColors.add(Color.parseColor("#A492F1"));
            } else if (value > max / 3 && value <= max * 2 / 3) {
                barColors.add(Color.parseColor("#9FD4FD"));
            } else {
                barColors.add(Color.parseColor("#AAEFFF"));
            }
        }
        // The background chart is redrawn with max as its bar height, so it scales with this
        // week's largest value.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekDays, noDataColors, max);
        MPChartHelper.setBarChart(ccvWhatchTime, weekDays, barValues, 0, null, barColors, true, true);
    }

    /**
     * 显示时间选择dialog
     */
    private void showTimeChooseDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        // The dialog is shown first, so the custom content set next replaces the layout
        // AlertDialog installs when it is created.
        dialog.show();
        window.setContentView(R.layout.alertdialog_time_choose);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 84% of the screen width; the height is left as the window gives it.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.84);
        window.setAttributes(lp);
        GridView gvTime = (GridView) window.findViewById(R.id.gv_time);
        gvTime.setAdapter(new GridViewTimeChooseAdapter(mContext, timeOptions, tvTimeChoose.getText().toString()));
        gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvTimeChoose.setText(timeOptions[position]);
                // timeOptions and timePatterns are parallel arrays: the label shown and the range
                // sent share one position.
                timePattern = timePatterns[position];
                dialog.dismiss();
                // A new range reloads both requests behind the load window.
                loadData(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // true skips the load window; finishLoading ends the refresh indicator once both replies
        // are in.
        loadData(true);
    }
}
