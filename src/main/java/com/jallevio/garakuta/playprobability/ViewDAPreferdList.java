/*
 * Builds a dialog view holding a list of one DAAlgorithm model's preferences and lets the user
 * reorder it by dragging rows up or down. The drag callback writes each move straight into the
 * owner's prefer array through the adapter, so the stored order follows the list on screen.
 */
package com.jallevio.garakuta.playprobability;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.math.DAAlgorithm;

/**
 * RecyclerViewのビュー管理クラス
 */
class ViewDAPreferdList{
    public Activity mActivity;
    public View mView;
    public AdapterPreferList mAdapter;

    /**
     * Rows can be dragged only vertically, and passing 0 for swipe directions turns swiping off,
     * which leaves onSwiped with nothing to do.
     */
    final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(
            new ItemTouchHelper.SimpleCallback(
                    ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0){
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // 移動元と移動先の優先順位を入れ替える
                    AdapterPreferList adapter = (AdapterPreferList)recyclerView.getAdapter();

                    int dragPos = viewHolder.getAdapterPosition();
                    int targetPos = target.getAdapterPosition();
                    // onMove runs each time a dragged row passes a neighbour, and each call swaps
                    // two entries, so a long drag becomes a chain of swaps: prefer {2,0,1} dragged
                    // from 0 to 2 becomes {0,2,1} then {0,1,2}.
                    int item = adapter.mOwner.prefer[dragPos];
                    adapter.mOwner.prefer[dragPos] = adapter.mOwner.prefer[targetPos];
                    adapter.mOwner.prefer[targetPos] = item;
                    // Notifying a move, not a change, lets the list animate the row into place
                    // while the data is already swapped.
                    adapter.notifyItemMoved(dragPos, targetPos);

                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            });

    public ViewDAPreferdList(Activity activity) {
        mActivity = activity;

        // レイアウトを読み込む
        mView = mActivity.getLayoutInflater().inflate(R.layout.dialog_list, null);

        // adapterの作成
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        mAdapter = new AdapterPreferList(mActivity);
        // The adapter receives the same helper that is attached to the list below.
        mAdapter.mItemTouchHelper = mItemTouchHelper;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);

        // ドラッグ操作を有効化
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setDB(DAAlgorithm.MODEL model, DAAlgorithm.MODEL[] others) {
        mAdapter.setDB(model, others);
        // The whole data set is replaced, so every row is redrawn rather than single items.
        mAdapter.notifyDataSetChanged();
    }
}
