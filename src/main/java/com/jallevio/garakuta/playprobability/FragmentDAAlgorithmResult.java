/*
 * Displays the pairs produced by the matching: onCreateView takes the two MODEL arrays passed to
 * newInstance, calcData runs DAAlgorithm.excute on them and then gives the same arrays to
 * AdapterPairList, which backs a vertical RecyclerView. calcData uses mAdapter, so the adapter
 * must be created first.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.math.DAAlgorithm;

/**
 * FragmentDAAlgorithmResult
 * マッチング結果の組み合わせリストを表示する
 */
public class FragmentDAAlgorithmResult extends FragmentBaseLastPage {

	private static final String ARG_GROUP1 = "ARG_GROUP1";
	private static final String ARG_GROUP2 = "ARG_GROUP2";
	private static final String TAG = "FragmentDAResult";

	RecyclerView mListView;
	AdapterPairList mAdapter;
	View m_View;

	/**
	 * インスタンス化
	 * @return FragmentDAAlgorithmResult
	 */
	public static FragmentDAAlgorithmResult newInstance(DAAlgorithm.MODEL[] p1, DAAlgorithm.MODEL[] p2) {
		FragmentDAAlgorithmResult fragment = new FragmentDAAlgorithmResult();
		Bundle args = new Bundle();
		// Both groups travel in the arguments, so every recreated view runs the matching again
		// from them.
		args.putSerializable(ARG_GROUP1, p1);
		args.putSerializable(ARG_GROUP2, p2);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * データを計算する
	 * @param p1 MODEL[]
	 * @param p2 MODEL[]
	 */
	private void calcData(DAAlgorithm.MODEL[] p1, DAAlgorithm.MODEL[] p2) {
		// Runs before setDB, so the adapter receives the arrays after excute has been applied to
		// them.
		DAAlgorithm.excute(p1, p2);
		mAdapter.setDB(p1, p2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Context context = getContext();
		setHasOptionsMenu(true);
		m_View = inflater.inflate(R.layout.fragment_list, container, false);
		mListView = m_View.findViewById(R.id.recycler_view);
		// Must exist before calcData, which calls setDB on it.
		mAdapter = new AdapterPairList(context);
		//grabbing arguments
		Bundle args = getArguments();
		// The arguments are read without a null check, so the fragment must be created through
		// newInstance.
		DAAlgorithm.MODEL[] p1 =  (DAAlgorithm.MODEL[])args.getSerializable(ARG_GROUP1);
		DAAlgorithm.MODEL[] p2 =  (DAAlgorithm.MODEL[])args.getSerializable(ARG_GROUP2);
		//データを計算する
		calcData(p1, p2);
		//下地を作る
		mListView.setLayoutManager(new LinearLayoutManager(context));
		mListView.setAdapter(mAdapter);
		return m_View;
	}
}
