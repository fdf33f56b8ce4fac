/*
 * Checks the main activity's shell: the menu rows and ad slots, the licence dialog, where the
 * theme comes from, and where the back key and the exit item lead from each page. It also checks
 * two reusable pieces, the setting-select page and the question dialog. Navigation tests walk the
 * real menu with the AppTest helpers and compare fragments by identity, so a page kept for going
 * back must be the same instance when it returns.
 */
package com.jallevio.garakuta.playprobability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.dialog.DialogResourceQuestion;
import com.jallevio.garakuta.theme.MaterialTheme;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
    @Test
    public void startShowsTheMenuRowsInOrder() {
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        RecyclerView list = view(R.id.recycler_view);
        // A 0 marks a row that holds an ad view instead of a title; these are rows 3 and 7.
        int[] titles = {R.string.menu_best_select, R.string.menu_deviation, R.string.menu_da_algorithm, 0,
                R.string.menu_income_deviation, R.string.menu_motivation, R.string.menu_discount_effect, 0,
                R.string.menu_3rdparty_license};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (titles[i] == 0) {
                assertTrue(row.findViewById(R.id.adView) != null);
                continue;
            }
            assertEquals(activity.getString(titles[i]), ((TextView) row.findViewById(R.id.text_title)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.text_explain).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        }
    }

    @Test
    public void licenceRowOpensTheDialogWithSixNotices() {
        // Row 8 is the licence row. Its dialog shows the notices in a WebView, whose loaded HTML
        // must name each of the six libraries.
        openMenuItem(8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = findWebView(dialog.getWindow().getDecorView());
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        for (String name : new String[]{"Android-Material-Themes-Demo", "Android X Library", "gson",
                "LicensesDialog", "Android-RateThisApp", "MPAndroidChart"}) {
            assertTrue(name, html.contains(name));
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void themeComesFromTheIntentThenTheSavedOneThenBlue() {
        // A saved style that matches no MaterialTheme is not used. The next start still reports
        // blue and leaves the saved value unchanged.
        AppPreference.setCurrentTheme(activity, R.style.Theme_AppCompat);
        MainActivity later = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MaterialTheme.THEME_BLUE, later.getCurrentTheme());
        assertEquals(R.style.Theme_AppCompat, AppPreference.getCurrentTheme(activity));

        // A theme passed in the intent wins and is also written back as the saved style.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, MainActivity.newInstanceIntent(
                activity, MaterialTheme.THEME_BLUE, MainActivity.PAGE_TYPE.menu)).setup().get();
        assertEquals(MaterialTheme.THEME_BLUE, started.getCurrentTheme());
        assertEquals(R.style.AppTheme_Blue, started.getThemeResId());
        assertEquals(R.style.AppTheme_Blue, AppPreference.getCurrentTheme(activity));
    }

    /**
     * Taps next and checks the exact class of the page now shown, so a subclass would fail.
     */
    private void next(Class<? extends Fragment> expected) {
        tap(R.id.button_next);
        assertEquals(expected, page().getClass());
    }

    /**
     * Presses back and checks by identity that the given fragment instance is shown again.
     */
    private void back(Fragment expected) {
        pressBack();
        assertTrue(expected == page());
    }

    @Test
    public void backKeyGoesWhereEachPageLeads() {
        Fragment menu = page();
        back(menu);
        for (int item : new int[]{0, 1}) { // best select's picker, deviation's input page
            openMenuItem(item);
            pressBack();
            assertTrue(page() instanceof FragmentMenuList);
        }
        openMenuItem(1);
        next(FragmentDeviationValue.class);
        pressBack();
        assertTrue(page() instanceof FragmentMenuList);

        // Indexed by menu row. Only rows 4, 5 and 6 are used, each an input page followed by one
        // result page.
        Class<?>[] results = {null, null, null, null, FragmentIncomeDeviationValue.class,
                FragmentMotivation.class, FragmentFreeValueEffect.class};
        for (int item : new int[]{4, 5, 6}) {
            openMenuItem(item);
            Fragment input = page();
            next(results[item].asSubclass(Fragment.class));
            back(input);
            // The second back leads to the fragment the input page holds in mPreviousFragment.
            back(((FragmentPageBase) input).mPreviousFragment);
        }

        // The matching flow is three pages deep, so back walks from results to members, then
        // sizes, then the menu.
        openMenuItem(2);
        Fragment sizes = page();
        next(FragmentDACfg.class);
        Fragment members = page();
        next(FragmentDAAlgorithmResult.class);
        back(members);
        back(sizes);
        pressBack();
        assertTrue(page() instanceof FragmentMenuList);
    }

    @Test
    public void exitItemOfAResultPageReturnsToTheMenu() {
        openMenuItem(6);
        next(FragmentFreeValueEffect.class);
        // The result page puts an exit item in the toolbar menu, and choosing it shows the menu
        // page.
        assertTrue(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.activity_home_toolbar)).getMenu().findItem(R.id.exit) != null);
        selectOptionsItem(R.id.exit);
        assertTrue(page() instanceof FragmentMenuList);
    }

    @Test
    public void settingSelectPassesTheTappedButtonsPage() {
        // Builds a setting-select page by hand: buttons 0 and 1 are titled and routed to two page
        // types, and button 2 is hidden. It is shown as a pop-up, and the callback records the
        // page id passed to onNext.
        FragmentSettingSelect select = FragmentSettingSelect.newInstance();
        select.setButtonTitle(0, "Zero");
        select.setButtonTitle(1, "One");
        select.setSelectVisible(2, View.GONE);
        select.setNextPae(0, MainActivity.PAGE_TYPE.motivation.value);
        select.setNextPae(1, MainActivity.PAGE_TYPE.discount_effect.value);
        select.setExplain("Choose one");
        select.setImage(activity.getDrawable(R.drawable.ic_sale));
        final int[] next = {-1};
        select.setCallBack(new IFragmentSetting() {
            public void onNext(int pageId) { next[0] = pageId; }
            public void onPrevious(int pageId) {}
        });
        activity.showPage(select, MainActivity.TRANSITON.popUp);
        idle();

        assertEquals("Zero", text(R.id.button_1));
        assertEquals("One", text(R.id.button_2));
        assertEquals(View.GONE, view(R.id.button_3).getVisibility());
        assertEquals("Choose one", text(R.id.text_explain));
        assertTrue(((android.widget.ImageView) view(R.id.image_picture)).getDrawable() != null);
        // button_2 is index 1, so tapping it passes the page set for index 1 and leaves 1 as the
        // selection.
        tap(R.id.button_2);
        assertEquals(MainActivity.PAGE_TYPE.discount_effect.value, next[0]);
        assertEquals(1, select.getSelectItem());
    }

    @Test
    public void questionDialogYesCallsTheListenerAndCloses() {
        // The dialog is set up through its fields before show, and the body view must appear
        // inside it.
        DialogResourceQuestion question = new DialogResourceQuestion();
        question.mTitle = "Sure?";
        TextView body = new TextView(activity);
        body.setText("The body");
        question.mView = body;
        final boolean[] yes = {false};
        question.mOkClickListener = (dialog, which) -> yes[0] = true;
        question.show(activity.getSupportFragmentManager(), "question");
        idle();

        AlertDialog dialog = (AlertDialog) question.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sure?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(body.isShown());
        assertEquals(activity.getString(R.string.dialog_no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button runs the listener and dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(yes[0]);
        assertTrue(!dialog.isShowing());
    }
}
