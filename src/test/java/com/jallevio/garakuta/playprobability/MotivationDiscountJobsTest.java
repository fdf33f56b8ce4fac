/*
 * Drives two calculator pages through AppTest's helpers. Each test opens a menu item, types into
 * the two inputs, taps next, then checks the result page's text and the data held by its charts.
 * The motivation page (menu item 5) and the discount page (menu item 6) are each checked with
 * their default inputs and with changed ones. The chart checks read data sets straight from the
 * chart views, so they depend on which set index and which entries carry the icon marking the
 * result.
 */
package com.jallevio.garakuta.playprobability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

public class MotivationDiscountJobsTest extends AppTest {
    @Test
    public void motivation() {
        openMenuItem(5);
        assertEquals("10", text(R.id.input_item_1));
        assertEquals("10", text(R.id.input_item_2));
        tap(R.id.button_next);
        assertTrue(page() instanceof FragmentMotivation);
        assertEquals(activity.getString(R.string.motivation_result, 4, 7), text(R.id.text_result));
        BarDataSet subjective = ((CombinedChart) view(R.id.chart1)).getData().getBarData().getDataSetByIndex(0);
        assertEquals(10, subjective.getEntryCount());
        for (int i = 0; i < 10; i++) {
            // Only the bar at index 4 carries an icon; the other nine have none.
            assertEquals(i == 4, subjective.getEntryForIndex(i).getIcon() != null);
        }
        // The second chart's bar data holds exactly two sets.
        assertEquals(2, ((CombinedChart) view(R.id.chart2)).getData().getBarData().getDataSetCount());
    }

    @Test
    public void motivationDoesNotDependOnTheUnitOfTheHours() {
        // 10 days of 600 minutes is the same task as 10 days of 10 hours.
        openMenuItem(5);
        type(R.id.input_item_2, "600");
        tap(R.id.button_next);
        assertEquals(activity.getString(R.string.motivation_result, 4, 7), text(R.id.text_result));
    }

    @Test
    public void motivationTextBranches() {
        // Each pair gives the texts for input 1 and input 2, and expected[i] belongs to cases[i].
        String[][] cases = {{"5", "50"}, {"1", "10"}};
        String[] expected = {activity.getString(R.string.motivation_result_2, 2), activity.getString(R.string.motivation_result_3, 1)};
        openMenuItem(5);
        for (int i = 0; i < cases.length; i++) {
            type(R.id.input_item_1, cases[i][0]);
            type(R.id.input_item_2, cases[i][1]);
            tap(R.id.button_next);
            assertEquals(expected[i], text(R.id.text_result));
            // Going back returns to the input page, so the next case types into the inputs again
            // rather than into the result page.
            pressBack();
        }
    }

    @Test
    public void discountEffectInEitherOrder() {
        openMenuItem(6);
        assertEquals("800", text(R.id.input_item_1));
        assertEquals("600", text(R.id.input_item_2));
        // Swapping the two prices must still give 360, so the result does not depend on their
        // order.
        for (String[] prices : new String[][]{{"800", "600"}, {"600", "800"}}) {
            type(R.id.input_item_1, prices[0]);
            type(R.id.input_item_2, prices[1]);
            tap(R.id.button_next);
            assertTrue(page() instanceof FragmentFreeValueEffect);
            assertEquals(activity.getString(R.string.discount_result, 360), text(R.id.text_result));
            LineData data = ((LineChart) view(R.id.chart2)).getLineData();
            assertEquals(2, data.getDataSetCount());
            ILineDataSet lower = data.getDataSetByIndex(1);
            assertEquals(31, lower.getEntryCount());
            // Entries sit at x = 0, 20, …, 600 (30 * 20), and only x = 360 carries an icon; the
            // exact float comparison holds because i * 20f is exact for these values.
            for (int i = 0; i < 31; i++) {
                Entry e = lower.getEntryForIndex(i);
                assertEquals(i * 20f, e.getX(), 0.001f);
                if (e.getX() == 360f) assertNotNull(e.getIcon());
                else assertNull(e.getIcon());
            }
            pressBack();
        }
    }

    @Test
    public void discountEffectOfAFreeItem() {
        openMenuItem(6);
        type(R.id.input_item_2, "0");
        tap(R.id.button_next);
        assertEquals(activity.getString(R.string.discount_result, 0), text(R.id.text_result));
    }
}
