package com.selnerix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.note1.myagecalculator.R;
import com.selnerix.apis.BrilabexApi;
import com.selnerix.apis.BrilabexApplication;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.util.ArrayList;

/**
 * The home page (102): the status bar, the task list and the four status buttons.
 */
public class Status {

	public static class StatusFragment extends Fragment {
		/** The root view of the page shown last; null until it is created. */
		static View rootView;

		/** Sets the navigation target and starts the route in the navigation app that is there. */
		public static void startNavi(Object unused, Tools.LatLonTarget target) {
			try {
				if (target == null || !target.isValid()) return;
				MainActivity.da.navTarget = target;
				MainActivity.da.startNavigation = true;
				if (MainActivity.da.tomtom.isAvailable(true)) {
					MainActivity.da.tomtom.startRoute(target);
				} else if (BrilabexApplication.isService()) {
					ArrayList<Tools.LatLonTarget> list = new ArrayList<>();
					list.add(target);
					BrilabexApi.startRoute(list);
					BrilabexApi.setBrilabexForceground(true);
				}
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		/** Redraws the task list from da.tasks, the active task first. */
		public static void updateTaskList() {
			try {
				if (rootView == null) return;
				LinearLayout lay = rootView.findViewById(R.id.layoutTasks);
				lay.removeAllViews();
				for (final Tools.ServerTask t : MainActivity.da.tasks) {
					if (t == null) continue;
					TextView tv = new TextView(rootView.getContext());
					tv.setTextSize(18);
					tv.setPadding(8, 8, 8, 8);
					String target = MainActivity.mainActivity.getString(t.toPlant() ? R.string.plant : R.string.project);
					tv.setText(MainActivity.mainActivity.getString(R.string.order) + " " + t.getTaskID() + " → " + target
							+ (t.getTargetDesc().length() > 0 ? ": " + t.getTargetDesc() : "")
							+ (t.proddate.getYear() >= 100 ? "\n" + t.proddate.toString("dd.MM. HH:mm") : ""));
					tv.setOnClickListener(v -> startNavi(null, t.tgps));
					lay.addView(tv);
				}
				Button accept = rootView.findViewById(R.id.bacceptorder);
				Tools.ServerTask act = MainActivity.da.getActTask();
				accept.setVisibility(act != null && act.state == Constant.DiTaskState.lsPlaned.v ? View.VISIBLE : View.GONE);
				MainActivity.mainActivity.updateButtonState(rootView);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		}

		/** The button's state is applied (and shown while offline) and sent to the server. */
		private void statusButton(View root, int id, final Constant.CurState state) {
			final Button bt = root.findViewById(id);
			bt.setTextAppearance(getContext(), R.style.button_status);
			bt.setOnClickListener(v -> {
				try {
					if (MainActivity.da.doubcl.isDouble()) return;
					MainActivity.mainActivity.ButPress(state, bt, true);
					MainActivity.da.sMessages.sendStateMessage(state == Constant.CurState.vsUndef ? 0 : state.state, false, Constant.EventId.none);
				} catch (Exception e) {
					Tools.handleException(e);
				}
			});
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.fragment_status, container, false);
			rootView = root;
			try {
				statusButton(root, R.id.btWork, Constant.CurState.vsWork);
				statusButton(root, R.id.btWorkEnd, Constant.CurState.vsWorkEnd);
				statusButton(root, R.id.btDrive, Constant.CurState.vsDrive);
				statusButton(root, R.id.btDriveEnd, Constant.CurState.vsDriveEnd);
				statusButton(root, R.id.bacceptorder, Constant.CurState.vsUndef);
				MainActivity.da.tvErrorText = root.findViewById(R.id.tvErrorText);
				MainActivity.da.sBar.initStatusList(root);
				updateTaskList();
			} catch (Exception e) {
				Tools.handleException(e);
			}
			return root;
		}
	}
}
