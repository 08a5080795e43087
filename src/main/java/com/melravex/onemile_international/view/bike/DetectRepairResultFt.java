/*
 * Fragment for the bike detection result screen. onCreateView inflates the result layout and binds
 * its views. onLoad then takes MainActivity and its Bluetooth client, shows the stored outcome of
 * the last check, and posts message 1 to refreshHandler to refresh the view. Each incoming error
 * code frame posts the same message. The bottom bar items open other screens through
 * mainActivity.addFragment, and the auto test item navigates back to DetectRepairFt. Every click
 * handler uses mainActivity, so onLoad must run before any of them.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.bluetooth.BluetoothConnector;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.view.LoadableFragment;
import com.melravex.onemile_international.view.community.CommunityFt;
import com.melravex.onemile_international.view.main.HomeFragment;
import com.melravex.onemile_international.view.person.MineFt;

public class DetectRepairResultFt extends LoadableFragment {

	/**
	 * Taken from MainActivity in onLoad. Nothing else in this class uses it.
	 */
	private BluetoothConnector bluetoothClient;

	@Bind(R.id.item_commen_home)
	TextView itemHome;
	@Bind(R.id.item_commen_repair)
	TextView itemRepair;
	@Bind(R.id.item_commen_community)
	TextView itemCommunity;
	@Bind(R.id.item_commen_trajctory)
	TextView itemTrajctory;
	@Bind(R.id.item_commen_mine)
	TextView itemMine;

	@Bind(R.id.repair_aotu_test_ll)
	LinearLayout aotuTestLL;

	@Bind(R.id.ll_failure_report)
	LinearLayout ll_failure_report;
	@Bind(R.id.tv_failure_report)
	TextView tv_failure_report;

	@Bind(R.id.repair_result_battery)
	ImageView batteryStatus;
	@Bind(R.id.iv_handlebar)
	ImageView handlebarStatus;
	@Bind(R.id.iv_electric_machine)
	ImageView electricMachineStatus;
	@Bind(R.id.iv_skid_handle)
	ImageView skidHandleStatus;
	@Bind(R.id.repair_result_forthis)
	TextView repairResultForThis;
	@Bind(R.id.repair_result_before)
	TextView beforResult;

	boolean hasRepairResult;

	/**
	 * Receives message 1 from both onLoad and onErrorCodeFrame, so one refresh path serves the
	 * first load and every later error code frame.
	 */
	Handler refreshHandler = new ErrorCodeHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_repair_result,
				container, false);
		// Runs the generated view binder, which fills every @Bind field and wires the @OnClick
		// methods before onLoad touches them.
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Null until onLoad assigns it, so a click handler running earlier would fail on it.
	 */
	MainActivity mainActivity;

	@Override
	public void onLoad() {

		super.onLoad();
		mainActivity = (MainActivity) getActivity();

		bluetoothClient = mainActivity.getBluetoothClient();

		// Must run after mainActivity is set, because showPreviousResult reads resources through it.
		showPreviousResult();
		// Message 1 asks ErrorCodeHandler to refresh the view; onErrorCodeFrame sends the same code.
		refreshHandler.sendEmptyMessage(1);
	}

	private void showPreviousResult() {

		// A true "lastCheckStatus" means the previous check found a problem and shows Error in
		// orange; otherwise the view shows OK in green.
		if (!PreferencesUtils.getBoolean(getActivity(), "lastCheckStatus")) {
			beforResult.setText(getString(R.string.OK));
			beforResult.setTextColor(mainActivity.getResources().getColor(R.color.grren_text));
		} else {
			beforResult.setText(getString(R.string.Error));
			beforResult.setTextColor(mainActivity.getResources().getColor(R.color.tv_orange));
		}

		// INVISIBLE hides the failure report but keeps its space in the layout, so the views
		// around it do not shift.
		ll_failure_report.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.item_commen_home)
	void homeClick() {
		mainActivity.addFragment(HomeFragment.class.getName(), null, true, 0, 0);
	}
	@OnClick(R.id.item_commen_repair)
	void repairClick() {
		// This screen already belongs to the repair tab, so a click only marks the item selected
		// and opens nothing.
		itemRepair.setSelected(true);
	}
	@OnClick(R.id.item_commen_community)
	void communityClick() {
		mainActivity.addFragment(CommunityFt.class.getName(), null, true, 0, 0);
	}
	@OnClick(R.id.item_commen_trajctory)
	void trajctoryClick() {
		mainActivity.addFragment(TrajectoryFt.class.getName(), null, true, 0, 0);
	}
	@OnClick(R.id.item_commen_mine)
	void mineClick() {
		mainActivity.addFragment(MineFt.class.getName(), null, true, 0, 0);
	}
	@OnClick(R.id.repair_result_service_stations)
	void stationsOnClick() {
		mainActivity.addFragment(DetectRepairMapFt.class.getName(), null, true, 0, 0);
	}
	@OnClick(R.id.repair_aotu_test_ll)
	void aotuTest() {
		// Unlike the bottom bar items, this uses the base class navigate with false as the third
		// argument.
		navigate(DetectRepairFt.class.getName(), null, false, 0, 0);
	}

	@Override
	public void onErrorCodeFrame(String msg) {
		super.onErrorCodeFrame(msg);
		refreshHandler.sendEmptyMessage(1);
	}
}
