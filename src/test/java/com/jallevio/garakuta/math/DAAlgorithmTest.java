/*
 * Checks the proposal-based matching in DAAlgorithm.excute on small hand-built groups by reading
 * each member's paired_id afterwards, where 0 means unpaired. The second test changes preferences
 * on the same arrays and runs the matching again, so pairs left from the first run must not carry
 * over.
 */
package com.jallevio.garakuta.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DAAlgorithmTest {
    /**
     * Members get ids 1..n in argument order. Each prefer array lists ids of the other group, most
     * preferred first, and estimate_pair_id is sized to the other group's count.
     */
    private static DAAlgorithm.MODEL[] group(int otherSize, int[]... prefers) {
        DAAlgorithm.MODEL[] group = new DAAlgorithm.MODEL[prefers.length];
        for (int i = 0; i < prefers.length; i++) {
            group[i] = new DAAlgorithm.MODEL();
            group[i].id = i + 1;
            group[i].prefer = prefers[i];
            group[i].estimate_pair_id = new int[otherSize];
        }
        return group;
    }

    @Test
    public void aMemberProposedToTwiceTakesTheOneItPrefers() {
        DAAlgorithm.MODEL[] a = group(3, new int[]{3, 1, 2}, new int[]{1, 2, 3});
        DAAlgorithm.MODEL[] b = group(2, new int[]{1, 2}, new int[]{2, 1}, new int[]{1, 2});
        DAAlgorithm.excute(a, b);
        assertEquals(3, a[0].paired_id); // b1 and b3 proposed to a1, which prefers b3
        assertEquals(1, b[2].paired_id);
        assertEquals(1, a[1].paired_id); // b1 then proposed to a2, which drops b2 for it
        assertEquals(2, b[0].paired_id);
        assertEquals(0, b[1].paired_id); // b2 then proposed to a1, which keeps b3
    }

    @Test
    public void runningAgainAfterAChangeGivesTheNewPairs() {
        DAAlgorithm.MODEL[] a = group(2, new int[]{1, 2}, new int[]{1, 2});
        DAAlgorithm.MODEL[] b = group(2, new int[]{1, 2}, new int[]{2, 1});
        DAAlgorithm.excute(a, b);
        assertEquals(1, b[0].paired_id);
        b[0].prefer = new int[]{2, 1};
        b[1].prefer = new int[]{1, 2};
        DAAlgorithm.excute(a, b);
        assertEquals(2, b[0].paired_id);
        assertEquals(1, b[1].paired_id);
        assertEquals(2, a[0].paired_id);
    }
}
