/*
 * Scores how a discount feels using a prospect-theory value function, where paying a price counts
 * as a loss and any amount below zero cost counts as a gain. The two-price execute steps through
 * discounts on the higher price in even steps and records how much better each discount makes both
 * prices feel. It keeps the first discount at which the higher price gains at least 1.0 more than
 * the lower one. The single-price execute reports only the felt difference for one given discount.
 */
package com.jallevio.garakuta.math;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FreeValueEffect {

    // Prospect理論
    public static double valueFunction(double mB, double b, double lamda, double r) {
        double vB = 0.0;
        // Gains are raised to b. Losses arrive negative, are flipped, raised to r and scaled by
        // -lamda. Example: mB = -100 with lamda 0.645 and r 0.5 gives -0.645 * 10 = -6.45.
        if (mB >= 0) {
            vB = Math.pow(mB, b);
        } else {
            vB = -lamda * Math.pow(-mB, r);
        }
        return (vB);
    }

    public static class RESULT {
        public double discountValue;                // 最適割引額
        public List<Discount> listDiscountProcess;  // 割引額の変動(データ)

        public RESULT() {
            this.listDiscountProcess = new ArrayList<>();
        }
    }
    public static class ResultValueFunction {
        public double lossNormal;       // 商品Aの価値感
        public double lossDiscount;     // 商品Aの割引時の価値感
        public double valueSense;       // 価値感の差＝感じるお得感
    }
    public static class Discount {
        public double discountValue;               // 割引額
        public double valueSenseDiscount;          // 商品Bのお得感
        public double valueSenseNormal;            // 商品Aのお得感

        public Discount(double discountValue, double valueSenseNormal, double valueSenseDiscount) {
            this.discountValue = discountValue;
            this.valueSenseNormal = valueSenseNormal;
            this.valueSenseDiscount = valueSenseDiscount;
        }
    }

    public static class MODEL {
        public double value;    // 物品の価値

        public MODEL(double v) {
            value = v;
        }
    }


    // 最適な割引額の探索
    private static double searchOptimalDiscount(double vA, double vB, double delta, List<Discount> listDiscountProcess) {

        // The single-price execute uses the same three parameters, so both give matching values
        // for the same price.
        final double b=0.5,lamda=0.645,r=0.5;

        // 商品Aの価値感を測る
        double mB = -vA;
        double vA1 = valueFunction(mB, b, lamda, r);

        // 商品Bの価値感は、＞vA
        mB = -(vB);
        double vB1 = valueFunction(mB, b, lamda, r);

        // vB / delta づつ値引いていく
        double maxDiscount = 0.0;
        // delta is the number of steps. For example, vB 400 with delta 100 steps by 4 and visits
        // 0, 4, ..., 400 inclusive.
        double del1 = vB / delta;

        for (double i=0.0; i<=vB;i+=del1) {

            // VALUE値の計算
            mB = -((vA - i));
            double vA2 = valueFunction(mB, b, lamda, r);
            mB = -((vB - i));
            double vB2 = valueFunction(mB, b, lamda, r);
            Log.v("FreeValueEffect", String.format("割引=%d, お得感(A)=%2.2f, お得感(B)=%2.2f\n", (int)i, vA2 - vA1, vB2 - vB1));
            if (listDiscountProcess!=null) {
                listDiscountProcess.add(new Discount(i, vA2 - vA1, vB2-vB1));
            }

            // 最適値割引額は、AとBのお得感の差が1円以上になる最初のところ
            if ((vB2 - vB1) - (vA2 - vA1) >= 1.0 && maxDiscount==0.0) {
                maxDiscount = i;
            }
            // A price of 0 (or a delta of 0 or below) gives a step that does not advance.
            if (del1 <= 0) break;
        }
        return maxDiscount;

    }

    //------------------------------------------------------
    // 割引額の最適値を求めて計算する（基本はこっち）
    //  ・normalPrice0 : 基本値段
    //  ・normalPrice1 : 特別値段
    //------------------------------------------------------
    static public RESULT execute(MODEL normalPrice0, MODEL normalPrice1, int priceSpan)
    {
        RESULT result = new RESULT();

        // 最適割引額を計算する
        result.discountValue = searchOptimalDiscount(normalPrice0.value, normalPrice1.value, priceSpan, result.listDiscountProcess);
        return (result);
    }


    //-------------------------------------------------------
    // 割引額を決めているのが自分の場合
    //  ・normalPrice0 : 基本値段
    //  ・discountValue : 割引額
    //-------------------------------------------------------
    public static ResultValueFunction execute(MODEL normalPrice0, double discountValue) {
        ResultValueFunction result = new ResultValueFunction();

        // Example: value 100 and discount 19 give lossNormal -6.45, lossDiscount -0.645 * 9 =
        // -5.805, and valueSense 0.645.
        final double b=0.5,lamda=0.645,r=0.5;
        double mB = -normalPrice0.value;
        result.lossNormal = valueFunction(mB, b, lamda, r);
        mB = -(normalPrice0.value - discountValue);
        result.lossDiscount = valueFunction(mB, b, lamda, r);
        result.valueSense = result.lossDiscount - result.lossNormal;
        return result;
    }
}
