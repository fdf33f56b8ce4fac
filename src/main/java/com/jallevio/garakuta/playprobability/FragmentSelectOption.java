/*
 * Shows up to five rows of a title and a spinner, each followed by a divider, plus an optional
 * image, an explanation text and a next button. Each setter stores its value in a per-row array
 * and, when the views already exist, applies it at once; onCreateView applies every stored value
 * after inflating, so setters may be called before or after the view is built. Spinner options are
 * the exception: setOption only stores them, and they reach the spinner at the next onCreateView.
 * Pressing next passes mNextPage to the callback's onNext.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * スピナーで複数選択ができる
 */
public class FragmentSelectOption extends FragmentPageBase implements View.OnClickListener {
    private final String TAG = "FragmentSelectOption";
    /**
     * Sizes the per-row arrays and bounds the index checks; onCreateView looks up exactly five
     * spinner, title and divider ids.
     */
    protected final int ITEM_COUNT = 5;

    protected View m_View;
    protected TextView mTextExplain;
    protected Drawable mImage = null;
    protected Spinner[] mSpinner = new Spinner[ITEM_COUNT];
    protected TextView[] mTextItemTitle = new TextView[ITEM_COUNT];
    protected View[] mDivider = new View[ITEM_COUNT];
    /**
     * A null entry means no options were set, and onCreateView then leaves that spinner without an
     * adapter.
     */
    protected List<String>[] mItems = new ArrayList[ITEM_COUNT];
    protected int[] mSelectedIndex = {0, 0, 0, 0, 0, 0};
    protected String mExplain = "";
    protected String[] mItemTitle = new String[ITEM_COUNT];
    /**
     * Entries default to 0, which is View.VISIBLE, so every row shows until setItemVisibility
     * changes it.
     */
    protected int[] mItemVisibility = new int[ITEM_COUNT];
    /**
     * A subclass may assign another layout before onCreateView, but it must contain every id
     * looked up there.
     */
    protected int LAYOUT_RESOURCE_ID = R.layout.fragment_select_option;
    /**
     * Stays 0 until setNextPae stores a page.
     */
    protected int mNextPage;

    public FragmentSelectOption() {
    }

    public static FragmentSelectOption newInstance() {
        return new FragmentSelectOption();
    }

    /**
     * 上に表示する画像を設定する
     *
     * @param drawable 画像
     */
    public void setImage(Drawable drawable) {
        mImage = drawable;
        if (m_View == null) {
            return;
        }
        ImageView iv = m_View.findViewById(R.id.image_picture);
        iv.setImageDrawable(drawable);
    }

    /**
     * 説明文に表示する文字を設定する
     *
     * @param text 設定文字
     */
    public void setExplain(String text) {
        mExplain = text;
        if (mTextExplain == null) {
            return;
        }
        mTextExplain.setText(text);
    }

    /**
     * アイテムの表示状態を設定する
     *
     * @param index 設定する項目
     * @param flag  表示状態INVISIBLE, GONEなど
     */
    public void setItemVisibility(int index, int flag) {
        // Valid rows are 0 to 4; an index of five or more is ignored.
        if (index >= ITEM_COUNT) {
            return;
        }
        // The divider is not updated here; it takes the stored value only when onCreateView runs.
        mItemVisibility[index] = flag;
        if (mSpinner[index] != null) {
            mSpinner[index].setVisibility(flag);
        }
        if (mTextItemTitle[index] != null) {
            mTextItemTitle[index].setVisibility(flag);
        }
    }

    /**
     * アイテムに設定する説明文字を設定する
     *
     * @param index 設定する項目
     * @param text  設定文字
     */
    public void setItemTitle(int index, String text) {
        if (index >= ITEM_COUNT) {
            return;
        }
        mItemTitle[index] = text;
        if (mTextItemTitle[index] != null) {
            mTextItemTitle[index].setText(text);
        }
    }

    /**
     * アイテムの選択候補を設定する
     *
     * @param index 設定する項目
     * @param value 候補の文字リスト
     */
    public void setOption(int index, List<String> value) {
        // Copies the entries into a reused list, so later changes to the caller's list do not show
        // up in the spinner.
        if (mItems[index] == null) {
            mItems[index] = new ArrayList<>();
        }
        mItems[index].clear();
        for (String s : value) {
            mItems[index].add(s);
        }
    }

