/*
 * Main menu: a RecyclerView of page rows built by setupItem, with Ads rows mixed in. Tapping a row
 * sends its page type through onItemClicked, which asks MainActivity for the matching fragment and
 * shows it with the toLeft transition. The license row instead opens a dialog of third-party
 * notices. onCreateView runs setupItem before handing mDB to the adapter.
 */
package com.jallevio.garakuta.playprobability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.util.ArrayList;
import java.util.List;

public class FragmentMenuList extends FragmentBase implements AdapterMenuList.OnItemClickListener {
    private final String TAG = "FragmentMenuList";
    /**
     * Request code checked in onActivityResult.
     */
    private final int   RESULT_CODE = 1;
    /**
     * Rows in display order; adapter positions index straight into this list.
     */
    List<DataMenu>   mDB = null;
    RecyclerView mListView;
    AdapterMenuList mAdapter;
    View    m_View;

    static public FragmentMenuList newInstance() {
        return new FragmentMenuList();
    }
    /**
     * Empty public constructor, which the framework uses when it recreates the fragment.
     */
    public FragmentMenuList() {
    }
    /**
     * Rebuilds the list from scratch on each call: nine rows, seven page items plus two Ads rows
     * placed after the third and sixth items. Each item carries a page type value, a title, an
     * empty second text, an explanation and an icon resource. getString here needs the fragment
     * attached to a context.
     */
    public void setupItem() {
        mDB = new ArrayList<>();
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.best_select.value
                , getString(R.string.menu_best_select)
                , ""
                , getString(R.string.menu_best_select_explain)
                , R.mipmap.wedding_select)
        );
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.deviation_value.value
                , getString(R.string.menu_deviation)
                , ""
                , getString(R.string.menu_deviation_explain)
                , R.mipmap.test_sheet)
        );
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.da_algorithm.value
                , getString(R.string.menu_da_algorithm)
                , ""
                , getString(R.string.menu_da_algorithm_explain)
                , R.mipmap.matching)
        );
        // Ads rows carry PAGE_TYPE.unknown and no texts, so onItemClicked returns early for them.
        mDB.add(new DataMenu(DataMenu.Type.Ads, MainActivity.PAGE_TYPE.unknown.value, null, null, null));
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.income_deviation_value.value
                , getString(R.string.menu_income_deviation)
                , ""
                , getString(R.string.menu_income_deviation_explain)
                , R.drawable.ic_bar_chart_blue)
        );
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.motivation.value
                , getString(R.string.menu_motivation)
                , ""
                , getString(R.string.menu_motivation_explain)
                , R.drawable.ic_passion)
        );
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.discount_effect.value
                , getString(R.string.menu_discount_effect)
                , ""
                , getString(R.string.menu_discount_effect_explain)
                , R.drawable.ic_sale)
        );
        mDB.add(new DataMenu(DataMenu.Type.Ads, MainActivity.PAGE_TYPE.unknown.value, null, null, null));
        mDB.add(new DataMenu(DataMenu.Type.item
                , MainActivity.PAGE_TYPE.license.value
                , getString(R.string.menu_3rdparty_license)
                , ""
                , getString(R.string.menu_3rdparty_license_explain)
                , R.drawable.ic_information)
        );
    }
    /**
     * pos must be a valid index into mDB. Rows whose setting_item is PAGE_TYPE.unknown are
     * ignored, and page types without a case below do nothing.
     */
    @Override
    public void onItemClicked(int pos)
    {
        DataMenu    menu = mDB.get(pos);
        if(menu == null || menu.setting_item == MainActivity.PAGE_TYPE.unknown.value)
            return;
        // Turns the stored int back into a PAGE_TYPE.
        switch(MainActivity.PAGE_TYPE.valueOf(menu.setting_item)) {
            case best_select:
                onItemClicked_BestSelect();
                break;
            case deviation_value:
                onItemClicked_DeviationValue();
                break;
            // The license row shows a dialog instead of switching pages.
            case license:
                onItemClicked_3rdpartyLicense();
                break;
            case da_algorithm:
                onItemClicked_DA_algorithm();
                break;
            case income_deviation_value:
                onItemClicked_IncomeDeviationValue();
                break;
            case motivation:
                onItemClicked_Motivation();
                break;
            case discount_effect:
                onItemClicked_DiscountEffect();
                break;
        }
    }
    /**
     * Each page handler follows the same pattern: fetch MainActivity, stop if it is null, and show
     * that page's fragment with the toLeft transition.
     */
    private void onItemClicked_BestSelect()
    {
        MainActivity    activity = getMainActivity();
        if(activity == null)
            return;
        activity.showPage(
                activity.getFragment(MainActivity.PAGE_TYPE.best_select)
                , MainActivity.TRANSITON.toLeft
        );
    }
    private void onItemClicked_DeviationValue()
    {
        MainActivity    activity = getMainActivity();
        if(activity == null)
            return;
        activity.showPage(
                activity.getFragment(MainActivity.PAGE_TYPE.deviation_value)
                , MainActivity.TRANSITON.toLeft
        );
    }
    private void onItemClicked_IncomeDeviationValue()
    {
        MainActivity    activity = getMainActivity();
        if(activity == null)
            return;
        activity.showPage(
                activity.getFragment(MainActivity.PAGE_TYPE.income_deviation_value)
                , MainActivity.TRANSITON.toLeft
        );
    }
    /**
     * Builds one notice per bundled library, six in all, each under the Apache 2.0 license, and
     * shows them in a LicensesDialog on the host activity.
     */
    private void onItemClicked_3rdpartyLicense()
    {
        final Notices notices = new Notices();
        notices.addNotice(new Notice(
                "Android-Material-Themes-Demo"
                , "https://github.com/StevenByle/Android-Material-Themes-Demo"
                , "Copyright 2016 Steven Byle"
                , new ApacheSoftwareLicense20()
        ));
        notices.addNotice(new Notice(
                "Android X Library"
                , ""
                , "The Android Open Source Project"
                , new ApacheSoftwareLicense20()
        ));
        notices.addNotice(new Notice(
                "gson"
                , "https://github.com/google/gson"
                , "Copyright 2008 Google Inc."
                , new ApacheSoftwareLicense20()
        ));
        notices.addNotice(new Notice(
                "LicensesDialog"
                , "https://github.com/PSDev/LicensesDialog"
                , "Copyright 2013-2017 Philip Schiffer"
                , new ApacheSoftwareLicense20()
        ));
        notices.addNotice(new Notice(
                "Android-RateThisApp"
                , "https://github.com/kobakei/Android-RateThisApp"
                , "Copyright 2013-2017 Keisuke Kobayashi"
                , new ApacheSoftwareLicense20()
        ));
        notices.addNotice(new Notice(
                "MPAndroidChart"
                , "https://github.com/PhilJay/MPAndroidChart"
                , "Copyright 2016 Philipp Jahoda"
                , new ApacheSoftwareLicense20()
        ));

        new LicensesDialog.Builder(getActivity())
                .setNotices(notices)
                .build()
                .show();
    }
    private void onItemClicked_DA_algorithm()
    {
        MainActivity    activity = getMainActivity();
        if(activity == null)
            return;
        activity.showPage(
                activity.getFragment(MainActivity.PAGE_TYPE.da_algorithm)
                , MainActivity.TRANSITON.toLeft
        );
    }
    private void onItemClicked_Motivation()
    {
        MainActivity    activity = getMainActivity();
        if(activity == null)
            return;
        activity.showPage(
                activity.getFragment(MainActivity.PAGE_TYPE.motivation)
                , MainActivity.TRANSITON.toLeft
        );
    }
    private void onItemClicked_DiscountEffect()
    {
        MainActivity    activity = getMainActivity();
        if(activity == null)
            return;
        activity.showPage(
                activity.getFragment(MainActivity.PAGE_TYPE.discount_effect)
                , MainActivity.TRANSITON.toLeft
        );
    }
    /**
     * Returns null without inflating if the fragment has no context yet. Otherwise it sets the
     * title, inflates the list, builds the rows, then attaches the adapter and a vertical
     * LinearLayoutManager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView >>");

        Context context = getContext();
        if(context == null) {
            Log.v(TAG, "onCreateView << context is null");
            return null;
        }

        // Lets this fragment take part in options menu handling, which onOptionsItemSelected
        // relies on.
        setHasOptionsMenu(true);

        MainActivity    activity = getMainActivity();
        activity.setTitle(getString(R.string.app_name));

        m_View = inflater.inflate(R.layout.fragment_list, container, false);
        mListView = m_View.findViewById(R.id.recycler_view);

        // Must come before setDB: setupItem replaces mDB, so calling it later would leave the
        // adapter holding the earlier list.
        setupItem();

        mAdapter = new AdapterMenuList(context);
        mAdapter.setDB(mDB);
        mAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
        Log.v(TAG, "onCreateView <<");
        return m_View;
    }
    /**
     * The home button is consumed here and does nothing; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Only RESULT_CODE is examined, and each of its paths just logs and returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "onActivityResult >> resultCode = " + resultCode);
        switch(requestCode) {
            case RESULT_CODE:
                if(resultCode == Activity.RESULT_CANCELED || data == null) {
                    Log.v(TAG, "onActivityResult <<");
                    return;
                }
                Bundle  extras = data.getExtras();
                if(extras == null) {
                    Log.v(TAG, "onActivityResult <<");
                    return;
                }
                Log.v(TAG, "onActivityResult <<");
                return;
            default:
                break;
        }
        Log.v(TAG, "onActivityResult <<");
    }
}
