/*
 * Reads a JSON file chosen by the user into a DAAlgorithm.MODEL_GROUP and then moves the inherited
 * step flow forward. Pressing the open-file button first requests external-storage read
 * permission. Only once that is granted does a single-file picker open, rooted at the public
 * Documents folder and filtered to .json files. The chosen file is read as UTF-8 and parsed with
 * Gson into mLoadedGroup, and then mCallback.onNext(1) is called. Any failure along the way shows
 * a centered long toast with the error message instead.
 */
package com.jallevio.garakuta.playprobability;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.gson.Gson;
import com.jallevio.garakuta.math.DAAlgorithm;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

// DAアルゴリズム用のデータをJSONファイルから読み込む入力画面
public class FragmentDASetDataCount extends FragmentSelectOption {

    private final String TAG = "FragmentDASetDataCount";

    /**
     * Holds the result of the last successful parse and is public so other code can read it after
     * the step advances. It is null until a file has been loaded in the current view.
     */
    public DAAlgorithm.MODEL_GROUP mLoadedGroup = null;

    public static FragmentDASetDataCount newInstance() {
        return new FragmentDASetDataCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView >>");

        // Assigned before super.onCreateView so the inherited view creation uses this screen's
        // layout; swapping the two lines would build whatever layout was set before.
        LAYOUT_RESOURCE_ID = R.layout.fragment_da_set_data_count;
        // Cleared on every view creation so a rebuilt screen never carries over a group parsed
        // earlier.
        mLoadedGroup = null;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Button btnOpenFile = view.findViewById(R.id.button_open_file);
        btnOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // The fragment may already be detached when the click arrives, leaving no activity
                // to host the permission request or the dialog.
                if (null == activity) {
                    return;
                }

                String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
                // No rationale text is passed. The picker is built only inside onGranted, so a
                // denial opens nothing.
                Permissions.check(activity, perm, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Log.v(TAG, "onClick_OpenFile ::onGranted >>");
                        DialogProperties properties = new DialogProperties();
                        properties.selection_mode = DialogConfigs.SINGLE_MODE;
                        properties.selection_type = DialogConfigs.FILE_SELECT;
                        // Browsing starts at the public Documents directory, and DEFAULT_DIR
                        // serves as both the error fallback and the starting offset.
                        properties.root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
                        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
                        properties.extensions = new String[]{".json"};
                        properties.show_hidden_files = false;
                        FilePickerDialog dialog = new FilePickerDialog(getActivity(), properties);
                        dialog.setTitle(getString(R.string.da_algorithm_load_dialog));
                        dialog.setPositiveBtnName(getString(R.string.dialog_ok));
                        dialog.setNegativeBtnName(getString(R.string.dialog_cancel));
                        dialog.setDialogSelectionListener(new DialogSelectionListener() {
                            @Override
                            public void onSelectedFilePaths(String[] files) {
                                Log.v(TAG, "onSelectedFilePaths >>");
                                // Because of SINGLE_MODE only the first path is used; an empty
                                // array throws here and is reported through the catch.
                                // Try-with-resources closes both the reader and the stream.
                                try (FileInputStream fis = new FileInputStream(files[0]);
                                     BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {
                                    StringBuilder sb = new StringBuilder();
                                    String  line;
                                    while ((line = br.readLine()) != null) {
                                        // Lines are joined without separators; JSON treats line
                                        // breaks between tokens as whitespace, so the parse is
                                        // unaffected.
                                        sb.append(line);
                                    }
                                    String jsonText =sb.toString();

                                    Gson gson = new Gson();
                                    // The group is assigned before onNext so that whatever the
                                    // callback triggers can already read it; if Gson throws,
                                    // neither the assignment nor the callback happens.
                                    mLoadedGroup = gson.fromJson(jsonText, DAAlgorithm.MODEL_GROUP.class);
                                    mCallback.onNext(1);
                                }
                                catch (Exception e) {
                                    Log.e(TAG, "onSelectedFilePaths Error = " + e.getMessage());
                                    Toast err = Toast.makeText(FragmentDASetDataCount.this.getContext(),
                                            getString(R.string.error) + ":" + e.getMessage(),
                                            Toast.LENGTH_LONG);
                                    err.setGravity(Gravity.CENTER, 0, 0);
                                    err.show();
                                }

                                Log.v(TAG, "onSelectedFilePaths <<");
                            }
                        });
                        dialog.show();

                        Log.v(TAG, "onClick_OpenFile::onGranted <<");
                    }
                });
            }
        });

        Log.v(TAG, "onCreateView <<");
        return view;
    }
}
