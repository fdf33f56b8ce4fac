/*
 * Hosts every page of the app in one content container and switches pages by replacing fragments
 * through showPage, which also records the shown page in mCurrentFragment. getFragment turns a
 * PAGE_TYPE into a page. Most pages are input forms whose callback builds a result page from the
 * entered values and shows it with a leftward slide. Each new page copies mCurrentFragment into
 * mPreviousFragment at the moment it is built, so the chain of previous pages follows the order of
 * showPage calls. The theme comes from the launching Intent, else from preferences, and is applied
 * before the layout is set; the back key is offered to the current page first.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.jallevio.garakuta.theme.MaterialTheme;

import java.util.ArrayList;

/**
 * メインアクティビティ
 * Fragmentを切り替えて各ページを管理する
 * テーマは、Intent⇒Preferenceの順で取得する
 */
public class MainActivity extends AppCompatActivity {
    private final static String TAG = "MainActivity";
    /**
     * Extras key under which newInstanceIntent stores the theme and setUpTheme reads it back.
     */
    private static final String KEY_ARG_CURRENT_THEME = "KEY_ARG_CURRENT_THEME";
    private MaterialTheme mCurrentTheme;

    /**
     * Page most recently passed to showPage; pages built next copy it as their previous page, and
     * back-key events go to it.
     */
    private FragmentBase mCurrentFragment;

    /**
     * Page identifiers with fixed int codes; value is the code matched by valueOf(int).
     */
    public enum PAGE_TYPE {
        unknown(-1),
        license(0),
        best_select(1),
        deviation_value(2),
        menu(3),
        da_algorithm(4),
        income_deviation_value(5),
        motivation(6),
        discount_effect(7);

        public final int value;
        PAGE_TYPE(int value) { this.value = value; }

        /**
         * Linear search over the constants for a matching code; any code with no constant, such as
         * 9, gives unknown rather than an exception.
         */
        public static PAGE_TYPE valueOf(int value){
            for(PAGE_TYPE v :PAGE_TYPE.values()){
                if(v.value == value) return v;
            }
            return unknown;
        }
    };

    /**
     * ページ遷移のトランジション
     */
    public enum TRANSITON {
        none,       /* アニメーション無し    */
        toLeft,     /* 次ページ 左へ         */
        toRight,    /* 前ページ 右へ         */
        fadeOut,    /* フェードで切り替え     */
        popUp,      /* ポップアップで登場     */
        popDown,    /* ポップアップで消去     */
    };

    /**
     * このアクティビティを生成する
     * @param context   現在のコンテキスト
     * @param theme     アクティビティに適用するテーマ
     * @return start可能なIntent
     */
    public static Intent newInstanceIntent(Context context, MaterialTheme theme, PAGE_TYPE type ){
        Intent intent = new Intent(context, MainActivity.class);
        // An Intent built just above has no extras yet, so getExtras gives null and a new Bundle
        // is made to hold the theme.
        Bundle args = intent.getExtras();

        if(null == args) args = new Bundle();
        args.putSerializable(KEY_ARG_CURRENT_THEME, theme);
        intent.putExtras(args);

        return intent;
    }

    /**
     * カレントテーマを取得する
     * @return カレントテーマ
     */
    public MaterialTheme getCurrentTheme(){ return mCurrentTheme; }

    /**
     * テーマ適用処理
     */
    public void setUpTheme() {
        // Order matters: a theme passed in the Intent wins and is written to preferences, so later
        // launches without one reuse it; otherwise the saved theme is looked up, and THEME_BLUE is
        // used when none is found.
        Bundle args = getIntent().getExtras();
        if(null == args) mCurrentTheme = null;
        else mCurrentTheme = (MaterialTheme)args.getSerializable(KEY_ARG_CURRENT_THEME);

        // Preferenceへ保存
        if(null != mCurrentTheme) AppPreference.setCurrentTheme(this, mCurrentTheme.getThemeResId());

        if(null == mCurrentTheme){
            // Preferenceから復元
            mCurrentTheme = MaterialTheme.Find(AppPreference.getCurrentTheme(this));

            // デフォルト設定
            if(null == mCurrentTheme) mCurrentTheme = MaterialTheme.THEME_BLUE;
        }

        // setTheme has to run before views are inflated, which is why onCreate calls this before
        // setContentView.
        setTheme(mCurrentTheme.getThemeResId());
    }

