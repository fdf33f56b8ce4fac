/*
 * Edits each member's preference order for the two groups used by the matching. The groups come
 * from a MODEL_GROUP argument, or setupItem builds them from two sizes with shuffled preference
 * lists. mGroup1 and mGroup2 are shared by the tab listener, the item dialog and the JSON save:
 * the tab chooses which group is listed, and a tapped item opens a dialog on a clone whose prefer
 * array is copied back only on OK. The save menu writes both groups as JSON once storage
 * permission is granted, and the next button passes control to mCallback.onNext(0).
 */
package com.jallevio.garakuta.playprobability;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jallevio.garakuta.dialog.DialogResource;
import com.jallevio.garakuta.math.DAAlgorithm;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.FileWriter;

/**
 * FragmentDACfg
 * マッチングの各メンバーの希望順を設定するページ
 */
public class FragmentDACfg extends FragmentPageBase implements View.OnClickListener {
	private static final String TAG = "FragmentDACfg";
	private static final String ARG_GROUP = "ARG_GROUP";
	private static final String ARG_GROUP1_COUNT = "ARG_GROUP1_COUNT";
	private static final String ARG_GROUP2_COUNT = "ARG_GROUP2_COUNT";

	RecyclerView mListView;
	AdapterDAModel mAdapter;
	View m_View;
	TabLayout mTabLayout;
	/**
	 * Null until onCreateView fills it; once set, it survives view recreation, so edits are kept.
	 */
	DAAlgorithm.MODEL[] mGroup1 = null;
	DAAlgorithm.MODEL[] mGroup2 = null;

