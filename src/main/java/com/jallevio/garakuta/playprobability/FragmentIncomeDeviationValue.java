/*
 * Shows where a target income falls among incomes modeled as log-normal. The natural log of the
 * target becomes a deviation score (mean 50, ten points per standard deviation) against three
 * parameter pairs: overall, men and women. onCreateView reads the target from the arguments and
 * styles each of the three line charts with setupChart. It then fills each chart with setData and
 * computes the same three scores again, with their rates, for the result text. setData and
 * calcRate both read the shared mNormalDistribution.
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

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jallevio.garakuta.math.NormalDistribution;

import java.util.ArrayList;

public class FragmentIncomeDeviationValue extends FragmentBaseLastPage {
    private static final String TAG = "IncomeDeviationValue";
    private static final String ARG_TARGET_VALUE = "ARG_TARGET_VALUE";
    /**
     * Offset in score units: the shaded right-hand series starts this far below the target's
     * score, so the two series overlap by one unit.
     */
    private static final double DIVISION = 1;
    private double mTargetValue = 400;     // 目標とされる所得
    private double mAverageIncome = 5.97967701;     // 対数所得平均値
    private double mStandardDeviation = 0.86319448; // 対数所得標準偏差
    /**
     * Log-income mean and standard deviation for the men's chart and score; the next pair serves
     * the women's in the same way.
     */
    private double mManAverage = 6.090313215;
    private double mManStdDev = 0.684593519;
    private double mWomanAverage = 5.400848978;
    private double mWomanStdDev = 0.791695705;

    private AppCompatTextView mTextResult;
    private LineChart mChartTotal;
    private LineChart mChartMan;
    private LineChart mChartWoman;
    /**
     * Shared by setData for the curve heights and by calcRate for the reported rate.
     */
    private NormalDistribution mNormalDistribution  = new NormalDistribution(50, 100);

    /**
     * Stores the target income in the arguments bundle so onCreateView can read it back.
     */
    public static FragmentIncomeDeviationValue newInstance(double target)
    {
        FragmentIncomeDeviationValue    fragment = new FragmentIncomeDeviationValue();
        Bundle  arg = new Bundle();
        arg.putDouble(ARG_TARGET_VALUE, target);
        fragment.setArguments(arg);
        return fragment;
    }
    /**
     * Gives one chart the common look: dashed grid lines, x axis at the bottom, y axis starting at
     * 0, no right axis, legend or tap and drag highlighting, an empty description, and a 100 ms
     * vertical animation.
     */
    private void setupChart(LineChart chart) {
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        Description description = chart.getDescription();
        description.setText("");

        chart.animateY(100);
    }
    /**
     * Builds two curves over the score axis with heights from mNormalDistribution. For a score of
     * 50.14, the left series takes x = 0.1, 1.1 … 50.1 (51 points) and the right series takes x =
     * 49.14, 50.14 … 99.14 (51 points), stopping before 100.
     */
    private void setData(Chart chart, double targetValue, double average, double stdDeviation) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        double deviationValue = this.calcDeviationValue(targetValue, average, stdDeviation);
        for(float x = 0.1f; x <= deviationValue; ++x)
        {
            float y = (float)mNormalDistribution.frequencyOf(x);
            Log.v(TAG, String.format("setData (x, y) = (%f, %f)", x, y));
            values.add(new Entry(x, y));
        }
        // Starting one unit below the score makes the two filled areas share about one unit around
        // the target.
        for(float x = (float)(deviationValue - DIVISION); x < 100; ++x)
        {
            float y = (float)mNormalDistribution.frequencyOf(x);
            Log.v(TAG, String.format("setData (x, y) = (%f, %f)", x, y));
            values2.add(new Entry(x, y));
        }
        // Only the line colour is set here, so this series keeps the library's default fill
        // colour.
        LineDataSet set1 = new LineDataSet(values, "DataSet 1");

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set1.setColor(Color.BLACK);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setDrawValues(false);

        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setDrawIcons(false);

        LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setColor(Color.BLACK);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setLineWidth(1f);
        set2.setValueTextSize(9f);
        set2.setDrawFilled(true);
        set2.setDrawValues(false);
        // Colouring only this series marks the area from the target's score upward.
        set2.setFillColor(ResourcesCompat.getColor(getResources(), R.color.material_orange_600, null));
        set2.setFormLineWidth(1f);
        set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set2.setFormSize(15.f);
        set2.setDrawIcons(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        LineData data = new LineData(dataSets);

        chart.setData(data);
    }
    /**
     * Takes the natural log of the income, subtracts the log mean, divides by the log standard
     * deviation, then multiplies by 10 and adds 50. With the overall figures, 400 gives ln 400 =
     * 5.9915, minus 5.9797 = 0.0118, divided by 0.8632 = 0.0137, so 50.14; men give about 48.56
     * and women about 57.46. Math.log returns negative infinity for zero and NaN below it, so the
     * income must be positive.
     */
    private double calcDeviationValue(double targetValue, double average, double stdDeviation)
    {
        // 偏差値を求める
        //   ＝（Ｘ −μ）÷Ｓ×１０＋５０
        double logedIncome = Math.log(targetValue);
        Log.v(TAG, "calcDeviationValue : logedIncome = " + logedIncome);
        double x = logedIncome - average;
        double div = x / stdDeviation;
        return (div * 10.) + 50;
    }
    /**
     * Passes the score together with 100 to mNormalDistribution; onCreateView multiplies the
     * result by 100 before formatting it.
     */
    private double calcRate(double deviationValue)
    {
        return mNormalDistribution.frequencyOf(deviationValue, 100);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_income_deviation, container, false);
        mChartTotal = view.findViewById(R.id.chart_total);
        mChartMan = view.findViewById(R.id.chart_man);
        mChartWoman = view.findViewById(R.id.chart_woman);
        mTextResult = view.findViewById(R.id.text_result);

        // Without arguments the field default of 400 stays; with arguments but no key, 400 is used
        // as well.
        Bundle arg = getArguments();
        if(arg != null)
            mTargetValue = arg.getDouble(ARG_TARGET_VALUE, 400);

        AppCompatTextView explain = view.findViewById(R.id.text_explain);
        // The target is cast to int for the title, so 450.9 shows as 450.
        explain.setText(getString(R.string.income_deviation_explain_title, (int)mTargetValue));


        setupChart(mChartTotal);
        setupChart(mChartMan);
        setupChart(mChartWoman);
        setData(mChartTotal, mTargetValue, mAverageIncome, mStandardDeviation);
        setData(mChartMan, mTargetValue, mManAverage, mManStdDev);
        setData(mChartWoman, mTargetValue, mWomanAverage, mWomanStdDev);

        double deviationValue = calcDeviationValue(mTargetValue, mAverageIncome, mStandardDeviation);
        double rate = calcRate(deviationValue);
        double mmDeviationValue = calcDeviationValue(mTargetValue, mManAverage, mManStdDev);
        double mmRate = calcRate(mmDeviationValue);
        double wwDeviationValue = calcDeviationValue(mTargetValue, mWomanAverage, mWomanStdDev);
        double wwRate = calcRate(wwDeviationValue);

        // Each line formats a group label, its score and its rate times 100 through the same
        // string resource; the men's and women's lines follow after newlines.
        String resultValue = getString(R.string.income_deviation_deviation_value
                , getString(R.string.income_deviation_total)
                , deviationValue
                , rate * 100);
        resultValue += "\n" + getString(R.string.income_deviation_deviation_value
                , getString(R.string.income_deviation_men)
                , mmDeviationValue
                , mmRate * 100);
        resultValue += "\n" + getString(R.string.income_deviation_deviation_value
                , getString(R.string.income_deviation_women)
                , wwDeviationValue
                , wwRate * 100);
        mTextResult.setText(resultValue);

        return view;
    }
}