    /**
     * アイテムの選択状態を設定する
     *
     * @param index 設定する項目
     * @param value 選択する項目
     */
    public void setOptionValue(int index, int value) {
        // Stored so onCreateView can restore it on a rebuilt spinner; the selection also applies
        // at once if the spinner already exists.
        mSelectedIndex[index] = value;
        if (mSpinner[index] != null) {
            mSpinner[index].setSelection(value);
        }
    }

    /**
     * 次へボタンを押した時の遷移ページを設定する
     * @param page 遷移先のページ
     */
    public void setNextPae(Integer page) {
        // A null page is ignored and the previously stored page is kept.
        if (page == null) {
            return;
        }
        mNextPage = page;
    }

    /**
     * アイテムの選択状態を返す
     *
     * @param index 対象項目
     * @return 選択している項目
     */
    public int getSelectItem(int index) {
        // Reads the live spinner rather than mSelectedIndex, so it reflects the user's choice but
        // needs onCreateView to have run.
        return mSpinner[index].getSelectedItemPosition();
    }

    @Override
    public void onClick(View v) {
        // Without a callback, clicks do nothing.
        if (mCallback == null) {
            return;
        }
        if (v.getId() == R.id.button_next) {
            onClick_buttonNext();
        }
    }

    private void onClick_buttonNext() {
        if (mCallback == null) {
            return;
        }
        mCallback.onNext(mNextPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView >>");

        m_View = inflater.inflate(LAYOUT_RESOURCE_ID, container, false);
        mTextExplain = m_View.findViewById(R.id.text_explain);
        mSpinner[0] = m_View.findViewById(R.id.spinner_age_1);
        mSpinner[1] = m_View.findViewById(R.id.spinner_age_2);
        mSpinner[2] = m_View.findViewById(R.id.spinner_age_3);
        mSpinner[3] = m_View.findViewById(R.id.spinner_age_4);
        mSpinner[4] = m_View.findViewById(R.id.spinner_age_5);
        mTextItemTitle[0] = m_View.findViewById(R.id.text_item_1);
        mTextItemTitle[1] = m_View.findViewById(R.id.text_item_2);
        mTextItemTitle[2] = m_View.findViewById(R.id.text_item_3);
        mTextItemTitle[3] = m_View.findViewById(R.id.text_item_4);
        mTextItemTitle[4] = m_View.findViewById(R.id.text_item_5);
        mDivider[0] = m_View.findViewById(R.id.divider_1);
        mDivider[1] = m_View.findViewById(R.id.divider_2);
        mDivider[2] = m_View.findViewById(R.id.divider_3);
        mDivider[3] = m_View.findViewById(R.id.divider_4);
        mDivider[4] = m_View.findViewById(R.id.divider_5);
        mButtonNext = m_View.findViewById(R.id.button_next);
        mButtonNext.setOnClickListener(this);

        // An empty stored title falls back to the default next string resource.
        if (mButtonTitle.equals("")) {
            mButtonNext.setText(R.string.next);
        } else {
            mButtonNext.setText(mButtonTitle);
        }
        // Runs after m_View is assigned, so the stored drawable reaches the image view instead of
        // being only stored again.
        setImage(mImage);
        mTextExplain.setText(mExplain);

        // スピナーに値を設定する
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (mItems[i] != null) {
                // A new adapter is built from the stored list on each view creation, and the
                // stored selection is applied after the adapter is attached.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_string_type);
                for (String s : mItems[i]) {
                    adapter.add(s);
                }
                mSpinner[i].setAdapter(adapter);
                mSpinner[i].setSelection(mSelectedIndex[i]);
            }
            // Rows without a title get an empty string, so a recreated view does not keep text
            // from the layout.
            if (mItemTitle[i] != null) {
                mTextItemTitle[i].setText(mItemTitle[i]);
            } else {
                mTextItemTitle[i].setText("");
            }
            // One visibility value hides or shows the spinner, title and divider of the row
            // together.
            mSpinner[i].setVisibility(mItemVisibility[i]);
            mTextItemTitle[i].setVisibility(mItemVisibility[i]);
            mDivider[i].setVisibility(mItemVisibility[i]);
        }
        Log.v(TAG, "onCreateView <<");
        return m_View;
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume >>");
        super.onResume();
        Log.v(TAG, "onResume <<");
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy >>");
        super.onDestroy();

        Log.v(TAG, "onDestroy <<");
    }

}
