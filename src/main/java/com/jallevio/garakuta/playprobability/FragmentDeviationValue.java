/*
 * Shows where a given deviation score sits on a bell curve and derives the standard deviation
 * implied by a score and an average. newInstance packs the deviation score, score and average into
 * arguments, and onCreateView reads them back and prints the derived standard deviation. It then
 * styles the chart before filling it. setData splits the curve at the deviation score into a left
 * part with the default fill and a right part filled orange, then writes the percentage returned
 * for the range from the deviation score to 100. Back navigation returns to the menu page.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jallevio.garakuta.math.NormalDistribution;

import java.util.ArrayList;

/**
 * 偏差値計算の結果表示フラグメント
 *
 */
public class FragmentDeviationValue extends FragmentBaseLastPage {
    private final static String TAG = "FragmentDeviationValue";

    private LineChart mChart;

    private AppCompatTextView mTextResult;

    private static final String ARG_TARGET_VALUE = "ARG_TARGET_VALUE";
    private static final String ARG_SCORE = "ARG_SCORE";
    private static final String ARG_AVERAGE = "ARG_AVERAGE";

    /**
     * These initial values survive only when the fragment has no arguments at all; when a bundle
     * is present, the getDouble defaults in onCreateView apply instead.
     */
    private double mTargetValue = 50;   ///< 対象の偏差値
    private double mAvarageScore = 52;  ///< 平均点
    private double mScore = 50;  ///< 点数

    public static FragmentDeviationValue newInstance(double targetValue, double score, double average) {
        FragmentDeviationValue fragment = new FragmentDeviationValue();
        Bundle args = new Bundle();
        args.putDouble(ARG_TARGET_VALUE, targetValue);
        args.putDouble(ARG_SCORE, score);
        args.putDouble(ARG_AVERAGE, average);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBack() {
        MainActivity activity = getMainActivity();
        // Goes back to the menu, sliding toward the right, and reports the back press as handled.
        activity.showPage(activity.getFragment(MainActivity.PAGE_TYPE.menu), MainActivity.TRANSITON.toRight);
        return true;
    }

    private void setupChart() {
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(false);
        // The curve is pinned to start at zero on the y axis.
        leftAxis.setAxisMinimum(0f);

        mChart.getAxisRight().setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.getDescription().setText("");
        // Runs the y-axis reveal animation over 100 ms.
        mChart.animateY(100);
    }

    private void setData() {

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        // Constructed with 50 and 100; the curve below is sampled at whole numbers from 0 up to
        // 99.
        NormalDistribution normal = new NormalDistribution(50, 100);

        // The left segment covers x = 0, 1, … up to the largest whole number not above
        // mTargetValue; for 58.8 that is 0 to 58, which is 59 points.
        for (double i = 0; i <= mTargetValue; i++) {
            values1.add(new Entry((float) i, (float) (normal.frequencyOf(i))));
        }
        // The right segment starts at the truncated deviation score, so for 58.8 it begins at 58.
        // Both segments share the point at x = 58, which joins the two fills without a gap, and
        // this one ends at 99.
        for (int i = (int)mTargetValue; i < 100; i++) {
            values2.add(new Entry(i, (float)(normal.frequencyOf(i))));
        }

        LineDataSet set1;
        LineDataSet set2;

        set1 = new LineDataSet(values1, "DataSet 1");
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

        set2 = new LineDataSet(values2, "DataSet 2");
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setColor(Color.BLACK);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setLineWidth(1f);
        set2.setValueTextSize(9f);
        set2.setDrawFilled(true);
        set2.setDrawValues(false);
        // Only the right segment gets an explicit fill colour, so the area above the deviation
        // score stands out from the left part.
        set2.setFillColor(ResourcesCompat.getColor(getResources(), R.color.material_orange_600, null));
        set2.setFormLineWidth(1f);
        set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set2.setFormSize(15.f);
        set2.setDrawIcons(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1); // add the data sets
        dataSets.add(set2); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);

        // The two-argument result is treated as a fraction, hence the factor of 100 when it is
        // formatted; a value of 0.12 displays as 12.
        double percent = normal.frequencyOf(mTargetValue, 100);

        mTextResult.setText(getString(R.string.deviation_result, percent * 100));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_deviation_value, container, false);
        mChart = view.findViewById(R.id.chart);
        mTextResult = view.findViewById(R.id.text_result);

        Bundle args = getArguments();
        if (null != args) {
            // newInstance always stores all three keys, so these fallbacks apply only to a bundle
            // built elsewhere without them.
            mTargetValue = args.getDouble(ARG_TARGET_VALUE, 58.8);
            mScore = args.getDouble(ARG_SCORE, 73);
            mAvarageScore = args.getDouble(ARG_AVERAGE,53);
        }
        AppCompatTextView textExplain = view.findViewById(R.id.text_explain);
        textExplain.setText(getString(R.string.deviation_result_standard_deviation, mAvarageScore, calcstStandardDeviation(mScore, mTargetValue, mAvarageScore)));

        setupChart();
        setData();
        return view;
    }

    /**
     * A deviation score is 50 plus 10 times the number of standard deviations above the mean. So
     * (targetValue - 50) / 10 recovers that count, and dividing the score's distance from the
     * average by it gives one standard deviation. For 58.8, 73 and 53: (58.8 - 50) / 10 = 0.88,
     * and (73 - 53) / 0.88 ≈ 22.7.
     */
    private double calcstStandardDeviation(double score, double targetValue, double averageScore) {
        double stddev = (targetValue - 50) / 10.0;
        // A deviation score of exactly 50 leaves nothing to divide by, so 0 is returned instead of
        // dividing by zero.
        if (stddev == 0) {
            return 0;
        }
        else {
            return (score - averageScore) / stddev;
        }
    }
}
