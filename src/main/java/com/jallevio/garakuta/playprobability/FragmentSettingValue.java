/*
 * Shows a picture, an explanation, a parameter label and a NumberPicker, plus a next button that
 * hands one stored page id to mCallback.onNext. As in the selector page, each setter keeps its
 * value in a field and updates the widget only once the view exists. onResume reapplies every
 * stored value. The picker starts at a range of 12 to 120 with value 20 in onCreateView, but
 * onResume then applies the stored min, max and current.
 */
package com.jallevio.garakuta.playprobability;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

public class FragmentSettingValue extends FragmentPageBase implements View.OnClickListener
{

	private final String TAG = "FragmentSettingValue";

	View m_View;
	public NumberPicker m_NumberPicker;

	Drawable mImage = null;
	String mExplain = "";
	String mParamName = "";
	/**
	 * Picker settings kept for onResume; they stay 0 until setPickerParam is called.
	 */
	int mValueMin;
	int mValueMax;
	int mValueCurrent;
	int mNextPage;

	public FragmentSettingValue()
	{
	}

	public static FragmentSettingValue newInstance()
	{
		return new FragmentSettingValue();
	}


	public void setImage(Drawable image)
	{
		mImage = image;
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


	public void setParamName(String name)
	{
		mParamName = name;
		if (m_View == null)	return;
		TextView textView = m_View.findViewById(R.id.text_item);
		textView.setText(name);
	}


	public void setPickerParam(int current, int min, int max)
	{
		mValueMin = min;
		mValueMax = max;
		mValueCurrent = current;

		// The picker is null until onCreateView, so the values are only stored here.
		if (m_NumberPicker == null)	return;
		m_NumberPicker.setMaxValue(max);
		m_NumberPicker.setMinValue(min);
		m_NumberPicker.setValue(current);
	}


	public void setNextPae(Integer pageId)
	{
		// A null id leaves the earlier page id in place.
		if (pageId == null)	return;

		mNextPage = pageId;
	}


	@Override
	public void onClick(View v)
	{
		// With no callback the click is ignored.
		if (mCallback == null)	return;

		switch(v.getId())
		{
			case R.id.button_next:
				onClick_buttonNext();
				break;
		}
	}

	private void onClick_buttonNext()
	{
		if (mCallback == null)
			return;

		mCallback.onNext(mNextPage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.v(TAG, "onCreateView >>");
		m_View = inflater.inflate(R.layout.fragment_select_spiner, container, false);
		// These starting values last only until onResume calls setPickerParam with the stored
		// fields.
		m_NumberPicker = m_View.findViewById(R.id.picker_age);
		m_NumberPicker.setMaxValue(120);
		m_NumberPicker.setMinValue(12);
		m_NumberPicker.setValue(20);

		mButtonNext = m_View.findViewById(R.id.button_next);
		mButtonNext.setOnClickListener(this);
		// An empty mButtonTitle falls back to the R.string.next text.
		if (mButtonTitle.equals(""))
			mButtonNext.setText(R.string.next);
		else
			mButtonNext.setText(mButtonTitle);

		Log.v(TAG, "onCreateView <<");

		return m_View;
	}


	@Override
	public void onResume()
	{
		Log.v(TAG, "onResume >>");
		super.onResume();

		setImage(mImage);
		setExplain(mExplain);
		setParamName(mParamName);
		// The stored min, max and current replace the 12 to 120 range set in onCreateView.
		setPickerParam(mValueCurrent, mValueMin, mValueMax);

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
