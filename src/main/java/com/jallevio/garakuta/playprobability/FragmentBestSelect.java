/*
 * Shows a line chart of the values from BestSelect.calculation, averaged over repeated runs and
 * refreshed by a background thread. onCreateView reads the try count, sets up the chart and seeds
 * it with one run through setData and start. onResume then starts a thread that, up to 2000 times,
 * calls updateData: it folds one more run into the running mean, marks the highest entry with an
 * icon, rescales the y axis and posts the redraw and label updates to the UI thread. mIsStopThread
 * is the flag shared with that thread: onBack and onDestroy set it to end the loop, and onBack
 * also waits for the thread before showing the menu page.
 */
package com.jallevio.garakuta.playprobability;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jallevio.garakuta.math.BestSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentBestSelect
 * 最適選択の試行結果を平均してグラフで見るページ
 */
public class FragmentBestSelect extends FragmentBaseLastPage {

	private static final String ARG_TRY_COUNT = "ARG_TRY_COUNT";  //試行回数
	private static final String TAG = "FragmentBestSelect";

	private LineChart mChart;                  //結果表示用グラフ
	private AppCompatTextView mTextResult; //Best1を表示する場所
	private AppCompatTextView mTextSimulating; //進捗状況
	/**
	 * Running mean for each index; it holds the first run's list after start, and the worker
	 * thread then updates it in place.
	 */
	private List<Float> mLineData;
	private BestSelect mBestSelect = new BestSelect();
	/**
	 * Number of runs averaged into mLineData so far, used as the weight of the old mean in update.
	 */
	private int mTotalCount = 0;
	/**
	 * Default used when the fragment has no arguments.
	 */
	private int mTryCount   = 10;      //試行回数
	private Thread mThreadUpdate;    //グラフ表示を動かすためのスレッド
	/**
	 * volatile so that a write from the UI thread in onBack or onDestroy is seen by the worker
	 * loop.
	 */
	private volatile boolean mIsStopThread = false;      //スレッドを途中で退出する場合に使う

