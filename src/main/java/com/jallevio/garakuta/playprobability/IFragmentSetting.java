/*
 * Callbacks through which a settings page asks to move to another page by id.
 */
package com.jallevio.garakuta.playprobability;

public interface IFragmentSetting
{
	void onNext(int pageId);
	void onPrevious(int pageId);
}