    /**
     * 最適な選択の設定ページ
     */
    private FragmentSettingValue createMarriageBestSelect() {
        final FragmentSettingValue fragmentMarriagePlan = FragmentSettingValue.newInstance();
        setTitle(getString(R.string.menu_best_select));

        // At this point mCurrentFragment is still the page shown before this form, such as the
        // menu, because this form has not been passed to showPage yet.
        fragmentMarriagePlan.mPreviousFragment = mCurrentFragment;

        // パラメータを設定
        fragmentMarriagePlan.setParamName(getString(R.string.best_select_question_title));
        fragmentMarriagePlan.setExplain(getString(R.string.best_select_question_explain));
        fragmentMarriagePlan.setImage(getDrawable(R.mipmap.wedding_select));
        fragmentMarriagePlan.setPickerParam(10, 1, 100);

        fragmentMarriagePlan.setCallBack(new IFragmentSetting() {
            @Override
            public void onNext(int currentDispId) {
                // The picker value is read when Next is pressed, not when the form is built, so
                // the user's final choice is passed on.
                FragmentBestSelect fragmentAlgorithm = FragmentBestSelect.newInstance( fragmentMarriagePlan.m_NumberPicker.getValue() );
                showPage(fragmentAlgorithm, TRANSITON.toLeft);
            }
            @Override
            public void onPrevious(int currentDispId) {}
        });

        return fragmentMarriagePlan;
    }

    /**
     * 学力偏差値
     */
    public Fragment createDeviationValue(){
        final FragmentInputValue fragmentConfig = FragmentInputValue.newInstance();
        setTitle(getString(R.string.menu_deviation));

        fragmentConfig.mPreviousFragment = mCurrentFragment;
        fragmentConfig.setImage(getDrawable(R.mipmap.test_sheet));
        fragmentConfig.setExplain(getString(R.string.deviation_explain));

        // Item slots 0 to 4 are shared by every input form; each form titles and fills the slots
        // it uses and hides the rest with GONE.
        fragmentConfig.setItemTitle(0,  getString(R.string.deviation_scores));
        fragmentConfig.setItemValue(0, 60);
        fragmentConfig.setItemVisibility(0, View.VISIBLE);

        fragmentConfig.setItemTitle(1,  getString(R.string.deviation_average));
        fragmentConfig.setItemValue(1, 50);
        fragmentConfig.setItemVisibility(1, View.VISIBLE);

        fragmentConfig.setItemTitle(2,  getString(R.string.deviation_deviation));
        fragmentConfig.setItemValue(2, 55);
        fragmentConfig.setItemVisibility(2, View.VISIBLE);

        fragmentConfig.setItemVisibility(3, View.GONE);
        fragmentConfig.setItemVisibility(4, View.GONE);

        fragmentConfig.setCallBack(new IFragmentSetting() {
            public void onNext(int i) {
                // Arguments go in the order item 2, item 0, item 1, which is not the on-screen
                // order; keep it matched to the parameters of newInstance.
                FragmentDeviationValue fragmentAlgorithm =
                        FragmentDeviationValue.newInstance(
                                fragmentConfig.getDoubleItemValue(2),
                                fragmentConfig.getDoubleItemValue(0),
                                fragmentConfig.getDoubleItemValue(1)
                        );
                showPage(fragmentAlgorithm, TRANSITON.toLeft);
            }
            public void onPrevious(int i) {}
        });
        return fragmentConfig;
    }

