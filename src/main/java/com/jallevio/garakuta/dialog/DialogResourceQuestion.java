/*
 * Shows a yes/no question dialog built from public fields that are set before it is shown, and
 * dismisses itself when the fragment pauses.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.playprobability.R;

public class DialogResourceQuestion extends DialogFragment {

    public String      mTitle = "";
    public View        mView;
    public DialogInterface.OnClickListener mOkClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is set even when it is empty, and both buttons are always added. Only Yes
        // calls the listener, which may be null.
        AlertDialog.Builder builder = new AlertDialog
                .Builder(getActivity())
                .setView(this.mView)
                .setTitle(this.mTitle)
                .setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOkClickListener != null)
                            mOkClickListener.onClick(dialog, which);
                        DialogResourceQuestion.this.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_no), null);
        return builder.create();
    }

    // dialogFragment自体がstartFragmentで裏に回った時の処理をとったら消すようにする
    @Override
    public void onPause() {
        super.onPause();
        // 画面が裏に回ってったら消す
        this.dismiss();
    }

}