	/**
	 * インスタンス化
	 * @param p1 組：A
	 * @param p2 組：B
	 * @return FragmentDACfg
	 */
	public static FragmentDACfg newInstance(int p1, int p2) {
		FragmentDACfg fragment = new FragmentDACfg();
		Bundle args = new Bundle();
		args.putInt(ARG_GROUP1_COUNT, p1);
		args.putInt(ARG_GROUP2_COUNT, p2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * インスタンス化
	 * @param modelGroup DAAlgorithm.MODEL_GROUP
	 * @return FragmentDACfg
	 */
	public static FragmentDACfg newInstance(DAAlgorithm.MODEL_GROUP modelGroup) {
		FragmentDACfg fragment = new FragmentDACfg();
		Bundle args = new Bundle();
		args.putSerializable(ARG_GROUP, modelGroup);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * データを用意する
	 * 各メンバーの相手側への希望順をランダムに設定する
	 * @param p1 組：A
	 * @param p2 組：B
	 */
	public void setupItem(int p1, int p2) {
		Log.v(TAG, String.format("setupItem %d, %d", p1, p2));
		mGroup1 = new DAAlgorithm.MODEL[p1];
		mGroup2 = new DAAlgorithm.MODEL[p2];
		for (int i = 0; i < mGroup1.length; ++i) {
			mGroup1[i] = new DAAlgorithm.MODEL();
			// Names are the tab label plus a two-digit 1-based number: i = 2 gives the suffix _03.
			mGroup1[i].name = String.format("%s_%02d", getString(R.string.da_algorithm_tab1), i + 1);
			mGroup1[i].id = i + 1;
			// A member's prefer array has one slot for each member of the other group and holds
			// that group's ids, which run from 1 to its length.
			mGroup1[i].prefer = new int[mGroup2.length];
			// Allocated to the same length and left as zeros here.
			mGroup1[i].estimate_pair_id = new int[mGroup2.length];
			for (int k = 0; k < mGroup1[i].prefer.length; ++k) {
				// Filled with 1..n before DAAlgorithm.shuffle is applied: with 3 members on the
				// other side, the array is [1, 2, 3] before the shuffle.
				mGroup1[i].prefer[k] = k + 1;
			}
			DAAlgorithm.shuffle(mGroup1[i].prefer, mGroup1[i].prefer.length);
		}
		for (int i = 0; i < mGroup2.length; ++i) {
			mGroup2[i] = new DAAlgorithm.MODEL();
			mGroup2[i].name = String.format("%s_%02d", getString(R.string.da_algorithm_tab2), i + 1);
			mGroup2[i].id = i + 1;
			mGroup2[i].prefer = new int[mGroup1.length];
			mGroup2[i].estimate_pair_id = new int[mGroup1.length];
			for (int k = 0; k < mGroup2[i].prefer.length; ++k) {
				mGroup2[i].prefer[k] = k + 1;
			}
			DAAlgorithm.shuffle(mGroup2[i].prefer, mGroup2[i].prefer.length);
		}
	}

	/**
	 * タブの切り替えでアダプタのデータを入れ替える
	 */
	TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// The listed group comes first in setDB and the other side second, so the argument
			// order swaps with the tab.
			if (tab.getPosition() == 0) {
				mAdapter.setDB(mGroup1, mGroup2);
			} else {
				mAdapter.setDB(mGroup2, mGroup1);
			}
			// setDB is followed by a full refresh, because the whole list changes.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	/**
	 * クリックされた時のアクション
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		// Clicks are ignored until a callback is set.
		if (mCallback == null) { return; }

		if (v.getId() == R.id.button_next) {
			onClick_buttonNext();
		}
	}

	private void onClick_buttonNext() {
		if (mCallback == null) { return; }
		mCallback.onNext(0);
	}

	/**
	 * ライフサイクル：Viewを生成する時に呼ばれる
	 * @param inflater LayoutInflater
	 * @param container ViewGroup
	 * @param savedInstanceState Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView >>");
		Context context = getContext();
		if (context == null) {
			Log.v(TAG, "onCreateView << context is null");
			// Returns no view at all when there is no context.
			return null;
		}
		setHasOptionsMenu(true);
		m_View = inflater.inflate(R.layout.fragment_da_cfg, container, false);
		mListView = m_View.findViewById(R.id.recycler_view);
		mTabLayout = m_View.findViewById(R.id.tabLayout);
		mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
		mButtonNext = m_View.findViewById(R.id.button_next);
		mButtonNext.setOnClickListener(this);
		// An empty mButtonTitle falls back to the default next label.
		if (mButtonTitle.equals("")) {
			mButtonNext.setText(R.string.next);
		} else {
			mButtonNext.setText(mButtonTitle);
		}

		// Used only when there are no arguments. newInstance(MODEL_GROUP) stores no counts, so
		// getInt gives 0, but modelGroup is then non-null and the counts are not used.
		// newInstance(int, int) stores no group, so setupItem gets the passed sizes.
		int p1 = 5;
		int p2 = 5;
		DAAlgorithm.MODEL_GROUP modelGroup = null;
		//grabbing arguments
		Bundle args = getArguments();
		if (args != null) {
			modelGroup  = (DAAlgorithm.MODEL_GROUP)args.getSerializable(ARG_GROUP);
			p1 = args.getInt(ARG_GROUP1_COUNT);
			p2 = args.getInt(ARG_GROUP2_COUNT);
		}
		// Existing groups are kept, so a recreated view does not reshuffle or reload them.
		if (mGroup1 == null) {
			if (modelGroup != null) {
				mGroup1 = modelGroup.group1;
				mGroup2 = modelGroup.group2;
			} else {
				setupItem(p1, p2);
			}
		}

		//下地を作る
		mAdapter = new AdapterDAModel(context);
		mAdapter.setDB(mGroup1, mGroup2);
		mAdapter.setOnItemClickListener(mDAModelOnClickListener);
		mListView.setLayoutManager(new LinearLayoutManager(context));
		mListView.setAdapter(mAdapter);
		Log.v(TAG, "onCreateView <<");
		return m_View;
	}
	/**
	 * 設定項目がクリックされたときの反応
	 */
	private final AdapterDAModel.OnItemClickListener mDAModelOnClickListener = new AdapterDAModel.OnItemClickListener() {
		@Override
		public void onItemClicked(final int position) {
			final DialogResource alertDialog = new DialogResource();
			final DAAlgorithm.MODEL model;
			ViewDAPreferdList viewDAPreferdList = new ViewDAPreferdList(getActivity());
			if (mTabLayout.getSelectedTabPosition() == 0) {
				// The dialog edits a clone, so Cancel leaves the stored member unchanged.
				model = mGroup1[position].clone();
				viewDAPreferdList.setDB(model, mGroup2);
			} else {
				model = mGroup2[position].clone();
				viewDAPreferdList.setDB(model, mGroup1);
			}
			alertDialog.mTitle = getString(R.string.da_algorithm_dialog_preferred);
			alertDialog.mView = viewDAPreferdList.mView;
			//OKが押された時
			alertDialog.mOkClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (mTabLayout.getSelectedTabPosition() == 0) {
						// Only prefer is copied back, over the length of the stored array.
						System.arraycopy(model.prefer, 0, mGroup1[position].prefer, 0, mGroup1[position].prefer.length);
					} else {
						System.arraycopy(model.prefer, 0, mGroup2[position].prefer, 0, mGroup2[position].prefer.length);
					}
					// Only the edited row is redrawn.
					mAdapter.notifyItemChanged(position);
				}
			};
			//Cancelが押された時
			alertDialog.mCancelClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			alertDialog.show(getFragmentManager(), "");
		}
	};

