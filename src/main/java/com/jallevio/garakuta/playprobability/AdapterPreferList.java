/*
 * Shows one owner's preference order as a reorderable list of names. For each row position, the
 * adapter reads the owner's prefer array, whose values are 1-based indexes into mPrefer, and shows
 * the name of the MODEL they point to. A drag starts when the user touches a row's handle image,
 * which hands the holder to mItemTouchHelper; the adapter itself does not reorder prefer.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.math.DAAlgorithm.MODEL;

// 希望順入力リスト用のアダプタ
public class AdapterPreferList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "AdapterPreferList";

    private Context mContext;

    public MODEL mOwner;
    public MODEL[] mPrefer;
    public void setDB(MODEL owner, MODEL[] prefer) {
        mOwner = owner;
        mPrefer = prefer;
    }

    public AdapterPreferList(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the owner's prefer array, not of mPrefer.
        if(mOwner == null) {
            return 0;
        }
        Log.v(TAG, "getItemCount count = " + mOwner.prefer.length);
        return mOwner.prefer.length;
    }

    public Object getItem(int position) {
        // prefer[]の値は1始まりの番号
        if(mOwner.prefer[position] - 1 >= mPrefer.length) {
            return null;
        }
        return mPrefer[mOwner.prefer[position] - 1];
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.v(TAG, "onBindViewHolder position = " + position);
        MODEL item = (MODEL)getItem(position);
        if(item == null) {
            return;
        }
        ViewHolder vh = (ViewHolder)holder;
        Log.v(TAG, "onBindViewHolder data = " + item.name);
        vh.mTextName.setText(item.name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_pair_data_cfg, parent, false);
        return new ViewHolder(view);
    }

    /**
     * This must be assigned before drags can start; while it is null, touching the handle does
     * nothing.
     */
    public ItemTouchHelper           mItemTouchHelper;

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mTextName;
        ImageView mImageView;

        private ViewHolder(View view) {
            super(view);
            mTextName = view.findViewById(R.id.text_name);
            mImageView = view.findViewById(R.id.image_reorder);

            // drag and drop handling
            final ViewHolder vh = this;
            // The drag begins on the press itself, and the event is consumed only when a drag was
            // started, so other touches still reach the view.
            mImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if(mItemTouchHelper != null) {
                            mItemTouchHelper.startDrag(vh);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
