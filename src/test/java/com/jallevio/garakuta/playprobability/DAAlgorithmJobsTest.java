/*
 * Works the matching pages end to end: choosing the two group sizes, editing names and preferences
 * on the member page, and comparing the result page with DAAlgorithm.excute run on clones of the
 * same groups. Touch helpers feed raw MotionEvents to a RecyclerView to drag a row by its handle
 * or swipe it. Saving and loading go through the public Documents folder, with storage permissions
 * granted or withheld on the shadow application. Loading is done by picking a file in the
 * file-picker dialog.
 */
package com.jallevio.garakuta.playprobability;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.filepicker.model.FileListItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jallevio.garakuta.math.DAAlgorithm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class DAAlgorithmJobsTest extends AppTest {
    /**
     * Save writes into this directory, and the load test puts its files here.
     */
    private final File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

    /**
     * The row must be laid out, or findViewHolderForAdapterPosition gives null.
     */
    private String rowText(RecyclerView list, int pos, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** Drags row 0 of the list down by one row with its handle, as a finger would. */
    private void dragFirstRowDown(RecyclerView list) {
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.image_reorder);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves of 0.3 row each, 16 ms apart, reach 1.2 rows down, the same point as the
        // release, so row 0 is carried past row 1.
        for (int k = 1; k <= 4; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, x, y + k * row.getHeight() * 0.3f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.2f, 0));
        idle();
    }

    /** Swipes row 0 of the list to the left, as a finger would, and lets any animation end. */
    private void swipeFirstRowLeft(RecyclerView list) {
        View row = list.getChildAt(0);
        // Starts at 80% of the row width and moves 20% per step. The four moves and the release
        // all end at the row's left edge.
        float x = row.getWidth() * 0.8f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 4; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, x - k * row.getWidth() * 0.2f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        // Draws the list at each 100 ms step for one second so any item animation runs to its end.
        // The bitmap only gives the canvas somewhere to draw.
        Bitmap screen = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 10; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.draw(new Canvas(screen));
        }
    }

    /**
     * Tapping a member row opens its preference dialog, and the latest shown dialog is taken as
     * that one.
     */
    private AlertDialog preferenceDialogOfRow(int pos) {
        tapRow(R.id.recycler_view, pos);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pairsFromSizesMembersAndPreferences() {
        openMenuItem(2);
        Spinner size1 = view(R.id.spinner_age_1);
        Spinner size2 = view(R.id.spinner_age_2);
        assertEquals("5", size1.getSelectedItem());
        assertEquals("5", size2.getSelectedItem());
        // Both spinners start at 5. These selections give 3 members in group 1 and 4 in group 2,
        // as the counts below show.
        size1.setSelection(1);
        size2.setSelection(2);
        tap(R.id.button_next);
        FragmentDACfg members = (FragmentDACfg) page();
        RecyclerView list = view(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.da_algorithm_tab1) + "_01", rowText(list, 0, R.id.text_name));
        assertEquals(order(members.mGroup1[0].prefer), rowText(list, 0, R.id.text_order));
        // Each member of group 1 ranks all 4 members of group 2, so prefer has the other group's
        // size.
        assertEquals(4, members.mGroup1[0].prefer.length);

        ((TabLayout) view(R.id.tabLayout)).getTabAt(1).select();
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        // view() finds the first name field on the page, which is row 0's, and typing there
        // updates mGroup2[0].name at once.
        type(R.id.text_name, "Alice");
        assertEquals("Alice", members.mGroup2[0].name);

        // Takes a copy so the later comparisons check the member's array against the old order and
        // not against itself.
        int[] before = members.mGroup2[1].prefer.clone();
        AlertDialog dialog = preferenceDialogOfRow(1);
        RecyclerView preferences = dialog.findViewById(R.id.recycler_view);
        // The dialog lists group 1 in this member's preference order, so row 0 is the member with
        // id before[0]. Ids start at 1, hence the minus one.
        assertEquals(members.mGroup1[before[0] - 1].name, rowText(preferences, 0, R.id.text_name));
        dragFirstRowDown(preferences);
        // Cancelling after a drag leaves prefer as it was; only the positive button applies the
        // new order.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertArrayEquals(before, members.mGroup2[1].prefer);

        dialog = preferenceDialogOfRow(1);
        preferences = dialog.findViewById(R.id.recycler_view);
        swipeFirstRowLeft(preferences); // a swipe neither hides nor drops a row
        assertEquals(0f, preferences.getChildAt(0).getTranslationX(), 0f);
        assertEquals(3, preferences.getAdapter().getItemCount());
        dragFirstRowDown(preferences);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Dragging row 0 down one place swaps the first two ids: {a, b, c} becomes {b, a, c}.
        assertArrayEquals(new int[]{before[1], before[0], before[2]}, members.mGroup2[1].prefer);
        assertEquals(order(members.mGroup2[1].prefer), rowText(list, 1, R.id.text_order));

        // Runs the matching on clones of both groups to get the pairs the result page should show.
        DAAlgorithm.MODEL[] expected1 = clone(members.mGroup1);
        DAAlgorithm.MODEL[] expected2 = clone(members.mGroup2);
        DAAlgorithm.excute(expected1, expected2);
        tap(R.id.button_next);
        assertTrue(page() instanceof FragmentDAAlgorithmResult);
        RecyclerView pairs = view(R.id.recycler_view);
        assertEquals(4, pairs.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            // Rows follow group 2's order. A paired_id of 0 shows as ---, and any other id indexes
            // group 1 from 1.
            int partner = expected2[i].paired_id;
            assertEquals(partner == 0 ? "---" : expected1[partner - 1].name, rowText(pairs, i, R.id.text_group_1));
            assertEquals(expected2[i].name, rowText(pairs, i, R.id.text_group_2));
        }
        assertEquals("Alice", rowText(pairs, 0, R.id.text_group_2));
    }

    /**
     * Arrays.toString gives "[2, 1, 3]", and stripping the brackets gives "2, 1, 3", the form the
     * order column shows.
     */
    private static String order(int[] prefer) {
        return java.util.Arrays.toString(prefer).replaceAll("[\\[\\]]", "");
    }

    private static DAAlgorithm.MODEL[] clone(DAAlgorithm.MODEL[] group) {
        DAAlgorithm.MODEL[] copy = new DAAlgorithm.MODEL[group.length];
        for (int i = 0; i < group.length; i++) copy[i] = group[i].clone();
        return copy;
    }

    @Test
    public void saveWritesTheGroupsToDocuments() throws Exception {
        // Once write permission is granted, the save item writes one JSON file holding both groups
        // at their default size of 5.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMenuItem(2);
        tap(R.id.button_next);
        FragmentDACfg members = (FragmentDACfg) page();
        selectOptionsItem(R.id.save);

        assertEquals(activity.getString(R.string.da_algorithm_saved_data), ShadowToast.getTextOfLatestToast());
        File[] saved = documents.listFiles();
        assertEquals(1, saved.length);
        // The name is fourteen digits followed by _da_match.json, and Gson reads the file back
        // into a MODEL_GROUP.
        assertTrue(saved[0].getName().matches("\\d{14}_da_match\\.json"));
        DAAlgorithm.MODEL_GROUP group = new Gson().fromJson(
                new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8), DAAlgorithm.MODEL_GROUP.class);
        assertEquals(5, group.group2.length);
        assertEquals(members.mGroup2[4].name, group.group2[4].name);
        assertArrayEquals(members.mGroup1[0].prefer, group.group1[0].prefer);
    }

    /**
     * Opens the picker from the size page and selects the named file. It also asserts that every
     * listed file ends in .json.
     */
    private void openFileWithThePicker(String name) {
        tap(R.id.button_open_file);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView files = picker.findViewById(com.github.angads25.filepicker.R.id.fileList);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            String listed = ((FileListItem) files.getAdapter().getItem(i)).getFilename();
            assertTrue(listed, listed.endsWith(".json"));
            if (listed.equals(name)) files.performItemClick(files.getChildAt(i), i, i);
        }
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        idle();
    }

    @Test
    public void loadOpensTheMemberPageOrSaysTheFileIsBad() throws Exception {
        // A minimal file holds Ann in group 1 and a clone renamed Bob in group 2, each ranking id
        // 1.
        DAAlgorithm.MODEL ann = new DAAlgorithm.MODEL();
        ann.id = 1;
        ann.name = "Ann";
        ann.prefer = new int[]{1};
        ann.estimate_pair_id = new int[1];
        DAAlgorithm.MODEL_GROUP group = new DAAlgorithm.MODEL_GROUP();
        group.group1 = new DAAlgorithm.MODEL[]{ann};
        group.group2 = new DAAlgorithm.MODEL[]{ann.clone()};
        group.group2[0].name = "Bob";
        Files.write(new File(documents, "pair.json").toPath(), new Gson().toJson(group).getBytes(StandardCharsets.UTF_8));
        // bad.json is cut-off JSON that fails to parse. notes.txt holds valid JSON but has another
        // extension, so the picker must not list it.
        Files.write(new File(documents, "bad.json").toPath(), "{".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(documents, "notes.txt").toPath(), "{}".getBytes(StandardCharsets.UTF_8));

        openMenuItem(2);
        tap(R.id.button_open_file); // without the permission it is asked for, and no picker opens
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(ShadowDialog.getLatestDialog() == null);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openFileWithThePicker("bad.json");
        // A bad file keeps the size page and shows a toast that starts with the error text and a
        // colon.
        assertTrue(page() instanceof FragmentDASetDataCount);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.error) + ":"));

        openFileWithThePicker("pair.json");
        // A good file opens the member page, with group 1 listed and the loaded names in both
        // groups.
        FragmentDACfg members = (FragmentDACfg) page();
        assertEquals("Ann", rowText((RecyclerView) view(R.id.recycler_view), 0, R.id.text_name));
        assertEquals("Bob", members.mGroup2[0].name);
    }
}
