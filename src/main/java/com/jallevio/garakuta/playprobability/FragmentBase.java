/*
 * Base class for page fragments, giving access to the hosting MainActivity and a default exit back
 * to the menu page.
 */
package com.jallevio.garakuta.playprobability;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

// ページとして使われるFragmentの親クラス
public class FragmentBase extends Fragment {
    public MainActivity getMainActivity() {
        // This is null when the fragment is detached or hosted by another activity, since
        // instanceof is false for null too.
        FragmentActivity base =  getActivity();
        if(!(base instanceof MainActivity)) {
            return null;
        }
        return (MainActivity)base;
    }

    public void onExit() {
        MainActivity mainActivity = getMainActivity();
        // Returns to the menu page with a fade-out transition; this needs a MainActivity host.
        mainActivity.showPage(mainActivity.getFragment(MainActivity.PAGE_TYPE.menu), MainActivity.TRANSITON.fadeOut);
    }

    public boolean onBack() {
        // Reports false by default; pages can override this.
        return false;
    }
}
