/*
 * Builds a study-trace screen: a pie chart of each module's share, a grid of modules, overall
 * question count, correct rate and beat percentage, and a bar chart of weekly totals. initHolder
 * creates the shared lists, and initData hands subjectIndexes to the grid adapter, so the list
 * must already exist when initData runs. loadData starts two requests at once, and each callback
 * sets its own flag, so whichever finishes second ends the pull-to-refresh and hides the loading
 * window. The module response feeds handlePieData, which fills the grid, pie and bottom texts. The
 * practice response feeds updateBarChart. Choosing a time range in the dialog changes timePattern
 * for the module request and reloads, while the bar request always asks for "week".
 */
package com.valrira.primaryhpc.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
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
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.QuestionBankSActivity;
import com.valrira.primaryhpc.adapter.GridViewModuleAdapter;
import com.valrira.primaryhpc.adapter.GridViewTimeChooseAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.ModuleDoQuestionBean;
import com.valrira.primaryhpc.bean.ModuleQuestionInfoBean;
import com.valrira.primaryhpc.bean.SubjectIndexData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.MPChartHelper;
import com.valrira.primaryhpc.view.MyGridView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 测试轨迹fragment
 */

public class TestOrbitFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * ccvBgChart only draws placeholder bars through setNoDataBarchart; the real totals go to
     * ccvTestNum.
     */
    @BindView(R.id.ccv_bg_chart)
    public BarChart ccvBgChart;
    @BindView(R.id.ccv_test_num)
    public BarChart ccvTestNum;
    @BindView(R.id.chart_testCount_Pie)
    public PieChart chartTestCountPie;
    @BindView(R.id.gv_subject)
    public MyGridView gvSubject;
    @BindView(R.id.tv_subject)
    public TextView tvSubject;
    // 做题数
    @BindView(R.id.tv_complete_question_num)
    public TextView tvCompleteQuestionNum;
    // 正确率
    @BindView(R.id.tv_right_rate)
    public TextView tvRightRate;
    // 做题时间
    @BindView(R.id.tv_do_queation_time)
    public TextView tvDoQueationTime;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;

    // 全部科目做题数
    @BindView(R.id.tv_total_complete_question_num)
    public TextView tvTotalCompleteQuestionNum;
    // 全部科目正确率
    @BindView(R.id.tv_total_tight_rate)
    public TextView tvTotalTightRate;
    // 全部科目击败学生数
    @BindView(R.id.tv_beat_student_percent)
    public TextView tvBeatStudentPercent;
    //时间选择器
    @BindView(R.id.tv_time_choose)
    public TextView tvTimeChoose;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    // 跳转按钮
    @BindView(R.id.ll_check_last_study_report)
    public LinearLayout llCheckLastStudyReport;
    /**
     * Holds the same list object as subjectIndexes, which is why that list is cleared and refilled
     * in place rather than replaced.
     */
    private GridViewModuleAdapter moduleAdapter;

    /**
     * Totals of chart entries 1 onward; entry 0 only takes part in the color thresholds.
     */
    private List<Float> barValues;
    // bar图颜色集合
    private List<Integer> barColors;
    // bar图所有背景色
    private List<Integer> noDataColors;
    // 所有时间
    private List<String> weekDays;
    /**
     * Read from R.color.nodata_color; used for the empty pie and the placeholder bars.
     */
    private int noDataColor;
    /**
     * Never reset in the shown code, so it only grows and keeps the largest bar total seen since
     * the fragment was created.
     */
    private float maxBarValue;

    private String[] timeOptions;
    private String[] timePatterns;
    /**
     * Replaced by the timePatterns entry at the same index as the label chosen in the dialog.
     */
    private String timePattern = "week";

    /**
     * moduleBgResIds holds drawable names resolved with getIdentifier, and moduleColors holds
     * color strings for Color.parseColor; both are indexed by module position.
     */
    private String[] moduleBgResIds;
    private String[] moduleColors;

    /**
     * Join flags for the two parallel requests; loadData resets both before sending.
     */
    private boolean moduleInfoLoaded = false;
    private boolean doQuestionLoaded = false;

    private List<SubjectIndexData> subjectIndexes;
    /**
     * Maps pie slice index to position in subjectIndexes, because zero-share modules get no slice.
     * Shares [20, 0, 80] give pieIndexes [0, 2], so grid position 2 maps to slice 1.
     */
    private List<Integer> pieIndexes;
    private ModuleQuestionInfoBean questionInfo;
    private ModuleDoQuestionBean doQuestionData;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_test_orbit, container, false);
    }

    @Override
    public void bindListener() {
        // Returns false so the chart still handles the touch itself after the parent is told not
        // to intercept.
        chartTestCountPie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当触摸饼状图时，父控件停止滑动
                chartTestCountPie.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        chartTestCountPie.setOnChartValueSelectedListener(new ValueTouchListener());
        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches for the slice that maps to the clicked grid position. A zero-share
                // module has no slice, so nothing is highlighted. Passing true makes the chart
                // notify ValueTouchListener, which updates the bottom texts.
                int length = pieIndexes.size();
                for (int i = 0; i < length; i++) {
                    if (pieIndexes.get(i) == position) {
                        chartTestCountPie.highlightValue(new Highlight(i, subjectIndexes.get(position).getModuleValue(), 0), true);
                    }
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
                Intent intent = new Intent(mContext, QuestionBankSActivity.class);
                intent.putExtra("subject", 2);
                startActivity(intent);
            }
        });

    }

    // 获取饼状图每项的值
    public void handlePieData() {

        // Cleared in place because moduleAdapter displays this same list object.
        subjectIndexes.clear();
        pieIndexes.clear();
        List<Float> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<ModuleQuestionInfoBean.ModulesBean> list = new ArrayList<>();
        // Modules take colors and backgrounds in this map's iteration order.
        Set<Map.Entry<String, ModuleQuestionInfoBean.ModulesBean>> entries = questionInfo.getModules().entrySet();
        for (Map.Entry<String, ModuleQuestionInfoBean.ModulesBean> entry : entries) {
            ModuleQuestionInfoBean.ModulesBean modulesBean = entry.getValue();
            String name = modulesBean.getName();
            // This module name is displayed with a shorter label; the same substitution appears in
            // the bottom text and the slice listener.
            if (name.equals("趣味思维数学")) {
                // Float.parseFloat throws if the server's percent is null or not numeric.
                SubjectIndexData item = new SubjectIndexData(modulesBean, "趣味数学", Float.parseFloat(modulesBean.getPercent()));
                subjectIndexes.add(item);
            } else {
                SubjectIndexData item = new SubjectIndexData(modulesBean, modulesBean.getName(), Float.parseFloat(modulesBean.getPercent()));
                subjectIndexes.add(item);
            }
        }
        int size = entries.size();

        // size equals subjectIndexes.size(), since each entry added exactly one item above.
        for (int i = 0; i < size; i++) {
            // With up to 6 modules each gets its own background and color by index, so both arrays
            // need at least that many entries. With 7 or more, every module uses entry 0.
            if (entries.size() < 7) {
                // 将背景id和背景色赋值
                subjectIndexes.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgResIds[i], "drawable", mContext.getPackageName()));
                subjectIndexes.get(i).setModuleColor(Color.parseColor(moduleColors[i]));
            } else {
                subjectIndexes.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgResIds[0], "drawable", mContext.getPackageName()));
                subjectIndexes.get(i).setModuleColor(Color.parseColor(moduleColors[0]));
            }
            float moduleValue = subjectIndexes.get(i).getModuleValue();
            // Zero-share modules stay in the grid but are left out of the pie. values, colors,
            // pieIndexes and list grow together, so their indexes line up.
            if (moduleValue != 0) {
                values.add(moduleValue);
                colors.add(subjectIndexes.get(i).getModuleColor());
                pieIndexes.add(i);
                list.add(subjectIndexes.get(i).getTestModuleBean());
            }
        }
        moduleAdapter.notifyDataSetChanged();

        // With no nonzero share, touch is disabled and the placeholder pie is drawn instead.
        if (values.size() != 0) {
            chartTestCountPie.setTouchEnabled(true);
            MPChartHelper.setPieChart(chartTestCountPie, values, colors, false, true);
            // Slice 0 is preselected; the bottom texts for it are set directly below from
            // list.get(0), which is the same module.
            chartTestCountPie.highlightValue(new Highlight(0, values.get(0), 0));
        } else {
            chartTestCountPie.setTouchEnabled(false);
            MPChartHelper.setNoDataPiechart(chartTestCountPie, noDataColor);
        }

        // 更新底部正确率
        if (list.size() != 0) {
            ModuleQuestionInfoBean.ModulesBean modulesBean = list.get(0);
            tvCompleteQuestionNum.setText(String.valueOf(modulesBean.getCount()));
            tvRightRate.setText(String.valueOf(modulesBean.getRight_percent()));
            // Locale.ENGLISH keeps a dot as the decimal separator: a timelen of 12.5 shows
            // "12.50".
            tvDoQueationTime.setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(modulesBean.getTimelen())));
            // A percent of "33.6" rounds to 34 and shows "34%".
            tvPercent.setText(Math.round(Float.parseFloat(modulesBean.getPercent())) + "%");
            if (modulesBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(modulesBean.getName());
            }
        } else {
            // No nonzero module: counts show zero, and the share and subject are cleared.
            tvCompleteQuestionNum.setText("0");
            tvRightRate.setText("0");
            tvDoQueationTime.setText("0");
            tvPercent.setText("--");
            tvSubject.setText("");
        }

    }

    @Override
    public void initData() {
        timeOptions = getResources().getStringArray(R.array.arrTime);
        timePatterns = getResources().getStringArray(R.array.arrTimePattern);

        moduleBgResIds = getResources().getStringArray(R.array.moduleCircleBgResId);
        moduleColors = getResources().getStringArray(R.array.moduleColorStr);
        moduleAdapter = new GridViewModuleAdapter(mContext, subjectIndexes);
        gvSubject.setAdapter(moduleAdapter);
        // First load on creation; later loads come from the refresh layout and the time dialog.
        loadData(false);
    }

    @Override
    public void initHolder(View view) {
        crlRefresh.setOnRefreshListener(this);
        noDataColors = new ArrayList<>();
        noDataColor = ContextCompat.getColor(mContext, R.color.nodata_color);
        noDataColors.add(noDataColor);
        MPChartHelper.setNoDataPiechart(chartTestCountPie, noDataColor);

        // Labels for the week axis, derived from the stored request time; recomputed on each
        // successful practice response.
        weekDays = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()));
        // Draws empty placeholder bars with a maximum of 0 until data arrives.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekDays, noDataColors, 0);
        barColors = new ArrayList<>();
        barValues = new ArrayList<>();
        subjectIndexes = new ArrayList<>();
        pieIndexes = new ArrayList<>();
    }

    /**
     * 加载数据
     */
    public void loadData(final boolean isRefresh) {
        // Both flags are reset so each load waits for its own two responses before finishing the
        // refresh.
        moduleInfoLoaded = false;
        doQuestionLoaded = false;
        showLoadWindow("努力加载中...");
        // 获取各模块信息
        mAPIService.getModuleQuestionInfoData(ConstantData.APP_USE_DEVICE_ID, timePattern).enqueue(new HttpCallback<BaseResponse<ModuleQuestionInfoBean>>() {

            @Override
            public void onError(int code, String msg) {
                // The flag is set even on failure so the other callback can still close the
                // loading window.
                moduleInfoLoaded = true;
                if (doQuestionLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ModuleQuestionInfoBean>> call, BaseResponse<ModuleQuestionInfoBean> response) {
                moduleInfoLoaded = true;
                questionInfo = response.getData();
                // A zero count shows "--" for both totals and skips the division.
                int count = questionInfo.getAmount().getCount();
                if (count != 0) {
                    tvTotalCompleteQuestionNum.setText(String.valueOf(count));
                    // The count check above avoids dividing by zero. Right 2 and count 3 give
                    // 66.666…, formatted as "66.67" in the default locale.
                    float percent_do_right = 100f * questionInfo.getAmount().getRight() / questionInfo.getAmount().getCount();
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    String percent = numberFormat.format(percent_do_right);
                    percent = percent + "%";
                    SpannableString percentSS = new SpannableString(percent);
                    // Only the trailing "%" is recolored and set to 15 dp, because the span covers
                    // just the last character.
                    percentSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_a2)), percent.length() - 1, percent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    percentSS.setSpan(new AbsoluteSizeSpan(15,true), percent.length() - 1, percent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvTotalTightRate.setText(percentSS);
                } else {
                    tvTotalCompleteQuestionNum.setText("--");
                    tvTotalTightRate.setText("--");
                }
                // The double is turned into text with its default string form, so 12.5 becomes
                // "12.5%". A value of 0 shows "--".
                double percent_beat_student = questionInfo.getAmount().getBeat();
                if (percent_beat_student != 0) {
                    String percent_beat_student_str = percent_beat_student + "%";
                    SpannableString percent_beat_student_ss = new SpannableString(percent_beat_student_str);
                    percent_beat_student_ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_a2)), percent_beat_student_str.length() - 1, percent_beat_student_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    percent_beat_student_ss.setSpan(new AbsoluteSizeSpan(15,true), percent_beat_student_str.length() - 1, percent_beat_student_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvBeatStudentPercent.setText(percent_beat_student_ss);
                } else {
                    tvBeatStudentPercent.setText("--");
                }
                // 获取饼状图各项的值，以及对应的每项的颜色值，并将背景Resid和背景值保存
                handlePieData();
                // The module request finishes the refresh only if the practice request already
                // returned; otherwise that callback does it.
                if (doQuestionLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });
        // 获取做题数和正确率
        mAPIService.getModuleDoQuestionData(ConstantData.APP_USE_DEVICE_ID, "week").enqueue(new HttpCallback<BaseResponse<ModuleDoQuestionBean>>() {

            @Override
            public void onError(int code, String msg) {
                // Sets its flag before checking the other one, matching the module callbacks, so
                // the second responder always closes the loading window.
                doQuestionLoaded = true;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                if (moduleInfoLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse<ModuleDoQuestionBean>> call, BaseResponse<ModuleDoQuestionBean> response) {
                doQuestionLoaded = true;
                weekDays = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()));
                doQuestionData = response.getData();
                // updateBarChart reads doQuestionData, so the assignment must come first.
                updateBarChart();
                if (moduleInfoLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });
    }

    private void updateBarChart() {
        barValues.clear();
        barColors.clear();
        // On a null or empty chart the lists are cleared and both bar charts keep what they last
        // drew.
        if (doQuestionData.getChart() == null || doQuestionData.getChart().size() == 0) {
            return;
        }
        List<ModuleDoQuestionBean.ChartBean> chart = doQuestionData.getChart();
        // max is seeded from entry 0, but the loop starts at 1, so entry 0 raises the thresholds
        // without getting a bar. Totals [30, 6, 12, 24] give bars [6, 12, 24] and max 30.
        float max = Float.valueOf(chart.get(0).getTotal());
        int length = doQuestionData.getChart().size();
        for (int i = 1; i < length; i++) {
            ModuleDoQuestionBean.ChartBean bean = doQuestionData.getChart().get(i);
            Float value = Float.valueOf(bean.getTotal());
            barValues.add(value);
            if (value > max) {
                max = value;
            }
        }
        int barValuesSize = barValues.size();
        for (int i = 0; i < barValuesSize; i++) {
            if (maxBarValue < barValues.get(i)) {
                maxBarValue = barValues.get(i);
            }
            float value = barValues.get(i);
            // Thresholds are a third and two thirds of max. With max 30, 6 takes the first color,
            // 12 the second and 24 the third. A total of 0 is not greater than 0, so it falls
            // through to the third color.
            if (value > 0 && value <= max / 3) {
                barColors.add(Color.parseColor("#A492F1"));
            } else if (value > max / 3 && value <= max * 2 / 3) {
                barColors.add(Color.parseColor("#9FD4FD"));
            } else {
                barColors.add(Color.parseColor("#AAEFFF"));
            }
        }
        // The placeholder bars are scaled to maxBarValue, and the real bars are drawn over the
        // same week labels.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekDays, noDataColors, maxBarValue);
        MPChartHelper.setBarChart(ccvTestNum, weekDays, barValues, 0, null, barColors, true, true);
    }

    /**
     * 饼状图点击监听
     */
    public class ValueTouchListener implements OnChartValueSelectedListener {

        /**
         * Private constructor, so only this fragment creates the listener, as bindListener does.
         */
        private ValueTouchListener() {
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // An empty bean is the fallback when no module's share equals the selected value.
            ModuleQuestionInfoBean.ModulesBean moduleBean = new ModuleQuestionInfoBean.ModulesBean();
            for (SubjectIndexData item : subjectIndexes) {
                // Matches by value rather than by index, so when two modules have the same share
                // the later one in the list wins.
                if (e.getY() == item.getModuleValue()) {
                    moduleBean = item.getTestModuleBean();
                }
            }
            tvCompleteQuestionNum.setText(String.valueOf(moduleBean.getCount()));
            tvRightRate.setText(String.valueOf(moduleBean.getRight_percent()));
            tvDoQueationTime.setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(moduleBean.getTimelen())));
            // Shows the slice's own value rounded, e.g. 49.6 becomes "50%".
            tvPercent.setText(Math.round(e.getY()) + "%");
            if (moduleBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(moduleBean.getName());
            }
        }

        @Override
        public void onNothingSelected() {
        }
    }

    /**
     * 显示时间选择dialog
     */
    private void showTimeChooseDialog() {
        // The dialog is shown first, and its content view is then set on the window it returned.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.alertdialog_time_choose);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is 84% of the display width, e.g. 1080 px gives 907 px.
        lp.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(lp);
        GridView gvTime = (GridView) window.findViewById(R.id.gv_time);
        // The current label is passed in so the adapter can mark the active choice.
        gvTime.setAdapter(new GridViewTimeChooseAdapter(mContext, timeOptions, tvTimeChoose.getText().toString()));
        gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both timeOptions and timePatterns, so the two arrays must line
                // up entry for entry.
                tvTimeChoose.setText(timeOptions[position]);
                timePattern = timePatterns[position];
                dialog.dismiss();
                loadData(false);

            }
        });
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh gesture reloads; the join flags call refreshComplete once both
        // requests have returned.
        loadData(true);
    }
}
