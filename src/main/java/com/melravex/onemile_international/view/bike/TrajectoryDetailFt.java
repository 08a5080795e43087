/*
 * Shows one recorded ride on a Baidu map and lets the user share it. onLoad reads the track id and
 * the ride totals from the fragment arguments, writes the formatted energy, distance and time, and
 * requests the track detail, whose result goes to trackObserver. The route points are converted
 * with convertCoordinates and drawn by drawTrack as a polyline, zoomed to fit, with start and end
 * markers. drawTrack also sets hasPath, which shareOnClick checks before it starts a map snapshot.
 * The snapshot callback fills snapshot and leads to share, which opens the share panel. onDestroy
 * releases the map view and the path loader.
 */
package com.melravex.onemile_international.view.bike;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.map.MapUtils;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.activity.MainActivity;
import com.melravex.onemile_international.entity.TerminalLocation;
import com.melravex.onemile_international.permission2.AppConstants;
import com.melravex.onemile_international.permission2.DistanceFormatter;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.view.LoadableFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

public class TrajectoryDetailFt extends LoadableFragment {

	private MainActivity activity;
	@Bind(R.id.trajecotory_details_back)
	ImageView back;
	@Bind(R.id.trajectory_details_share)
	ImageView imgShare;

	@Bind(R.id.trajectory_energy)
	TextView tvTraEnergy;
	@Bind(R.id.trajectory_travlled_distance)
	TextView tvTraTraDistance;
	@Bind(R.id.trajectory_travelling_time)
	TextView tvTraTime;

	private TextureMapView mapView;
	private BaiduMap baiduMap;

	private int trackId;
	private double energy, totalMile;
	private long travelTime;

	/**
	 * Becomes true only in drawTrack, so sharing is refused until a path has been drawn.
	 */
	private boolean hasPath;

	ArrayList<LatLng> pathPoints;
	AsyncWorker pathLoader;

	ArrayList<TerminalLocation> trackRecords;

	Subscription loadSubscription;

	private UMShareListener shareListener = new TrajectoryDetailShareListener(this);
	/**
	 * Built when the fragment is constructed, against a fixed base URL, and used for the track
	 * detail request.
	 */
	private final NetClient networkClient = NetClientFactory.create(getActivity(), "https://www.api-server.example:8082/");


	@OnClick(R.id.trajecotory_details_back)
	void backOnClick() {
		this.goBack(this, null, R.anim.base_slide_left_out);
	}

	/**
	 * share refuses to run while this is null and otherwise sends it as the shared image.
	 */
	Bitmap snapshot;

	@OnClick(R.id.trajectory_details_share)
	void shareOnClick() {
		try {
			// Without a drawn path the snapshot would show an empty map, so the user gets a toast
			// instead.
			if (!hasPath) {
				ToastUtil.show(getActivity(), "还未加载完路径!");
				return;
			}

			// The snapshot is delivered through a callback, which then shares it.
			mapView.getMap().snapshot(new TrajectoryDetailSnapshotCallback(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Opens the share panel with five targets, a title, text, the map image and a link, and
	 * reports the outcome to shareListener. Any exception is logged rather than thrown.
	 */
	void share() {
		try {
			if (null == snapshot) {
				ToastUtil.show(getActivity(), "获取地图截图失败!");
				return;
			}

			new ShareAction(getActivity())
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
							SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE)
					.withTitle( AppConstants.SHARE_TITLE)
					.withText("——来自一英里App")
					.withMedia(new UMImage(getActivity(), snapshot))
					.withTargetUrl("http://www.homepage.example/")
					.setCallback(shareListener).open();

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_trajectory_details,
				group, false);
		ButterKnife.bind(this, contentView);

		return contentView;
	}

	@Override
	public void onLoad() {
		activity = (MainActivity) getActivity();

		// Missing keys read as 0, so a fragment opened without these arguments shows zero totals
		// and requests track 0.
		trackId = getArguments().getInt("trackId");
		energy = getArguments().getDouble("power");
		totalMile = getArguments().getDouble("totalMile");
		travelTime = getArguments().getLong("time");

		tvTraEnergy.setText(DistanceFormatter.formatEnergy(energy));
		// The distance argument is divided by 1000 before formatting: totalMile 2500 gives 2.5.
		tvTraTraDistance.setText(DistanceFormatter.formatDecimal(totalMile / 1000.0));
		// Multiplying by 1.0 forces floating division: 5400 gives 1.5, where long division would
		// give 1.
		tvTraTime.setText(DistanceFormatter.formatDecimal(travelTime * 1.0 / 3600));

		mapView = (TextureMapView) getView().findViewById(
				R.id.trajectory_details_map);
		baiduMap = mapView.getMap();

		// Created before the request so the loader already exists when the response arrives.
		pathLoader = new TrajectoryDetailDataCallback(this);

		requestTrack();

	}

	/**
	 * The CoordinateConverter is created on first use, set to convert from COMMON coordinates, and
	 * reused on later calls. Points are converted one at a time in their original order, so the
	 * result lines up index for index with source. An empty source gives an empty list.
	 */
	ArrayList<LatLng> convertCoordinates(ArrayList<LatLng> source) {
		ArrayList<LatLng> result = new ArrayList<>();
		if (converter == null) {
			converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
		}
		for (int i = 0; i < source.size(); i++) {
			converter.coord(source.get(i));
			result.add(converter.convert());
		}
		return result;
	}
	// 使用百度的坐标转换器
	private CoordinateConverter converter;

	final Observer<MelraVexNetInfo> trackObserver = new TrajectoryDetailRouteObserver(this);

	/**
	 * The Subscription is kept in loadSubscription, and the response, success or failure, goes to
	 * trackObserver.
	 */
	final void requestTrack() {
		loadSubscription = NetRequestBuilder.getInstance(getActivity())
				.request(networkClient.getTrackDetail(trackId),
						networkClient, trackObserver,
						AppLoader.buildRequestParams());
	}

	Handler handler = new TrajectoryDetailHandler(this);

	/**
	 * A null map view or point list draws nothing and leaves hasPath false. The first and last
	 * points get the start and end markers, so a one-point path puts both on the same spot. An
	 * empty list makes get(0) throw, and that exception passes to the caller.
	 */
	void drawTrack(ArrayList<LatLng> points) throws Exception {
		if (mapView == null || points == null) {
			return;
		}
		hasPath = true;
		MapUtils.addRoadPolyline(mapView.getMap(), points);
		MapUtils.zoomToFit(mapView, points);
		MapUtils.addMarker(mapView.getMap(), points.get(0),
				BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png"));
		MapUtils.addMarker(mapView.getMap(), points.get(points.size() - 1),
				BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png"));
	}

	@Override
	public void onDestroy() {
		// The map view and the path loader's thread are released with the screen; both exist
		// only once onLoad has run.
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (pathLoader != null) {
			pathLoader.stop();
		}
		super.onDestroy();
	}
}
