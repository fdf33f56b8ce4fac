/*
 * Shows a picture, an explanation and up to three choice buttons, and reports which button was
 * chosen. Each setter keeps its value in a field and, once the view exists, also writes it to the
 * widget. onResume writes every stored value again, so setters may be called before the view is
 * built. A click records the button's index for getSelectItem, then passes that button's
 * configured page id to mCallback.onNext.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentSettingSelect extends FragmentPageBase implements View.OnClickListener
{
	private final String TAG = "FragmentSettingSelect";

	View m_View = null;

	final int SELECT_COUNT = 3;
	/**
	 * Parallel arrays indexed by button position 0 to 2, matching button_1, button_2 and button_3
	 * in onCreateView.
	 */
	Button[] mButton = new Button[SELECT_COUNT];
	String[] mButtonTitle = new String[SELECT_COUNT];
	int[] mButtonVisibility = new int[SELECT_COUNT];
	int[] mNextPage = new int[SELECT_COUNT];
	Drawable mImage = null;
	String mExplain = "";
	/**
	 * Index of the last clicked button; it stays 0 until a click.
	 */
	int mSelectedItem = 0;

	/**
	 * Defaults are empty titles, all buttons visible and every next page id 0.
	 */
	public FragmentSettingSelect()
	{
		for (int index = 0; index < SELECT_COUNT; index++)
		{
			mButtonTitle[index] = "";
			mButtonVisibility[index] = View.VISIBLE;
			mNextPage[index] = 0;
		}
	}


	public static FragmentSettingSelect newInstance()
	{
		return new FragmentSettingSelect();
	}


	public void setImage(Drawable image)
	{
		mImage = image;
		// Before onCreateView there is no view, so the value is only stored for onResume to apply.
		if (m_View == null)	return;
		ImageView vPic = m_View.findViewById(R.id.image_picture);
		vPic.setImageDrawable(image);
	}


	public void setExplain(String text)
	{
		mExplain = text;
		if (m_View == null)	return;
		TextView textView = m_View.findViewById(R.id.text_explain);
		textView.setText(text);
	}


	public void setSelectVisible(int num, int visibility)
	{
		// Indexes of 3 or more are ignored.
		if (num >= SELECT_COUNT)	return;
		mButtonVisibility[num] = visibility;

		// A button is null until onCreateView, so here only the stored value changes.
		if (mButton[num] != null)
			mButton[num].setVisibility(visibility);
	}


	public void setButtonTitle(int num, String title)
	{
		if (num >= SELECT_COUNT)	return;

		mButtonTitle[num] = title;
		if (mButton[num] != null)
			mButton[num].setText(title);
	}


	public void setNextPae(int num, Integer pageId)
	{
		// A null id leaves the earlier target in place, which is 0 by default.
		if (pageId == null)	return;
		if (num >= SELECT_COUNT)	return;

		mNextPage[num] = pageId;
	}


	public int getSelectItem()
	{
		return mSelectedItem;
	}


	@Override
	public void onClick(View v)
	{
		// With no callback a click does nothing, and the selection is not recorded either.
		if (mCallback == null)	return;

		switch(v.getId())
		{
			case R.id.button_1:
				// This is set before onNext so a handler that reads getSelectItem sees this
				// button; for example, button_2 gives index 1 and onNext(mNextPage[1]).
				mSelectedItem = 0;
				mCallback.onNext(mNextPage[0]);
				break;

			case R.id.button_2:
				mSelectedItem = 1;
				mCallback.onNext(mNextPage[1]);
				break;

			case R.id.button_3:
				mSelectedItem = 2;
				mCallback.onNext(mNextPage[2]);
				break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.v(TAG, "onCreateView >>");
		m_View = inflater.inflate(R.layout.fragment_selector, container, false);

		mButton[0] = m_View.findViewById(R.id.button_1);
		mButton[0].setOnClickListener(this);
		mButton[1] = m_View.findViewById(R.id.button_2);
		mButton[1].setOnClickListener(this);
		mButton[2] = m_View.findViewById(R.id.button_3);
		mButton[2].setOnClickListener(this);

		Log.v(TAG, "onCreateView <<");

		return m_View;
	}


	@Override
	public void onResume()
	{
		Log.v(TAG, "onResume >>");
		super.onResume();

		// mButton is filled by onCreateView, which runs before onResume, so all three entries
		// exist here.
		for (int i = 0; i < SELECT_COUNT; i++)
		{
			mButton[i].setText(mButtonTitle[i]);
			mButton[i].setVisibility(mButtonVisibility[i]);
		}
		setImage(mImage);
		setExplain(mExplain);

		Log.v(TAG, "onResume <<");
	}


	@Override
	public void onDestroy()
	{
		Log.v(TAG, "onDestroy >>");
		super.onDestroy();

		Log.v(TAG, "onDestroy <<");
	}

}
