/*
 * Keeps a page's navigation state: the previous page number and fragment, the settings callback,
 * and the next button with its title. Subclasses assign mButtonNext when they build their view.
 * onBack returns to mPreviousFragment when one is set.
 */
package com.jallevio.garakuta.playprobability;

import android.widget.Button;

/**
 * フラグメントの基本機能を提供する
 */
public class FragmentPageBase extends FragmentBase {
    protected IFragmentSetting mCallback;
    /**
     * -1 stands for no previous page until setPreviousPage is called.
     */
    private int mPreviousPage = -1;
    protected String mButtonTitle = "";
    protected Button mButtonNext = null;
    public FragmentBase mPreviousFragment;

    /**
     * 前のページを設定する
     *
     * @param page 前のページ番号
     */
    public void setPreviousPage(int page) {
        mPreviousPage = page;
    }

    /**
     * 前のページを返す
     *
     * @return 前のページ番号
     */
    public int getPreviousPage() {
        return mPreviousPage;
    }

    /**
     * <p>
     *     次へボタンのタイトルを設定する。<br>
     *     onCreateView後に呼び出すとその場で再描画される
     * </p>
     * @param title タイトル
     */
    public void setButtonTitle(String title) {
        mButtonTitle = title;
        // Before the button exists the title is only stored; a subclass's onCreateView is expected
        // to apply mButtonTitle.
        if(mButtonNext == null) {
            return;
        }
        mButtonNext.setText(title);
    }

    /**
     * コールバックを設定する
     *
     * @param callback 設定用コールバック
     */
    public void setCallBack(IFragmentSetting callback) {
        mCallback = callback;
    }

    @Override
    public boolean onBack() {
        // Returning false leaves the back press to the caller; true means this page handled it by
        // showing the stored fragment with a rightward transition.
        if (mPreviousFragment == null) {
            return false;
        }
        getMainActivity().showPage(mPreviousFragment, MainActivity.TRANSITON.toRight);
        return true;
    }
}
