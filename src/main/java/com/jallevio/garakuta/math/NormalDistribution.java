/*
 * Models a normal distribution by its mean and variance. It gives the density at a point from the
 * closed-form formula, and the probability over a range by integrating that density numerically
 * with Simpson's rule.
 */
package com.jallevio.garakuta.math;

/**
 * 正規分布
 */
public class NormalDistribution {

    private final double mMean;      // 平均
    private final double mVariance;  // 分散

    /**
     * @param mean     平均
     * @param variance 分散（標準偏差の2乗）
     */
    public NormalDistribution(double mean, double variance) {
        mMean = mean;
        mVariance = variance;
    }

    /**
     * xにおける確率密度
     */
    public double frequencyOf(double x) {
        double d = x - mMean;
        return Math.exp(-d * d / (2 * mVariance)) / Math.sqrt(2 * Math.PI * mVariance);
    }

    /**
     * fromからtoまでの値をとる確率（確率密度をシンプソン則で積分する）
     */
    public double frequencyOf(double from, double to) {
        // Simpson's rule needs an even step count. Endpoints weigh 1, odd interior points weigh 4
        // and even ones weigh 2, and the sum is then scaled by h/3.
        final int steps = 1000; // 偶数
        double h = (to - from) / steps;
        double sum = frequencyOf(from) + frequencyOf(to);
        for (int i = 1; i < steps; i++) {
            sum += frequencyOf(from + i * h) * (i % 2 == 0 ? 2 : 4);
        }
        return sum * h / 3;
    }
}
