package com.jallevio.garakuta.math;

public class Motivation {


    public static class MODEL {
        public double work_day_duration;    // 作業期間（日数）
        public double total_work_hour;      // 合計の作業時間
        public double discount_factor;      // 割引ファクタ（δ）
        public double discount_factor_beta; // 割引ファクタ（β）
    }

    public static class Result {
        public double work_hour;
        public double discount_factor;
        public double subjectivity_hour; // 一日あたりの作業時間（ファクターを掛け合わせて計算）
        public double today_subjectivity_hour;  // 本日の作業時間のやる気ファクター
    }


    /**
     * 残り日数ごとに、一日あたりの作業時間と割引後の主観的な作業時間を計算する
     */
    public static Result[] excute(MODEL model) {

        // 期間/仕事量
        Result[] values = new Result[(int)model.work_day_duration];

        // i is the days remaining. Index 0 is the first day, and the exponent duration-i counts
        // the days passed. For example, duration 3 with total 6 gives 2 hours on day 0 with δ^0.
        for (int i=(int)model.work_day_duration; i>0; i--) {

            Result result = new Result();
            result.work_hour = model.total_work_hour/i;
            result.discount_factor = Math.pow(model.discount_factor, model.work_day_duration-i);
            // β*δ^t * U
            result.subjectivity_hour = model.discount_factor_beta * result.discount_factor * result.work_hour;
            result.today_subjectivity_hour = 0.0;
            if (i>1) {
                // The hours a day if the work is put off to tomorrow, total_work_hour/(i-1). This stays
                // 0 on the last day to avoid dividing by zero.
                result.today_subjectivity_hour = model.discount_factor_beta * model.discount_factor*(model.total_work_hour/(i-1));
            }
            values[(int)model.work_day_duration-i] = result;
        }

        return values;
    }

}
