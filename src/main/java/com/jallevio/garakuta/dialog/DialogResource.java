/*
 * Builds an OK/Cancel alert dialog from public fields that the caller sets on the instance before
 * showing it, and dismisses itself whenever the fragment pauses. onCreateDialog reads the fields
 * when the dialog is built, so later changes do not alter the title, message, view or which
 * buttons exist. The button handlers read the listener fields again at click time.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.playprobability.R;

public class DialogResource extends DialogFragment {

    public String  mTitle = "";
    public String  mMessage = "";
    public View mView;
    public DialogInterface.OnClickListener mOkClickListener;
    public DialogInterface.OnClickListener mCancelClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null or empty title or message is not passed to the builder.
        if (this.mTitle != null && !this.mTitle.isEmpty()) {
            builder.setTitle(this.mTitle);
        }
        if (this.mMessage != null && !this.mMessage.isEmpty()) {
            builder.setMessage(this.mMessage);
        }
        builder.setView(this.mView);
        // The OK button is added only when an OK listener is set. Its handler calls that listener
        // and then dismisses the fragment.
        if (this.mOkClickListener != null)
        {
            builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mOkClickListener != null)
                        mOkClickListener.onClick(dialog, which);
                    DialogResource.this.dismiss();
                }
            });
        }
        if (this.mCancelClickListener != null) {
            // Cancel is also added only when a listener is set, and its handler does not call
            // dismiss itself.
            builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mCancelClickListener != null)
                        mCancelClickListener.onClick(dialog, which);
                }
            });
        }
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
