/*
 * Shows a motivation simulation as two charts and a summary sentence. newInstance stores the
 * working days and work time in the arguments. onCreateView reads them into a Motivation.MODEL,
 * runs Motivation.excute once, and passes the same Result array to both chart builders after
 * setupChart has styled each chart. The first chart compares each day's subjectivity_hour with the
 * flat level total_work_hour / work_day_duration. The second groups work_hour and
 * today_subjectivity_hour for each day. The same two tests are then searched again to pick which
 * result string the text view shows.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jallevio.garakuta.math.Motivation;

import java.util.ArrayList;

/**
 * モチベーションのシミュレーション結果を表示する
 */
public class FragmentMotivation extends FragmentBaseLastPage {
    private final static String TAG = "FragmentMotivation";
    /**
     * mChart1 holds the subjective-time chart against the required level; mChart2 holds the
     * grouped real and subjective hours per day. Both are assigned only in onCreateView.
     */
    private CombinedChart mChart1;
    private CombinedChart mChart2;
    private AppCompatTextView mTextResult;
    private static final String ARG_WORKING_DAYS = "ARG_WORKING_DAYS";
    private static final String ARG_WORK_TIME = "ARG_WORK_TIME";

    public FragmentMotivation() {
    }

    /**
     * インスタンスを返す
     *
     * @param working_days 期限までのアクティブな稼働日数
     * @param work_time    作業に必要な時間
     * @return このフラグメントのインスタンス
     */
    public static FragmentMotivation newInstance(int working_days, int work_time) {
        // The values go through the argument Bundle, which the framework keeps when it recreates
        // the fragment, so onCreateView can read them back after recreation.
        FragmentMotivation fragment = new FragmentMotivation();
        Bundle args = new Bundle();
        args.putInt(ARG_WORKING_DAYS, working_days);
        args.putInt(ARG_WORK_TIME, work_time);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * チャートの共通設定
     *
     * @param chart 対象のチャート
     */
    private void setupChart(CombinedChart chart) {
        // Shared styling only; the data, the x-axis range and the custom legend are set later by
        // the two setData methods, so this must run first for each chart.
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGranularity(1f);
        leftAxis.setDrawLimitLinesBehindData(false);
        // Starts the left axis at zero so bar heights read from a common base instead of from an
        // automatic minimum.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Tap and drag highlighting are both off, so the charts are display-only.
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.getDescription().setText("");

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setWordWrapEnabled(true);
        // Starts a 100 ms vertical animation; calling it before data is set means the data
        // methods' invalidate does the actual drawing.
        chart.animateY(100);
    }


    /**
     * 作業開始日モチベーションのシミュレーションをセットする
     *
     * @param chart   設定対象のチャート
     * @param model   シミュレーション条件
     * @param results シミュレーション結果
     */
    private void setDataStartMotivation(CombinedChart chart, Motivation.MODEL model, Motivation.Result[] results) {
        // データセット作成
        ArrayList<BarEntry> barGraph = new ArrayList<>();
        // lineGraph holds the horizontal required-time line and barGraph holds one bar per
        // simulated day.
        ArrayList<Entry> lineGraph = new ArrayList<>();
        // Turns true at the first bar that reaches the required level, so at most one bar gets the
        // deadline icon.
        boolean is_first_icon = false;
        // The required subjective hours per day is an even split of the total. For example, 20
        // hours over 10 working days gives a line at 2.0. With zero days the division gives
        // infinity, or NaN when the hours are also zero, so no bar passes the test below.
        double task_complete_subjectivity_hour = model.total_work_hour / model.work_day_duration;
        for (int i = 0; i < results.length; i++) {
            BarEntry entry = new BarEntry(i, (float) results[i].subjectivity_hour);
            // Example: with bars 1.2, 1.8, 2.1, 2.5 and a level of 2.0, only index 2 gets the
            // icon. Later bars above the level stay plain because the flag is already set.
            if (!is_first_icon && results[i].subjectivity_hour >= task_complete_subjectivity_hour) {
                entry.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_deadline, null));
                is_first_icon = true;
            } else {
                entry.setIcon(null);
            }
            barGraph.add(entry);
        }
        // Uses <= so the line has results.length + 1 points from x = 0 to x = results.length,
        // matching the axis range set below and spanning the full width.
        for (int i = 0; i <= results.length; i++) {
            lineGraph.add(new Entry(i, (float) task_complete_subjectivity_hour));
        }

        BarDataSet dataSetSubjectivityHour = new BarDataSet(barGraph, getString(R.string.motivation_subjective_work_time));
        dataSetSubjectivityHour.setBarBorderWidth(.1f);
        dataSetSubjectivityHour.setColor(Color.RED);
        dataSetSubjectivityHour.setDrawValues(false);
        // This second setColor is the color that stays in effect, and it matches the color used in
        // the custom legend entry below.
        dataSetSubjectivityHour.setColor(ResourcesCompat.getColor(getResources(), R.color.material_red_600, null));
        dataSetSubjectivityHour.setFormLineWidth(1.0f);
        dataSetSubjectivityHour.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSetSubjectivityHour.setFormSize(15.f);
        dataSetSubjectivityHour.setDrawIcons(true);