	/**
	 * メニューの選択アクション
	 * @param item MenuItem
	 * @return complete
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			//case the up button.
			case android.R.id.home: //アップボタン
				// The up button is consumed without any action.
				return true;
			case R.id.save:         //jsonとして保存する
				onMenu_Save();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * jsonとして保存する
	 */
	private void onMenu_Save() {
		Log.v(TAG, "onMenu_Save >>");
		final Context context = getContext();
		if (context == null) {
			Log.v(TAG, "onMenu_Save << context is null");
			return;
		}

		//パーミッションを確認する
		Permissions.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new PermissionHandler() {
			@Override
			public void onGranted() {
				Log.v(TAG, "onMenu_Save::onGranted >>");
				// UtilCommon.generateFilename builds the path from the documents directory name
				// and this suffix.
				String filename = UtilCommon.generateFilename(Environment.DIRECTORY_DOCUMENTS, "_da_match.json");
				Gson gson = new Gson();
				//書き込み
				DAAlgorithm.MODEL_GROUP modelGroup = new DAAlgorithm.MODEL_GROUP();
				modelGroup.group1 = mGroup1;
				modelGroup.group2 = mGroup2;
				String jsonText = gson.toJson(modelGroup);
				try {
					File jsonFile = new File(filename);
					FileWriter filewriter = new FileWriter(jsonFile);
					filewriter.write(jsonText);
					filewriter.close();
					//ファイル作成が終わったらユーザに通知
					Toast toast = Toast.makeText(context, getString(R.string.da_algorithm_saved_data), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} catch(Exception e) {
					// Write errors are logged and told to the user, as a load error is.
					Log.e(TAG, "onMenu_Save::onGranted error = " + e.getMessage());
					// The user sees the exception message after the error text.
					Toast.makeText(context, getString(R.string.error) + ":" + e.getMessage(), Toast.LENGTH_LONG).show();
				}
				Log.v(TAG, "onMenu_Save::onGranted <<");
			}
		});
		Log.v(TAG, "onMenu_Save <<");
	}

	/**
	 * オプションメニューの作成
	 * @param menu Menu
	 * @param inflater MenuInflater
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// This menu supplies the save item that onOptionsItemSelected handles.
		inflater.inflate(R.menu.menu_da_algorithm, menu);
	}
}
