/*
 * Checks the two pages that turn inputs into a deviation value and a share and draw a bell curve
 * split in two at that value. Expected texts are rebuilt from the same string resources with the
 * numbers the pages should fill in, so only the numbers are compared.
 */
package com.jallevio.garakuta.playprobability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;

public class DeviationJobsTest extends AppTest {
    @Test
    public void deviationValue() {
        openMenuItem(1);
        assertEquals("60", text(R.id.input_item_1));
        assertEquals("50", text(R.id.input_item_2));
        assertEquals("55", text(R.id.input_item_3));
        tap(R.id.button_next);
        assertTrue(page() instanceof FragmentDeviationValue);
        // The expected values fit the usual relation: 55 puts 60 half a deviation above 50, so the
        // deviation is 20, and 30.85 is the percentage of a normal lying above z = 0.5.
        assertEquals(activity.getString(R.string.deviation_result, 30.85), text(R.id.text_result));
        assertEquals(activity.getString(R.string.deviation_result_standard_deviation, 50.0, 20.0), text(R.id.text_explain));
        // The curve is split at the deviation value: 0..55 and 55..99.
        LineData data = ((LineChart) view(R.id.chart)).getLineData();
        assertEquals(2, data.getDataSetCount());
        assertEquals(55f, data.getDataSetByIndex(0).getEntryForIndex(55).getX(), 0f);
        assertEquals(55f, data.getDataSetByIndex(1).getEntryForIndex(0).getX(), 0f);
        // Entries run from 0 to 99, one apart, so the upper part 55..99 holds 45 entries and
        // shares the point 55 with the lower part.
        assertEquals(45, data.getDataSetByIndex(1).getEntryCount());
        assertEquals(activity.getColor(R.color.material_orange_600), ((LineDataSet) data.getDataSetByIndex(1)).getFillColor());

        pressBack();
        openMenuItem(1);
        type(R.id.input_item_1, ""); // text that is no number gives the page's default, 60
        type(R.id.input_item_3, "65");
        tap(R.id.button_next);
        // With 65, the 10 points above 50 are 1.5 deviations, so the deviation is 10/1.5 and 6.68
        // is the percentage above z = 1.5.
        assertEquals(activity.getString(R.string.deviation_result, 6.68), text(R.id.text_result));
        assertEquals(activity.getString(R.string.deviation_result_standard_deviation, 50.0, 10 / 1.5), text(R.id.text_explain));
    }

    @Test
    public void incomeDeviation() {
        // Menu row 4 opens the income page with 400 filled in. Its result gives a deviation value
        // and a share for the total, for men and for women.
        openMenuItem(4);
        assertEquals("400", text(R.id.input_item_1));
        tap(R.id.button_next);
        assertTrue(page() instanceof FragmentIncomeDeviationValue);
        assertEquals(activity.getString(R.string.income_deviation_explain_title, 400), text(R.id.text_explain));
        assertEquals(result(50.14, 49.46, 48.56, 55.74, 57.46, 22.78), text(R.id.text_result));
        // Each curve is split at its group's deviation value; the orange part starts one below it.
        for (int id : new int[]{R.id.chart_total, R.id.chart_man, R.id.chart_woman}) {
            assertEquals(2, ((LineChart) view(id)).getLineData().getDataSetCount());
        }
        // For women the value is 57.46, so the first orange x is 56.46.
        assertEquals(56.46f, ((LineChart) view(R.id.chart_woman)).getLineData().getDataSetByIndex(1).getEntryForIndex(0).getX(), 0.01f);

        pressBack();
        // Back from the result shows the income input page again, so its field can be retyped
        // directly.
        type(R.id.input_item_1, "800");
        tap(R.id.button_next);
        assertEquals(result(58.17, 20.71, 58.68, 19.27, 66.22, 5.25), text(R.id.text_result));
    }

    /**
     * Joins three lines, for total, men and women, with newlines. Each line comes from the same
     * format filled with its group's name, value and share.
     */
    private String result(double total, double totalShare, double men, double menShare, double women, double womenShare) {
        return activity.getString(R.string.income_deviation_deviation_value, activity.getString(R.string.income_deviation_total), total, totalShare)
                + "\n" + activity.getString(R.string.income_deviation_deviation_value, activity.getString(R.string.income_deviation_men), men, menShare)
                + "\n" + activity.getString(R.string.income_deviation_deviation_value, activity.getString(R.string.income_deviation_women), women, womenShare);
    }
}
