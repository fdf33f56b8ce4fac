package com.jallevio.garakuta.playprobability;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts MainActivity as the app starts, and works its pages as a user would: taps, typing, the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected <T extends View> T view(int id) {
        return page().getView().findViewById(id);
    }

    /** Taps row pos of the list with the given id on the current page. */
    protected void tapRow(int listId, int pos) {
        RecyclerView list = view(listId);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /** Taps a row of the menu, which must be the current page. */
    protected void openMenuItem(int pos) {
        tapRow(R.id.recycler_view, pos);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void tap(int id) {
        view(id).performClick();
        idle();
    }

    protected void pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected void selectOptionsItem(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }
}
