/*
 * Input page with up to five titled number fields, an explanation, an image and a next button.
 * Each setter stores its value in a field first and touches the views only if they already exist,
 * so the page can be configured before or after onCreateView. onCreateView copies all stored state
 * onto the freshly inflated views. Pressing next passes mNextPage to mCallback.onNext, and the get
 * methods read the typed text back.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentInputValue extends FragmentPageBase implements View.OnClickListener
{
    private final String TAG = "FragmentInputValue";
    /**
     * Fixed slot count; onCreateView looks up exactly five fields and five titles, so changing it
     * means changing those lookups too.
     */
    private final int ITEM_COUNT = 5;
    private View    m_View = null;  // このfragmentのviewを保持しておく
    private TextView mTextExplain;
    private EditText[] mEditTExt = new EditText[ITEM_COUNT];
    private TextView[] mTextItemTitle = new TextView[ITEM_COUNT];
    Drawable mImage = null;
    String mExplain = "";
    String[] mItemTitle = new String[ITEM_COUNT];
    /**
     * Stored value per slot, written into the field and returned by the getters when the typed
     * text cannot be parsed.
     */
    int [] mItemValue = new int[ITEM_COUNT];
    /**
     * The constructor starts every slot as View.GONE, so a slot shows only once it is given a
     * visible mode.
     */
    int [] mItemVisibility = new int[ITEM_COUNT];
    int     mNextPage;

    static public FragmentInputValue newInstance() {
        return new FragmentInputValue();
    }

    public FragmentInputValue() {
        super();
        for(int i = 0; i < ITEM_COUNT; ++i) {
            mItemTitle[i] = "";
            mItemValue[i] = 0;
            mItemVisibility[i] = View.GONE;
        }
    }
    public void setImage(Drawable image)
    {
        mImage = image;
        if(m_View == null)
            return;

        ImageView   imageView = m_View.findViewById(R.id.image_picture);
        imageView.setImageDrawable(image);
    }
    public void setExplain(String explain) {
        mExplain = explain;
        if(mTextExplain == null)
            return;
        mTextExplain.setText(explain);
    }
    /**
     * Indices of five or more are ignored; a field and its title always get the same visibility.
     */
    public void setItemVisibility(int i, int mode)
    {
        if(i >= ITEM_COUNT)
            return;

        mItemVisibility[i] = mode;
        if(mEditTExt[i] != null)
            mEditTExt[i].setVisibility(mode);
        if(mTextItemTitle[i] != null)
            mTextItemTitle[i].setVisibility(mode);
    }
    public void setItemTitle(int i, String title)
    {
        if(i >= ITEM_COUNT)
            return;

        mItemTitle[i] = title;
        if(mTextItemTitle[i] != null)
            mTextItemTitle[i].setText(title);
    }
    /**
     * A null page is ignored and the previous target stays, which is 0 until first set.
     */
    public void setNextPae(Integer page)
    {
        if(page == null)
            return;

        mNextPage = page;
    }
    /**
     * Reads the field's current text, so the view must already exist. Text that does not parse
     * falls back to the stored value: "12" returns 12, while "1.5" or an empty field returns
     * mItemValue[i].
     */
    public int getItemValue(int i)
    {
        String  valueText = mEditTExt[i].getText().toString();
        if(valueText == null) {
            return 0;
        }
        int value = mItemValue[i];
        try {
            value = Integer.parseInt(valueText);
        } catch(Exception e) {
        }
        return value;
    }
    /**
     * Like getItemValue but parses a double, so "1.5" returns 1.5; the fallback is still the
     * stored int.
     */
    public double getDoubleItemValue(int i)
    {
        String  valueText = mEditTExt[i].getText().toString();
        if(valueText == null) {
            return 0;
        }
        double value = mItemValue[i];
        try {
            value = Double.parseDouble(valueText);
        } catch(Exception e) {
        }
        return value;
    }
    /**
     * Stores the value even before the view exists; onCreateView writes it into the field later.
     */
    public void setItemValue(int i, int value)
    {
        mItemValue[i] = value;
        if(mEditTExt[i] == null)
            return;
        mEditTExt[i].setText(String.valueOf(value));
    }
    @Override
    public void onClick(View view)
    {
        if(mCallback == null)
            return;

        if(view.getId() == R.id.button_next)
            onClick_buttonNext();
    }
    private void onClick_buttonNext()
    {
        if(mCallback == null)
            return;
        mCallback.onNext(mNextPage);
    }
    /**
     * このfragmentのviewをcreateする
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.v(TAG, "onCreateView >>");

        m_View = inflater.inflate(R.layout.fragment_input_value, container, false); // このfragmentのview
        mTextExplain = m_View.findViewById(R.id.text_explain);
        mEditTExt[0] = m_View.findViewById(R.id.input_item_1);
        mEditTExt[1] = m_View.findViewById(R.id.input_item_2);
        mEditTExt[2] = m_View.findViewById(R.id.input_item_3);
        mEditTExt[3] = m_View.findViewById(R.id.input_item_4);
        mEditTExt[4] = m_View.findViewById(R.id.input_item_5);
        mTextItemTitle[0] = m_View.findViewById(R.id.text_item_1);
        mTextItemTitle[1] = m_View.findViewById(R.id.text_item_2);
        mTextItemTitle[2] = m_View.findViewById(R.id.text_item_3);
        mTextItemTitle[3] = m_View.findViewById(R.id.text_item_4);
        mTextItemTitle[4] = m_View.findViewById(R.id.text_item_5);
        mButtonNext = m_View.findViewById(R.id.button_next);
        mButtonNext.setOnClickListener(this);
        // An empty mButtonTitle falls back to the default next label.
        if(mButtonTitle.equals(""))
            mButtonNext.setText(R.string.next);
        else
            mButtonNext.setText(mButtonTitle);

        // Re-applies the image and text stored before the view existed; setImage now finds m_View
        // set.
        setImage(mImage);
        mTextExplain.setText(mExplain);

        for(int i = 0; i < ITEM_COUNT; ++i)
        {
            Log.v(TAG, "onCreateView i = " + i);

            if(mItemTitle[i] != null)
                mTextItemTitle[i].setText(mItemTitle[i]);
            // Every field gets its stored value, so an untouched slot shows 0.
            mEditTExt[i].setText(String.valueOf(mItemValue[i]));
            mEditTExt[i].setVisibility(mItemVisibility[i]);
            mTextItemTitle[i].setVisibility(mItemVisibility[i]);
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
