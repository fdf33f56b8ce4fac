/*
 * Simulates a cutoff rule for picking the best score. It draws random scores, rejects the first
 * select_count, takes the first later score that beats them all, and counts a success when that
 * pick is the overall best. calculation gives the success rate for each cutoff from 1 to
 * model_count - 1.
 */
package com.jallevio.garakuta.math;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BestSelect {

    public static class Model {
        int score;
    }

    Random random = new Random();

    public int select(int model_count, int select_count) {

        Model[] model = new Model[model_count];

        // いくつかのモデルから最良と思われるものを選んでいく
        int maxScore = 0;
        for (int i = 0; i < model_count; i++) {
            model[i] = new Model();
            // Scores range from 1 to 100, so ties are possible.
            model[i].score = random.nextInt(100) + 1;
            if (maxScore < model[i].score) {
                maxScore = model[i].score;
            }
        }

        // 最初ｋまでの中で最大値
        int sampleMaxScore = 0;
        for (int i = 0; i < select_count; i++) {
            if (sampleMaxScore < model[i].score) {
                sampleMaxScore = model[i].score;
            }
        }

        // 最大値Nがk以降に最大値なら、成功としたい
        if (sampleMaxScore >= maxScore) {
            return 0;
        }

        int selectScore = 0;
        for (int i = select_count; i < model_count; i++) {
            if (sampleMaxScore < model[i].score) {
                selectScore = model[i].score;
                break;
            }
        }

        // Example: scores 40, 70, 90 with select_count 1 give a sample max of 40. 70 is taken
        // first and is below 90, so the result is 0.
        if (selectScore >= maxScore) {
            return 1;
        }

        return 0;
    }

    // 試行回数を決めて計算
    public List<Float> calculation(int model_count, int test_count) {

        List<Float> list = new ArrayList<>();

        for (int j = 1; j <= (model_count - 1); j++) {
            int sumScore = 0;
            for (int i = 0; i < test_count; i++) {
                sumScore += select(model_count, j);
            }
            // Entry j - 1 is the success fraction for cutoff j, between 0 and 1. A test_count of 0
            // makes this 0/0, which is NaN in float.
            float successPer = (float)sumScore / test_count;
            list.add(successPer);
        }

        return list;
    }
}
