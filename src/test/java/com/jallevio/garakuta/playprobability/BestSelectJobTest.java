/*
 * Drives the best-select pages through the UI: first the number picker, then the simulation page,
 * whose chart a background thread keeps updating. Both tests read entry 1 of the chart's first
 * data set over real time with Thread.sleep. A value that stays the same across 300 ms is taken as
 * proof that the thread stopped. One test leaves by the back key, the other by recreating the
 * activity.
 */
package com.jallevio.garakuta.playprobability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.NumberPicker;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

public class BestSelectJobTest extends AppTest {
    @Test
    public void pickerThenSimulationThatBackStops() throws Exception {
        openMenuItem(0);
        assertEquals(activity.getString(R.string.best_select_question_title), text(R.id.text_item));
        assertEquals(activity.getString(R.string.best_select_question_explain), text(R.id.text_explain));
        assertTrue(((ImageView) view(R.id.image_picture)).getDrawable() != null);
        NumberPicker picker = view(R.id.picker_age);
        assertEquals(10, picker.getValue());
        assertEquals(1, picker.getMinValue());
        assertEquals(100, picker.getMaxValue());

        picker.setValue(5);
        tap(R.id.button_next);
        assertTrue(page() instanceof FragmentBestSelect);
        ILineDataSet set = ((LineChart) view(R.id.chart)).getLineData().getDataSetByIndex(0);
        assertEquals(5, set.getEntryCount());
        float first = set.getEntryForIndex(1).getY();
        // Polls up to 50 times, 100 ms apart, which gives the thread about five seconds to change
        // entry 1.
        for (int i = 0; i < 50 && set.getEntryForIndex(1).getY() == first; i++) Thread.sleep(100);
        assertTrue("the updates change the shares", set.getEntryForIndex(1).getY() != first);
        Thread.sleep(300);
        idle();

        // Each expected text is its format string filled with 0, with that 0 then swapped for a
        // regex. The result takes a digit 1..5, and the running count takes a positive whole
        // number.
        assertTrue(text(R.id.text_result).matches(
                activity.getString(R.string.best_select_result, 0).replace("0", "[1-5]")));
        assertTrue(text(R.id.text_simulating).matches(
                activity.getString(R.string.best_select_now_simulating, 0).replace("0", "[1-9][0-9]*")));

        pressBack();
        assertTrue(page() instanceof FragmentMenuList);
        int marked = 0;
        for (int i = 0; i < 5; i++) {
            float y = set.getEntryForIndex(i).getY();
            assertTrue(y >= 0 && y <= 1);
            if (set.getEntryForIndex(i).getIcon() != null) marked++;
        }
        // After leaving the page, exactly one of the five entries carries an icon.
        assertEquals(1, marked);
        float stopped = set.getEntryForIndex(1).getY();
        Thread.sleep(300);
        assertEquals("the thread has stopped", stopped, set.getEntryForIndex(1).getY(), 0f);
    }

    @Test
    public void recreatingTheActivityStopsTheSimulation() throws Exception {
        final Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records any uncaught exception from another thread, so a crash in the simulation thread
        // after recreate fails the test instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        openMenuItem(0);
        tap(R.id.button_next);
        ILineDataSet set = ((LineChart) view(R.id.chart)).getLineData().getDataSetByIndex(0);
        Thread.sleep(300);

        activity.recreate(); // a rotation: the page is left without onBack
        idle();
        Thread.sleep(300);
        float stopped = set.getEntryForIndex(1).getY();
        Thread.sleep(300);
        // The old handler is put back before the asserts, so a failing assert does not leave it
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("the thread has stopped", stopped, set.getEntryForIndex(1).getY(), 0f);
        assertNull(thrown[0]);
    }
}
