package com.jallevio.garakuta.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Random;

public class BestSelectTest {
    /** Gives the scores 1..100 that a test names, in order. */
    private static BestSelect scored(final int... scores) {
        BestSelect bestSelect = new BestSelect();
        bestSelect.random = new Random() {
            int next = 0;

            @Override
            public int nextInt(int bound) {
                assertEquals(100, bound);
                return scores[next++] - 1;
            }
        };
        return bestSelect;
    }

    @Test
    public void takesTheFirstOneBetterThanAllThatWerePassedOver() {
        assertEquals(1, scored(40, 30, 90, 50).select(4, 2));
        assertEquals(0, scored(40, 60, 30, 90).select(4, 1)); // 60 beats 40 and is taken, 90 is missed
        assertEquals(0, scored(90, 30, 50, 60).select(4, 1)); // the best was passed over
        assertEquals(1, scored(5, 1, 2, 3).select(4, 1) + scored(1, 2, 3, 4).select(4, 3));
    }

    @Test
    public void calculationGivesTheShareOfSuccessForEachNumberPassedOver() {
        List<Float> shares = new BestSelect().calculation(11, 2000);
        assertEquals(10, shares.size());
        for (float share : shares) assertTrue(share >= 0 && share <= 1);
        // The classic stopping rule: passing over about a third is best, passing over all but one is poor.
        assertTrue(shares.get(3) > shares.get(0) + 0.05f);
        assertTrue(shares.get(3) > shares.get(9) + 0.2f);
    }
}
