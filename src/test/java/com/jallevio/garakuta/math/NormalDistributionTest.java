/*
 * Checks NormalDistribution at mean 50 and variance 100, so a standard deviation of 10. It covers
 * the density peak, its symmetry and its value one deviation out, and range probabilities against
 * standard normal values.
 */
package com.jallevio.garakuta.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NormalDistributionTest {
    private final NormalDistribution deviation = new NormalDistribution(50, 100);

    @Test
    public void densityIsTheBellCurveOfMeanAndVariance() {
        assertEquals(1 / Math.sqrt(2 * Math.PI * 100), deviation.frequencyOf(50), 1e-12);
        assertEquals(deviation.frequencyOf(40), deviation.frequencyOf(60), 1e-12);
        assertEquals(0.0241971, deviation.frequencyOf(60), 1e-7); // one standard deviation away
        assertEquals(0.5 * Math.exp(-0.5) / Math.sqrt(2 * Math.PI), new NormalDistribution(0, 4).frequencyOf(2), 1e-12);
    }

    @Test
    public void probabilityBetweenTwoValues() {
        // The tail beyond 100 lies five deviations out and falls well under the 1e-6 tolerance, so
        // this range gives the upper half, 0.5.
        assertEquals(0.5, deviation.frequencyOf(50, 100), 1e-6);
        assertEquals(0.158655, deviation.frequencyOf(60, 100), 1e-6);
        assertEquals(0.682689, deviation.frequencyOf(40, 60), 1e-6);
        assertEquals(0.022750, deviation.frequencyOf(70, 100), 1e-6);
    }
}
