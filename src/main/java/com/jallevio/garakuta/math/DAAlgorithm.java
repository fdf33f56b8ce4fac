package com.jallevio.garakuta.math;

import java.io.Serializable;
import java.util.Random;

/**
 * 安定マッチング問題
 */
public class DAAlgorithm {

    /**
     * 2つのグループ
     */
    public static class MODEL_GROUP implements Serializable {
        /**
         * Entries are looked up by id-1, so ids must be 1-based and paired_id 0 means unmatched.
         */
        public  MODEL       group1[];
        public  MODEL       group2[];
    }

    /**
     * 選好リスト
     */
    public static class MODEL implements Serializable {
        public int    id;           // ID
        public String name;         // 名前
        public int[]  prefer;       // 選好順
        public int    paired_id;    // マッチングした相手のID
        public int[]  estimate_pair_id; // 提案してきた相手のID（マッチングアルゴリズム使用時に利用する）
        public int    submit_count; // 提案された回数（マッチングアルゴリズム使用時に利用する）


        /**
         * prefer and estimate_pair_id stay null here and must be allocated before excute or clone.
         */
        public MODEL() {
            // フィールドのデフォルト値を決定
            id = 0;
            name = "";
            paired_id = 0;
            submit_count = 0;
        }

        /**
         * 深いコピー
         */
        @Override
        public MODEL clone() {
            // paired_id is not copied, so the copy starts unmatched.
            MODEL m = new MODEL();
            m.id = this.id;
            m.name = this.name;
            m.prefer = new int[this.prefer.length];
            System.arraycopy(this.prefer, 0, m.prefer, 0, this.prefer.length);
            m.estimate_pair_id = new int[this.estimate_pair_id.length];
            System.arraycopy(this.estimate_pair_id, 0, m.estimate_pair_id, 0, this.estimate_pair_id.length);
            m.submit_count = this.submit_count;
            return m;
        }

    }

    /**
     * Shuffles the first count entries (Fisher-Yates), each order equally likely. count must not
     * exceed prefer.length.
     */
    public static void shuffle(int[] prefer, int count) {

        // 乱数ジェネレータを使用
        Random r = new Random();

        for (int i = 0; i < count; i++) {
            int j = r.nextInt(i + 1);
            int work = prefer[i];
            prefer[i] = prefer[j];
            prefer[j] = work;
        }

    }

    /**
     * 実行
     *      男の好きなマッチング相手、女の好きなマッチング相手を決めて
     *      マッチングのリストが完成すればいいのね
     */
    public static void excute(MODEL[] groupA, MODEL[] groupB) {

        // 男性が女性を選ぶ

        int all_paired;

        // 前回の結果を消す（同じ配列で再実行されることがある）
        for (MODEL m : groupA) m.paired_id = 0;
        for (MODEL m : groupB) m.paired_id = 0;

        // Bが次に提案する相手の順位（断られた相手の次から提案する）
        int[] next = new int[groupB.length];

        // 選べるだけ選ぶ処理
        // Each B proposes at most groupA.length times and each round has a proposal until all are
        // settled, so groupA.length * groupB.length rounds are enough.
        for (int i = 0; i < groupA.length * groupB.length; i++) {

            // リセット
            for (int j = 0; j < groupA.length; j++) {
                // Only proposals from the current round are counted.
                groupA[j].submit_count = 0;
            }

            // B⇒Aに関する提案メッセージを送って、配列にためる
            for (int a = 0; a < groupB.length; a++) {

                // 相手が決定している場合と、全員に提案し終えた場合は除外
                if (groupB[a].paired_id != 0 || next[a] >= groupA.length) {
                    continue;
                }
                // Each unmatched B proposes to its next choice. prefer holds 1-based A ids and needs
                // at least groupA.length entries. estimate_pair_id must hold up to groupB.length
                // proposals.
                int order_num = groupB[a].prefer[next[a]++];
                MODEL v = groupA[order_num - 1];
                v.estimate_pair_id[v.submit_count] = groupB[a].id;
                v.submit_count += 1;
            }

            // 男性（提案される方）は選択する
            for (int a = 0; a < groupA.length; a++) {
                // 決定済の場合は、今の相手も提案に加えて選び直す（受入保留）
                if (groupA[a].paired_id != 0) {
                    // The partner that is dropped becomes unmatched and proposes again.
                    groupA[a].estimate_pair_id[groupA[a].submit_count++] = groupA[a].paired_id;
                    groupB[groupA[a].paired_id - 1].paired_id = 0;
                }
                // 提案されていない場合は除外
                if (groupA[a].submit_count == 0) {
                    continue;
                }

                // 1度のみの提案である場合は
                if (groupA[a].submit_count == 1) {
                    groupA[a].paired_id = groupA[a].estimate_pair_id[0];
                    // A single proposer is accepted without checking A's preferences.
                    groupB[groupA[a].paired_id - 1].paired_id = groupA[a].id;
                } else {
                    // 選考リストの良いものから、マッチングの相手か判断
                    for (int b = 0; b < groupA[a].prefer.length; b++) {
                        // A's prefer holds B ids. Walking it in order picks the most preferred
                        // of this round's proposers and the current partner.
                        int matchId = groupA[a].prefer[b];
                        boolean found = false;
                        for (int c = 0; c < groupA[a].submit_count; c++) {
                            if (groupA[a].prefer[b] == groupA[a].estimate_pair_id[c]) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) continue;

                        groupA[a].paired_id = matchId;
                        groupB[groupA[a].paired_id - 1].paired_id = groupA[a].id;
                        break;
                    }
                }
            }

            // 全員一致かどうかを確認
            all_paired = 1;
            for (int j = 0; j < groupB.length; j++) {
                if (groupB[j].paired_id == 0) {
                    all_paired = 0;
                }
            }
            // Stops early once every B is paired.
            if (all_paired == 1) {
                break;
            }
        }
    }

}