    /**
     * 収入偏差値
     */
    public Fragment createIncomeDeviationValue() {
        final FragmentInputValue fragmentConfig = FragmentInputValue.newInstance();

        setTitle(getString(R.string.menu_income_deviation));

        fragmentConfig.mPreviousFragment = mCurrentFragment;
        fragmentConfig.setImage(getDrawable(R.drawable.ic_bar_chart_blue));
        fragmentConfig.setExplain(getString(R.string.income_deviation_explain));

        fragmentConfig.setItemTitle(0,  getString(R.string.income_deviation_income));
        fragmentConfig.setItemValue(0, 400);
        fragmentConfig.setItemVisibility(0, View.VISIBLE);

        fragmentConfig.setItemVisibility(1, View.GONE);
        fragmentConfig.setItemVisibility(2, View.GONE);
        fragmentConfig.setItemVisibility(3, View.GONE);
        fragmentConfig.setItemVisibility(4, View.GONE);

        fragmentConfig.setCallBack(new IFragmentSetting() {
            public void onNext(int i) {
                FragmentPageBase fragmentAlgorithm = FragmentIncomeDeviationValue.newInstance(fragmentConfig.getDoubleItemValue(0));
                // Assigned when Next is pressed, so mCurrentFragment is the last page shown,
                // normally this input form, and going back from the result leads to it.
                fragmentAlgorithm.mPreviousFragment = mCurrentFragment;
                showPage(fragmentAlgorithm, TRANSITON.toLeft);
            }
            public void onPrevious(int i) {}
        });
        return fragmentConfig;
    }

    /**
     * DAアルゴリズム
     * @return 設定ページ
     */
    public Fragment createDAAlgorithm(){
        final FragmentDASetDataCount fragmentConfig = FragmentDASetDataCount.newInstance();
        fragmentConfig.mPreviousFragment = mCurrentFragment;

        // 選択用の値を作成
        ArrayList<String> groupArray = new ArrayList<>();
        // Option strings run from "2" to "100", 99 entries, so position p holds the size p+2.
        for(int i=2; i <= 100; i++) groupArray.add(String.valueOf(i));

        setTitle(getString(R.string.menu_da_algorithm));
        fragmentConfig.setImage(getDrawable(R.mipmap.matching));
        fragmentConfig.setExplain(getString(R.string.da_algorithm_explain));

        fragmentConfig.setItemTitle(0,  getString(R.string.da_algorithm_group_1));
        fragmentConfig.setOption( 0, groupArray );
        fragmentConfig.setOptionValue(0, 3);
        fragmentConfig.setItemVisibility(0, View.VISIBLE);

        fragmentConfig.setItemTitle(1,  getString(R.string.da_algorithm_group_2));
        fragmentConfig.setOption( 1, groupArray );
        fragmentConfig.setOptionValue(1, 3);
        fragmentConfig.setItemVisibility(1, View.VISIBLE);

        fragmentConfig.setItemVisibility(2, View.GONE);
        fragmentConfig.setItemVisibility(3, View.GONE);
        fragmentConfig.setItemVisibility(4, View.GONE);

        fragmentConfig.setCallBack(new IFragmentSetting() {
            public void onNext(int pageId) {
                Log.v(TAG,  String.format("createDAAlgorithm::onNext >>")); // debug
                FragmentDACfg fragmentDACfg;
                // Adding 2 turns the selected position back into a group size: position 0 gives 2,
                // position 1 gives 3.
                int n1 = fragmentConfig.getSelectItem(0) +2;
                int n2 = fragmentConfig.getSelectItem(1) +2;

                Log.v(TAG,  String.format("createDAAlgorithm::onNext group => %d, %d", n1, n2)); // debug

                // A pageId of 1 together with a loaded group rebuilds the page from that group.
                // Every other case builds empty groups from the two selected sizes.
                if(1 == pageId &&  null != fragmentConfig.mLoadedGroup)
                    fragmentDACfg = FragmentDACfg.newInstance( fragmentConfig.mLoadedGroup );
                else
                    fragmentDACfg = FragmentDACfg.newInstance( n1, n2 );

                fragmentDACfg.mPreviousFragment = mCurrentFragment;

                fragmentDACfg.setCallBack(new IFragmentSetting() {
                    public void onNext(int currentDispId) {
                        // Both groups are read from the configuration page when its Next is
                        // pressed, so any edits made on that page are carried into the result.
                        FragmentDAAlgorithmResult fragmentResult = FragmentDAAlgorithmResult.newInstance( fragmentDACfg.mGroup1, fragmentDACfg.mGroup2 );
                        // By now mCurrentFragment is the configuration page, since it was passed
                        // to showPage before this callback can run.
                        fragmentResult.mPreviousFragment = mCurrentFragment;
                        showPage(fragmentResult, TRANSITON.toLeft);
                    }
                    public void onPrevious(int currentDispId) {}
                });

                showPage(fragmentDACfg, TRANSITON.toLeft);
                Log.v(TAG,  String.format("createDAAlgorithm::onNext <<"));
            }

            public void onPrevious(int i) {}
        });
        return fragmentConfig;
    }

