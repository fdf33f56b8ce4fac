package com.jallevio.garakuta.playprobability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void startShowsTheMenuRowsInOrder() {
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        RecyclerView list = view(R.id.recycler_view);
        int[] titles = {R.string.menu_best_select, R.string.menu_deviation, R.string.menu_da_algorithm, 0,
                R.string.menu_income_deviation, R.string.menu_motivation, R.string.menu_discount_effect, 0,
                R.string.menu_3rdparty_license};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (titles[i] == 0) {
                assertTrue(row.findViewById(R.id.adView) != null);
                continue;
            }
            assertEquals(activity.getString(titles[i]), ((TextView) row.findViewById(R.id.text_title)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.text_explain).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        }
    }
}
