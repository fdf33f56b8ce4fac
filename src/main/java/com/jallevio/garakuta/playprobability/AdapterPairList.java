/*
 * Lists the result of pairing two MODEL arrays, one row per member of the larger array, with one
 * name column for group 1 and one for group 2. The larger array drives the rows: each row shows
 * that member's name on its own side and looks up its partner in the other array through
 * paired_id. When both arrays have the same length, group 2 drives the rows.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.math.DAAlgorithm.MODEL;

// マッチング結果リスト用のアダプタ
public class AdapterPairList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "AdapterPairList";

    private Context mContext;

    MODEL[] mGroup1, mGroup2;
    public void setDB(MODEL[] group1, MODEL[] group2) {
        mGroup1 = group1;
        mGroup2 = group2;
    }

    public AdapterPairList(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if(mGroup1 == null || mGroup2 == null) {
            return 0;
        }
        // For example, 3 members in group 1 and 2 in group 2 give 3 rows.
        return mGroup1.length > mGroup2.length ? mGroup1.length : mGroup2.length;
    }

    public Object getItem(int position) {
        if(mGroup1 == null || mGroup2 == null) {
            return null;
        }
        return mGroup1.length > mGroup2.length ? mGroup1[position] : mGroup2[position];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MODEL item = (MODEL)getItem(position);
        if(item == null) {
            return;
        }
        ViewHolder vh = (ViewHolder)holder;

        // The strict > sends equal sizes to the else branch, which matches the choice made in
        // getItem.
        if(mGroup1.length > mGroup2.length) { // グループ1のほうが多い場合
            // グループに表示
            vh.mTextGroup1.setText(item.name);
            String name2 = "---";

            // paired_id is 1-based, so paired_id 2 names mGroup2[1]; a value of 0 or less keeps
            // "---" for an unpaired member.
            if(item.paired_id - 1 >= 0) {
                name2 = mGroup2[item.paired_id - 1].name;
            }
            vh.mTextGroup2.setText(name2);
        }
        else {
            vh.mTextGroup2.setText(item.name);
            String name1 = "---";

            if(item.paired_id - 1 >= 0) {
                name1 = mGroup1[item.paired_id - 1].name;
            }
            vh.mTextGroup1.setText(name1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_pair, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mTextGroup1, mTextGroup2;

        private ViewHolder(View view) {
            super(view);
            mTextGroup1 = view.findViewById(R.id.text_group_1);
            mTextGroup2 = view.findViewById(R.id.text_group_2);
        }
    }
}