    /**
     * 動機付け
     */
    private Fragment createMotivation() {
        final FragmentInputValue fragmentConfig = FragmentInputValue.newInstance();
        setTitle(getString(R.string.menu_motivation));

        fragmentConfig.mPreviousFragment = mCurrentFragment;
        fragmentConfig.setImage(getDrawable(R.drawable.ic_passion));
        fragmentConfig.setExplain(getString(R.string.menu_motivation_explain));

        fragmentConfig.setItemTitle(0,  getString(R.string.motivation_param_1));
        fragmentConfig.setItemValue(0, 10);
        fragmentConfig.setItemVisibility(0, View.VISIBLE);

        fragmentConfig.setItemTitle(1,  getString(R.string.motivation_param_2));
        fragmentConfig.setItemValue(1, 10);
        fragmentConfig.setItemVisibility(1, View.VISIBLE);

        fragmentConfig.setItemVisibility(2, View.GONE);
        fragmentConfig.setItemVisibility(3, View.GONE);
        fragmentConfig.setItemVisibility(4, View.GONE);

        fragmentConfig.setCallBack(new IFragmentSetting() {
            public void onNext(int i) {
                // These values are read as ints with getItemValue, unlike the doubles read by the
                // deviation forms.
                FragmentMotivation fragmentAlgorithm = FragmentMotivation.newInstance(
                        fragmentConfig.getItemValue(0),
                        fragmentConfig.getItemValue(1)
                );
                fragmentAlgorithm.mPreviousFragment = mCurrentFragment;

                showPage(fragmentAlgorithm, TRANSITON.toLeft);
            }
            public void onPrevious(int i) {}
        });
        return fragmentConfig;
    }

    /**
     * 金額効果
     */
    private Fragment createDiscountEffect(){
        final FragmentInputValue fragmentConfig = FragmentInputValue.newInstance();
        setTitle(getString(R.string.menu_discount_effect));

        fragmentConfig.mPreviousFragment = mCurrentFragment;
        fragmentConfig.setImage(getDrawable(R.drawable.ic_sale));
        fragmentConfig.setExplain(getString(R.string.discount_effect_explain));

        fragmentConfig.setItemTitle(0,  getString(R.string.discount_price_productA));
        fragmentConfig.setItemValue(0, 800);
        fragmentConfig.setItemVisibility(0, View.VISIBLE);

        fragmentConfig.setItemTitle(1,  getString(R.string.discount_price_productB));
        fragmentConfig.setItemValue(1, 600);
        fragmentConfig.setItemVisibility(1, View.VISIBLE);

        fragmentConfig.setItemVisibility(2, View.GONE);
        fragmentConfig.setItemVisibility(3, View.GONE);
        fragmentConfig.setItemVisibility(4, View.GONE);

        fragmentConfig.setCallBack(new IFragmentSetting() {
            public void onNext(int i) {
                int priceA;
                int priceB;

                // 高い方をpriceAとする
                if(fragmentConfig.getItemValue(0) > fragmentConfig.getItemValue(1) ) {
                    priceA = fragmentConfig.getItemValue(0);
                    priceB = fragmentConfig.getItemValue(1);
                } else {
                    priceB = fragmentConfig.getItemValue(0);
                    priceA = fragmentConfig.getItemValue(1);
                }

                FragmentFreeValueEffect fragmentAlgorithm = FragmentFreeValueEffect.newInstance(
                        priceA,
                        priceB
                );
                fragmentAlgorithm.mPreviousFragment = mCurrentFragment;
                showPage(fragmentAlgorithm, TRANSITON.toLeft);
            }
            public void onPrevious(int i) {}
        });
        return fragmentConfig;
    }


