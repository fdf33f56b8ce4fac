/*
 * Adds an options menu with an exit item to last pages and sends that item to onExit, leaving
 * every other item to the parent class.
 */
package com.jallevio.garakuta.playprobability;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

// 最終ページ用
public class FragmentBaseLastPage extends FragmentPageBase {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Android calls this only for fragments that have declared an options menu.
        inflater.inflate(R.menu.menu_last_page, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            case R.id.exit:
                onExit();
                // Returning true marks the exit selection as handled.
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }
}