        // The empty label, together with the custom legend that lists only the bar set, keeps the
        // line out of the legend.
        LineDataSet dataSetRequiredSubjectivityHour = new LineDataSet(lineGraph, "");
        dataSetRequiredSubjectivityHour.setMode(LineDataSet.Mode.LINEAR);
        dataSetRequiredSubjectivityHour.setColor(Color.BLUE);
        dataSetRequiredSubjectivityHour.setDrawCircleHole(false);
        dataSetRequiredSubjectivityHour.setDrawCircles(false);
        dataSetRequiredSubjectivityHour.setLineWidth(1.5f);
        dataSetRequiredSubjectivityHour.setDrawFilled(false);
        dataSetRequiredSubjectivityHour.setFormLineWidth(1.0f);
        dataSetRequiredSubjectivityHour.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSetRequiredSubjectivityHour.setFormSize(15.f);
        dataSetRequiredSubjectivityHour.setDrawIcons(false);

        CombinedData combinedData = new CombinedData();
        BarData barData = new BarData();
        barData.addDataSet(dataSetSubjectivityHour);
        LineData lineData = new LineData();
        lineData.addDataSet(dataSetRequiredSubjectivityHour);
        lineData.setDrawValues(false);

        // CombinedData takes bar and line data as separate slots, so both calls are needed to draw
        // bars and line together.
        combinedData.setData(barData);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0.f);
        // The maximum is results.length rather than results.length - 1 so the last bar, centred on
        // its index, is not cut off at the right edge.
        xAxis.setAxisMaximum(results.length);
        xAxis.setGranularity(1.f);
        xAxis.setLabelCount(results.length);

        LegendEntry le1 = new LegendEntry(getString(R.string.motivation_subjective_work_time), Legend.LegendForm.DEFAULT, 10.f, 2.f, null, ResourcesCompat.getColor(getResources(), R.color.material_red_600, null));
        // setCustom replaces the legend generated from the data sets, so any new data set needs an
        // entry added here.
        chart.getLegend().setCustom(new LegendEntry[]{le1});

        chart.invalidate();
    }

    /**
     * 当日モチベーションのシミュレーションをセットする
     *
     * @param chart   設定対象のチャート
     * @param results シミュレーション結果
     */
    private void setDataTodayMotivation(CombinedChart chart, Motivation.Result[] results) {
        // データセット作成
        ArrayList<BarEntry> barGraphWorkHour = new ArrayList<>();
        ArrayList<BarEntry> barGraphTodaySubjiectivy = new ArrayList<>();
        // Marks the first day whose subjective hours reach that day's real hours. If no day
        // qualifies, the last bar is marked instead. This differs from the text search in
        // onCreateView, which then reports results.length.
        boolean is_first_icon = false;
        for (int i = 0; i < results.length; i++) {
            BarEntry be1 = new BarEntry(i, (float) results[i].work_hour);
            barGraphWorkHour.add(be1);
            BarEntry be2 = new BarEntry(i, (float) results[i].today_subjectivity_hour);
            // Example: with five days where no today_subjectivity_hour ever reaches work_hour, the
            // condition first holds at i == 4, so the icon lands on the final bar.
            if (!is_first_icon && (results[i].today_subjectivity_hour >= results[i].work_hour || i == results.length - 1)) {
                Log.v(TAG, String.format("setDataTodayMotivation [%d] set icon", i));
                be2.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_deadline, null));
                is_first_icon = true;
            } else {
                Log.v(TAG, String.format("setDataTodayMotivation [%d] Not icon", i));
                be2.setIcon(null);
            }
            barGraphTodaySubjiectivy.add(be2);
        }

        BarDataSet dataSetWorkHour = new BarDataSet(barGraphWorkHour, getString(R.string.motivation_real_work_time));
        dataSetWorkHour.setBarBorderWidth(.1f);
        dataSetWorkHour.setColor(Color.BLUE);
        dataSetWorkHour.setValueTextSize(9.f);
        dataSetWorkHour.setDrawValues(false);
        // As in the first chart, the resource color set here replaces the earlier Color.BLUE and
        // is the color the legend entry below repeats.
        dataSetWorkHour.setColor(ResourcesCompat.getColor(getResources(), R.color.material_blue_600, null));
        dataSetWorkHour.setFormLineWidth(1.0f);
        dataSetWorkHour.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSetWorkHour.setFormSize(15.f);
        dataSetWorkHour.setDrawIcons(false);

        BarDataSet dataSetTodaySubjiectivyHour = new BarDataSet(barGraphTodaySubjiectivy, getString(R.string.motivation_tomorrow_work_time));
        dataSetTodaySubjiectivyHour.setBarBorderWidth(.1f);
        dataSetTodaySubjiectivyHour.setColor(Color.GREEN);
        dataSetTodaySubjiectivyHour.setValueTextSize(9.f);
        dataSetTodaySubjiectivyHour.setDrawValues(false);
        dataSetTodaySubjiectivyHour.setColor(ResourcesCompat.getColor(getResources(), R.color.material_green_600, null));
        dataSetTodaySubjiectivyHour.setFormLineWidth(1.0f);
        dataSetTodaySubjiectivyHour.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSetTodaySubjiectivyHour.setFormSize(15.f);
        dataSetTodaySubjiectivyHour.setDrawIcons(true);

        CombinedData combinedData = new CombinedData();
        BarData barData = new BarData();
        barData.addDataSet(dataSetWorkHour);
        barData.addDataSet(dataSetTodaySubjiectivyHour);
        // groupBars depends on the bar width, so the width must be set first. Each group then
        // spans 2 × (0.4 + 0.01) + 0.18 = 1.0 x units, and starting at 0 places group i on the
        // range from i to i + 1.
        barData.setBarWidth(0.4f);
        barData.groupBars(0.f, 0.18f, 0.01f);

        combinedData.setData(barData);
        chart.setData(combinedData);
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0.f);
        xAxis.setAxisMaximum(results.length);
        // Because each group fills one unit starting at its index, centred labels fall under the
        // middle of each pair of bars instead of on the grid lines.
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1.f);
        xAxis.setLabelCount(results.length);

        LegendEntry le1 = new LegendEntry(getString(R.string.motivation_real_work_time), Legend.LegendForm.DEFAULT, 10.f, 2.f, null, ResourcesCompat.getColor(getResources(), R.color.material_blue_600, null));
        LegendEntry le2 = new LegendEntry(getString(R.string.motivation_tomorrow_work_time), Legend.LegendForm.DEFAULT, 10.f, 2.f, null, ResourcesCompat.getColor(getResources(), R.color.material_green_600, null));
        chart.getLegend().setCustom(new LegendEntry[]{le1, le2});

        chart.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_motivation, container, false);
        mChart1 = view.findViewById(R.id.chart1);
        mChart2 = view.findViewById(R.id.chart2);
        mTextResult = view.findViewById(R.id.text_result);

        // These defaults are used only when the fragment has no arguments. The two discount
        // factors are always the fixed values given here.
        Motivation.MODEL model = new Motivation.MODEL();
        model.discount_factor = .95;
        model.discount_factor_beta = .75; // 今日稼働しない感覚
        model.work_day_duration = 10.0;
        model.total_work_hour = 10.0;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The int arguments widen to double, so the per-day division below is done in floating
            // point rather than integer arithmetic.
            model.work_day_duration = bundle.getInt(ARG_WORKING_DAYS);
            model.total_work_hour = bundle.getInt(ARG_WORK_TIME);
        }

        setupChart(mChart1);
        setupChart(mChart2);
        // One simulation feeds both charts and the text search, so the charts and the sentence
        // always describe the same results.
        Motivation.Result[] results = Motivation.excute(model);
        for (Motivation.Result result : results) {
            Log.v(TAG, String.format("onCreateView 作業時間：%.2f, 主観時間：%.2f, 当日の主観時間%.2f", result.work_hour, result.subjectivity_hour, result.today_subjectivity_hour));
        }
        setDataStartMotivation(mChart1, model, results);
        setDataTodayMotivation(mChart2, results);

        // テキストの解析結果に結果を反映させる
        double task_complete_subjectivity_hour = model.total_work_hour / model.work_day_duration;
        // Defaults to results.length, meaning the bars never reached the required level. This uses
        // the same test as the first chart's icon.
        int estimetedStartDay = results.length;
        for (int i = 0; i < results.length; i++) {
            if (results[i].subjectivity_hour >= task_complete_subjectivity_hour) {
                estimetedStartDay = i;
                break;
            }
        }
        // Defaults to results.length when today_subjectivity_hour never reaches work_hour on any
        // day. This uses the same test as the second chart's icon, minus its fallback to the last
        // bar.
        int estimetedStartDay2 = results.length;
        for (int i = 0; i < results.length; i++) {
            if (results[i].today_subjectivity_hour >= results[i].work_hour) {
                estimetedStartDay2 = i;
                break;
            }
        }
        Log.v(TAG, String.format("onCreateView results.lengt=%d, estimetedStartDay=%d, estimetedStartDay2=%d", results.length, estimetedStartDay, estimetedStartDay2));

        // With 10 days, indices 3 and 5 use the two-day message. An unreached second index (10)
        // uses motivation_result_3. Equal indices, or a second index lower than the first (e.g. 5
        // and 2), fall to motivation_result_2.
        if (estimetedStartDay < estimetedStartDay2 && estimetedStartDay2 < results.length) {
            mTextResult.setText(getString(R.string.motivation_result, estimetedStartDay, estimetedStartDay2));
        } else if (estimetedStartDay2 >= results.length) {
            mTextResult.setText(getString(R.string.motivation_result_3, estimetedStartDay));
        } else {
            mTextResult.setText(getString(R.string.motivation_result_2, estimetedStartDay));
        }

        return view;
    }

}