    /**
     * 指定したページのフレームを作成する
     * @param id    作成するページID
     * @return      インスタンス
     */
    public Fragment getFragment( PAGE_TYPE id ) {
        Fragment fragment;
        // license and unknown have no case and fall to default, so they return null; menu is the
        // only page returned without setup.
        switch( id )
        {
            case best_select:           fragment = createMarriageBestSelect();  break;
            case deviation_value:       fragment = createDeviationValue(); break;
            case da_algorithm:          fragment = createDAAlgorithm();   break;
            case income_deviation_value:fragment = createIncomeDeviationValue();   break;
            case menu:                  fragment = FragmentMenuList.newInstance();break;
            case motivation:            fragment = createMotivation(); break;
            case discount_effect:       fragment = createDiscountEffect(); break;
            default:                    fragment = null;break;
        }

        return fragment;
    }

    /**
     * 指定したページへ移動する
     * @param f         次ページのフレーム
     * @param trait     トランジションの種類
     */
    public void showPage(Fragment f, TRANSITON trait) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // ページの遷移アニメーション
        switch(trait) {
            // toLeft brings the new page in from the right and moves the old one out to the left;
            // toRight mirrors it.
            case toLeft:    transaction.setCustomAnimations(R.anim.in_right, R.anim.out_left); break;
            case toRight:   transaction.setCustomAnimations(R.anim.in_left, R.anim.out_right);break;
            case fadeOut:   transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out); break;
            // popUp is the only transition that adds to the back stack, so the fragment manager
            // can reverse it; the other transitions replace the page with nothing to pop.
            case popUp:     transaction.setCustomAnimations(R.anim.in_up,   R.anim.fade_out); transaction.addToBackStack(null); break;
            case popDown:   transaction.setCustomAnimations(R.anim.stay,    R.anim.out_down); break;
            default: break;
        }

        // Replacing in R.id.content keeps one page at a time; the tag is the simple class name, so
        // pages of the same class share a tag.
        transaction.replace(R.id.content, f, f.getClass().getSimpleName());
        // commit schedules the change rather than running it at once, so the page may not be
        // attached yet when the next line runs.
        transaction.commit();

        // Every page passed here must extend FragmentBase or this cast throws ClassCastException;
        // the page is recorded as current before the transaction has run.
        mCurrentFragment = (FragmentBase)f;
    }

    /**
     * アクションバーが存在すれば、タイトルを変更する
     */
    public void setTitle(String title) {
        ActionBar ab = getSupportActionBar();
        // Without an action bar, for example before setSupportActionBar, the title is silently
        // left unchanged.
        if (null == ab) return;

        ab.setTitle(title);
    }

    /**
     * ホームボタンの有効/無効化
     * @param enabled   ボタン状態
     */
    public void setHomeButtonEnabled(Boolean enabled) {
        ActionBar ab = getSupportActionBar();
        // Same guard as setTitle: nothing happens when no action bar is set.
        if (null == ab) return;

        ab.setDisplayHomeAsUpEnabled(enabled);
        ab.setHomeButtonEnabled(enabled);
    }

    /**
     * テーマ・ツールバー・広告を初期化し、メニューを表示する
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpTheme();

        // The layout comes after the theme and before the toolbar lookup, since the toolbar is
        // found in this layout.
        setContentView(R.layout.activity_main);

        // ツールバーをアクションバーとして設定
        setSupportActionBar(findViewById(R.id.activity_home_toolbar));

        // AdMob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // メニューページを表示
        showPage( FragmentMenuList.newInstance(), TRANSITON.none );
    }

    /**
     * ハードキーの処理
     * 通常は親のメソッドだが、フラグメント単位での処理対応
     * @param keyCode   キーコード
     * @param event     イベント
     * @return フラグメントで処理した場合はtrue
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed to the page; other keys, and a back key the page does not
        // consume, go to the default handling.
        Boolean event_consumed = false;

        Log.v(TAG,"onKeyDown >>");

        switch( keyCode ) {
            // With no page recorded yet, back is not consumed and reaches the superclass.
            case KeyEvent.KEYCODE_BACK:
                if(null != mCurrentFragment)
                    event_consumed = mCurrentFragment.onBack();
                break;

            default: break;
        }

        // 終了イベントの伝達
        if(event_consumed){
            Log.v(TAG,"onKeyDown << call fragment");
            return true;

        } else {
            Log.v(TAG,"onKeyDown <<");
            return super.onKeyDown(keyCode, event);
        }
    }

}