	/**
	 * インスタンス化
	 * @param pCount 試行回数
	 * @return FragmentBestSelect
	 */
	public static FragmentBestSelect newInstance(int pCount) {
		FragmentBestSelect fragment = new FragmentBestSelect();
		Bundle args = new Bundle();
		args.putInt(ARG_TRY_COUNT, pCount);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * もどるボタンを押された
	 * @return true
	 */
	@Override
	public boolean onBack() {
		//スレッドが動いていたら終了を待つ
		if (mThreadUpdate != null && mThreadUpdate.isAlive()) {
			// The loop checks the flag only after its updateData call and its 100 ms sleep, so
			// join can block the UI thread for up to about one iteration.
			try {
				mIsStopThread = true;
				mThreadUpdate.join();
			} catch (Exception e) {
			}
		}
		//スレッドを止めてから初期ページに戻る
		MainActivity mainActivity = getMainActivity();
		mainActivity.showPage(mainActivity.getFragment(MainActivity.PAGE_TYPE.menu), MainActivity.TRANSITON.toRight);
		return true;
	}

	@Override
	public  void onExit() {
		// Leaving through onExit stops the thread in the same way as the back button.
		onBack();
	}

	/**
	 * 初回データ作成
	 */
	private void start() {
		mTotalCount = 1;
		// The seeding run counts as the first sample, so the mean starts at weight 1.
		mLineData = mBestSelect.calculation(mTryCount + 1, 1);
	}

	/**
	 * データを1つ更新する
	 */
	private void update() {
		//結果を1つ計算する
		List<Float> lineData = mBestSelect.calculation(mTryCount + 1, 1);
		for (int i = 0; i < mTryCount; i++) {
			// Incremental mean (old * n + new) / (n + 1): with old 0.5, n = 1 and new 0.3 it gives
			// 0.4; with n = 2 and new 0.7 it gives (0.8 + 0.7) / 3 = 0.5. Both lists must have at
			// least mTryCount elements.
			float now = (mLineData.get(i) * mTotalCount + lineData.get(i)) / (mTotalCount + 1);
			mLineData.set(i, now);
		}

		//データ更新回数をインクリメントする
		mTotalCount++;
	}

	/**
	 * チャートの基本設定
	 */
	private void setupChart() {
		mChart.setDrawGridBackground(false);

		//X軸の目盛（グリッド線）の設定
		XAxis x = mChart.getXAxis();
		// Dashed grid lines: 10 px drawn, then a 10 px gap.
		x.enableGridDashedLine(10f, 10f, 0f);

		//x軸（通常x軸）の場所の設定
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		x.setDrawLimitLinesBehindData(false);

		//Y軸（主軸）の目盛（グリッド線）の設定
		YAxis leftAxis = mChart.getAxisLeft();
		//グラフの最小値
		leftAxis.setAxisMinimum(0f);
		//縦の目盛点線
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		//0地点の線
		leftAxis.setDrawZeroLine(false);
		leftAxis.setDrawLimitLinesBehindData(false);

		//Y軸（多くの場合右）の目盛（グリッド線）の設定
		YAxis rightAxis = mChart.getAxisRight();
		// Only the left axis carries a scale.
		rightAxis.setEnabled(false);

		//凡例を非表示にする
		Legend l = mChart.getLegend();
		l.setEnabled(false);

		//グラフ上をタップした場合のアイテムの反応を無効にする
		mChart.setHighlightPerTapEnabled(false);
		//グラフ上をドラッグした場合のアイテムの反応を無効にする
		mChart.setHighlightPerDragEnabled(false);

		// An empty text hides the chart's default description label.
		mChart.getDescription().setText("");
		mChart.animateY(100);
	}

	/**
	 * チャートのデータセット（グラフの線）の設定
	 */
	private void setData() {
		//乱数結果を取得
		start();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < mLineData.size(); i++) {
			// x starts at 1, not 0, which is why the result label shows index + 1.
			yVals1.add(new Entry(i + 1, mLineData.get(i)));
		}

		LineDataSet set1 = new LineDataSet(yVals1, "DataSet 1");

		set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set1.setCubicIntensity(0.2f);
		set1.setColor(Color.BLACK);
		set1.setCircleColor(Color.BLACK);
		set1.setLineWidth(1f);
		set1.setCircleRadius(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setDrawFilled(true);
		set1.setFormLineWidth(1f);
		set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f,   5f}, 0f));
		set1.setFormSize(15.f);

		// Icons must stay enabled because updateData marks the best entry with one; the numeric
		// values stay hidden.
		set1.setDrawIcons(true);
		set1.setDrawValues(false);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1);

		LineData data = new LineData(dataSets);
		// updateData later reads data set 0 from here, so this must run before the thread starts.
		mChart.setData(data);
	}

	/**
	 * チャートのデータを1つ更新する
	 * onResume時にスレッドから実行される
	 */
	private int updateData() {
		//結果を1つ計算する
		update();

		// Runs on the worker thread: the entries are changed in place, and only the chart refresh
		// is posted to the UI thread.
		LineData data = mChart.getLineData();
		ILineDataSet set1 = data.getDataSetByIndex(0);
		int indexBest1 = 0;
		// The strict < keeps the earliest index on ties: [0.2, 0.5, 0.5] gives index 1. If every
		// value is 0 or less, the index stays 0 and yMax stays 0.
		float yMax = 0.f;
		for (int i = 0; i < set1.getEntryCount(); i++) {
			Entry entry = set1.getEntryForIndex(i);
			entry.setY(mLineData.get(i));
			// The icon is cleared on every entry so that only the current best keeps one.
			entry.setIcon(null);
			if (yMax < mLineData.get(i)) {
				yMax = mLineData.get(i);
				indexBest1 = i;
			}
		}
		// Once detached there is no activity and the chart is no longer shown.
		Activity activity = getActivity();
		if (activity == null) {
			return indexBest1;
		}
		//グラフにアイコン表示をつける
		set1.getEntryForIndex(indexBest1).setIcon(ResourcesCompat.getDrawable(activity.getResources(), R.mipmap.best_select, null));
		// The data is told of the changed y values before its axis range is rescaled.
		data.notifyDataChanged();
		//y軸の最大値を設定
		mChart.getAxisLeft().setAxisMaximum(yMax * 1.2f);

		// The chart view may only be redrawn on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mChart.notifyDataSetChanged();
				mChart.invalidate();
			}
		});

		return indexBest1;
	}

	/**
	 * スレッドを開始する
	 * 一定間隔でデータを更新してグラフを動かす
	 */
	private void startThread() {
		//既に動いている場合は動かさない
		if (mThreadUpdate != null) {
			// A finished thread is not replaced either, so each fragment instance runs its
			// simulation at most once.
			return;
		}

		// Cleared because onBack or onDestroy may have set the flag earlier.
		mIsStopThread = false;
		mThreadUpdate = new Thread(new Runnable() {
			public void run() {
				// 2000 passes with a 100 ms sleep each take at least 200 seconds.
				for (int i = 0; i < 2000; i++) {
					//データを1つ更新
					int index = updateData();
					//適当な間隔で更新
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					//スレッドを途中で終わらせる場合
					if (mIsStopThread) {
						// break, unlike return, still reaches the code that hides the progress
						// text.
						break;
					}

					// Once detached there is no activity, so the labels are skipped.
					Activity activity = getActivity();
					if (activity == null) {
						// The pass still counts, so the label numbering can skip values while the
						// fragment is detached.
						continue;
					}
					// A final copy of the 1-based pass number for the posted Runnable.
					final int current = i + 1;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The label shows the chart's x value of the best entry, index + 1.
							mTextResult.setText(activity.getString(R.string.best_select_result, index + 1));
							mTextSimulating.setText(activity.getString(R.string.best_select_now_simulating, current));
						}
					});
				}
				// Reached both when the loop finishes and when it is stopped, so the progress text
				// is hidden in either case.
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTextSimulating.setVisibility(View.GONE);
					}
				});
			}
		});
		mThreadUpdate.start();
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
		View view = inflater.inflate(R.layout.fragment_best_select, container, false);

		//初期化
		mChart          = view.findViewById(R.id.chart);
		mTextResult     = view.findViewById(R.id.text_result);
		mTextSimulating = view.findViewById(R.id.text_simulating);

		setHasOptionsMenu(true);

		//grabbing arguments
		Bundle args = getArguments();
		if (args != null) {
			// getInt gives 0 if the key is absent.
			mTryCount = args.getInt(ARG_TRY_COUNT);
		}

		//チャートの基本設定
		setupChart();
		//チャートのデータ設定
		setData();
		// By this point the chart holds the seeded data, so startThread in onResume can update it.
		return view;
	}

	/**
	 * ライフサイクル：Viewが再開された時に呼ばれる
	 */
	@Override
	public void onResume() {
		super.onResume();
		startThread();
		// startThread does nothing once a thread exists, so a finished thread is found here and
		// the progress text in a recreated view is hidden.
		if (mThreadUpdate != null && ! mThreadUpdate.isAlive()) {
			mTextSimulating.setVisibility(View.GONE);
		}
	}

	/**
	 * ライフサイクル：破棄される時に呼ばれる
	 * A page left without onBack (the activity is destroyed, e.g. on rotation) stops its thread too.
	 */
	@Override
	public void onDestroy() {
		// Only sets the flag and does not join: the thread ends at its next check, and later label
		// updates are skipped once getActivity returns null.
		mIsStopThread = true;
		super.onDestroy();
	}
}
