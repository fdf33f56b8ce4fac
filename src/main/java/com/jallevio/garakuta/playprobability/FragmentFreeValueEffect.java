/*
 * Charts how two value measures change across candidate discounts between two product prices, and
 * reports the discount chosen by FreeValueEffect. onCreateView reads prices A and B, falling back
 * to 800 and 500, and runs FreeValueEffect.execute with DIVISION before touching the chart.
 * setupLineChart styles the chart. setDataDisCountEffect then plots the steps of
 * result.listDiscountProcess as two curves through calcOptimizedDiscount, marks the chosen
 * discount with an icon, and sets the x-axis step. The chosen discount is shown as text, truncated
 * to an int.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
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
import com.jallevio.garakuta.math.FreeValueEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 値見せ効果計算作成フラグメント
 *
 */
public class FragmentFreeValueEffect extends FragmentBaseLastPage {
    private final static String TAG = "FragmentFreeValueEffect";
    /**
     * Shared by the calculation and the x-axis step, so changing it alters both together; with 800
     * and 500 the step is 300 / 30 = 10.
     */
    private final static int DIVISION = 30;

    private LineChart mChart2;

    private AppCompatTextView mTextResult;

    private static final String ARG_PRODUCT_A_PRICE = "ARG_PRODUCT_A_PRICE";
    private static final String ARG_PRODUCT_B_PRICE = "ARG_PRODUCT_B_PRICE";

    public static FragmentFreeValueEffect newInstance(int price_a, int price_b) {
        FragmentFreeValueEffect fragment = new FragmentFreeValueEffect();
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCT_A_PRICE, price_a);
        args.putInt(ARG_PRODUCT_B_PRICE, price_b);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupLineChart(LineChart chart) {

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

        chart.getAxisRight().setEnabled(false);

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

        chart.animateY(100);
    }

    /**
     * Appends two data sets to the given LineData rather than replacing its contents, with one
     * point per Discount step in each. set1 takes valueSenseNormal and set2 takes
     * valueSenseDiscount, both plotted at x = discountValue.
     */
    private void calcOptimizedDiscount(double discountValue,
                                  List<FreeValueEffect.Discount> listDiscountProcess,
                                  LineData data) {

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        Log.v(TAG, String.format("calcOptimizedDiscount discountValue=%f", discountValue));

        // 値引き額ごとの価値感をグラフの点にする（最適な値引き額の点にはアイコンを付ける）
        for (int i = 0; i < listDiscountProcess.size(); i++) {
            FreeValueEffect.Discount discount = listDiscountProcess.get(i);

            Log.v(TAG, String.format("calcOptimizedDiscount discountValue=%f, valueSenseDiscount=%f, discount.valueSenseNormal=%f",
                    discount.discountValue, discount.valueSenseDiscount, discount.valueSenseNormal));

            Entry entry = new Entry((float) discount.discountValue, (float) (discount.valueSenseNormal));

            // This is an exact double comparison, so only a step whose discountValue is identical
            // to the result's value gets the icon. If no step is identical, no point is marked.
            if (discount.discountValue == discountValue) {
                entry.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_low_price, null));
            }
            values1.add(entry);

            entry = new Entry((float) discount.discountValue, (float) (discount.valueSenseDiscount));
            if (discount.discountValue == discountValue) {
                entry.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_low_price, null));
            }
            values2.add(entry);
        }

        LineDataSet set1, set2;

        set1 = new LineDataSet(values1, getString(R.string.discount_sense_A));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setColor(Color.BLUE);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.5f);
        set1.setDrawFilled(false);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        // Icons are hidden on this set, so its marked point shows nothing and the marker appears
        // only on the set2 curve.
        set1.setDrawIcons(false);
        set1.setDrawValues(false);

        set2 = new LineDataSet(values2, getString(R.string.discount_sense_B));
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setColor(Color.RED);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setLineWidth(1.5f);
        set2.setDrawFilled(false);
        set2.setFormLineWidth(1f);
        set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set2.setFormSize(15.f);
        // Enables drawing of the icon attached to the chosen discount's point on this curve.
        set2.setDrawIcons(true);
        set2.setDrawValues(false);

        data.addDataSet(set1); // add the data sets
        data.addDataSet(set2); // add the data sets
    }

    private void setDataDisCountEffect(LineChart chart, FreeValueEffect.MODEL modelA, FreeValueEffect.MODEL modelB, FreeValueEffect.RESULT result) {

        Log.v(TAG, "setDataDisCountEffect >>");

        // Starts empty, and calcOptimizedDiscount adds exactly two data sets to it.
        LineData data = new LineData();

        calcOptimizedDiscount(result.discountValue, result.listDiscountProcess, data);

        // set data
        chart.setData(data);
        // Forces a redraw with the new data.
        chart.invalidate();

        float diff = (float) (modelA.value - modelB.value);
        // Label spacing on the x axis is the price gap split into DIVISION parts. It is computed
        // as A minus B, so it is positive only when A is the higher price.
        float x_axis_granularity = diff / DIVISION;
        chart.getXAxis().setGranularity(x_axis_granularity);

        Log.v(TAG, "setDataDisCountEffect <<");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_free_value_effect, container, false);
        mChart2 = view.findViewById(R.id.chart2);
        mTextResult = view.findViewById(R.id.text_result);

        // Fallback prices, used when there are no arguments or a key is missing.
        int priceA = 800;
        int priceB = 500;

        Bundle args = getArguments();
        if (null != args) {
            priceA = args.getInt(ARG_PRODUCT_A_PRICE, priceA);
            priceB = args.getInt(ARG_PRODUCT_B_PRICE, priceB);
        }

        FreeValueEffect.MODEL modelA = new FreeValueEffect.MODEL(priceA);
        FreeValueEffect.MODEL modelB = new FreeValueEffect.MODEL(priceB);

        // The whole calculation runs before the chart is styled or filled, and the same result
        // drives both the plot and the result text.
        FreeValueEffect.RESULT result = FreeValueEffect.execute(modelA, modelB, DIVISION);
        setupLineChart(mChart2);
        setDataDisCountEffect(mChart2, modelA, modelB, result);

        // The cast truncates toward zero, so a discount of 123.9 is shown as 123.
        mTextResult.setText(getString(R.string.discount_result, (int)result.discountValue));
        return view;
    }
}
