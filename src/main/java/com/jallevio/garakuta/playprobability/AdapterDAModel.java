/*
 * Shows one row per entry of the first MODEL array. Each row has an editable name field and a line
 * listing up to the first five numbers of that entry's prefer array. setDB must be called with
 * both arrays before any rows appear, because getItemCount reports zero while either is null; the
 * second array is stored but never read here. Edits typed into a row's name field are written
 * straight back into the bound MODEL's name, and a row tap is passed to the listener as the
 * adapter position.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.math.DAAlgorithm.MODEL;

//　入力データ表示用リストのアダプタ
public class AdapterDAModel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "AdapterDAModel";

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Both arrays are held by reference, so name edits change the caller's own objects.
     */
    MODEL[] mGroup1, mGroup2;
    public void setDB(MODEL[] group1, MODEL[] group2) {
        mGroup1 = group1;
        mGroup2 = group2;
    }

    public AdapterDAModel(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The row count follows mGroup1 only; mGroup2 just has to be non-null.
        if(mGroup1 == null || mGroup2 == null) {
            return 0;
        }
        return mGroup1.length;
    }

    public Object getItem(int position) {
        return mGroup1[position];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MODEL item = (MODEL)getItem(position);
        if(item == null) {
            return;
        }
        ViewHolder vh = (ViewHolder)holder;

        vh.mTextName.setText(item.name);
        String hope = "";
        // Builds a comma list of at most five preferences; for example, prefer {3, 1, 2} gives "3,
        // 1, 2, " before trimming.
        for(int prefer = 0; prefer < item.prefer.length && prefer < 5; ++prefer) {
            hope += String.format("%d, ", item.prefer[prefer]);
        }
        // Drops the trailing ", ", so the example becomes "3, 1, 2".
        hope = hope.substring(0, hope.length() - 2);
        vh.mTextHope.setText(hope);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;

        view = inflater.inflate(R.layout.list_pair_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        EditText mTextName;
        AppCompatTextView mTextHope;

        private ViewHolder(View view) {
            super(view);
            mTextName = view.findViewById(R.id.text_name);
            mTextHope = view.findViewById(R.id.text_order);

            // A tap anywhere on the row reports the holder's current adapter position, not the
            // position it was first bound at.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(getAdapterPosition());
                    }
                }
            });

            mTextName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // eidttextに変更があったとき
                    MODEL data = (MODEL)getItem(getAdapterPosition());
                    // The item is looked up by the holder's current position on each change, so a
                    // recycled holder writes to whichever MODEL it shows now.
                    data.name = s.toString();
                }
            });
        }
    }
}
