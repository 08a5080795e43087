package com.amap.api.trace;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理轨迹线{@link com.amap.api.maps.model.Polyline}。
 * */
public class TracePolyline {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	private AMap map;
	/**
	 * The mode is stored and returned only; nothing in this class reads it for drawing.
	 */
	private int mode = TYPE_4;
	private PolylineOptions polylineOptions;
	private Polyline polyline;
	private List<LatLng> points = new ArrayList<LatLng>();
	private int color;
	private int zIndex;

	public TracePolyline(AMap map) {
		this.map = map;
		ensureOptions();
	}

	public TracePolyline(AMap map, List<LatLng> latLongs) {
		this.map = map;
		ensureOptions();
		// The initial points are kept in points too, so a later addPoints redraws them with the
		// added ones.
		this.points.addAll(latLongs);
		polylineOptions.addAll(latLongs);
		this.polyline = map.addPolyline(polylineOptions);
	}

	/**
	 * 保证{@link PolylineOptions}对象已经初始化
	 * */
	private PolylineOptions ensureOptions() {
		if (this.polylineOptions == null) {
			polylineOptions = new PolylineOptions();

			// The texture and width are set only when the options are first built, so the options
			// stay fixed after that.
			polylineOptions.a(BitmapDescriptorFactory.b("tracelinetexture.png"));
			polylineOptions.a(40f);
		}
		return polylineOptions;
	}
	/**
	 * 从地图（{@link com.amap.api.maps.AMap})上删除轨迹线
	 * */
	public void remove() {
		if (this.polyline != null) {
			polyline.remove();
		}
	}
	/**
	 * 设置线条的模式。
	 * @param mode int型参数，Mode的取值可以参考如下:
	 * <li>{@link #TYPE_1}</li>
	 * <li>{@link #TYPE_2}</li>
	 * <li>{@link #TYPE_3}</li>
	 * <li>{@link #TYPE_4}</li>
	 * */
	public void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * 获得线条的模式
	 * @return int model的取值可以参考如下:
	 * <li>{@link #TYPE_1}</li>
	 * <li>{@link #TYPE_2}</li>
	 * <li>{@link #TYPE_3}</li>
	 * <li>{@link #TYPE_4}</li>
	 * */
	public int getMode() {
		return mode;
	}
	/**
	 * 实时的增加轨迹坐标。
	 * @param list list类型。{@link List<LatLng>}
	 * */
	public void addPoints(List<LatLng> list) {
		if (list == null || list.size() == 0)
			return;
		this.points.addAll(list);
		ensureOptions();
		if (this.polyline == null) {
			// The line is added on the first non-empty addPoints, so an empty list never creates a
			// line.
			this.polyline = map.addPolyline(this.polylineOptions);
		}
		// The whole list built so far is passed each time, so the cost grows with the number of
		// points.
		this.polyline.a(this.points);
	}

	/***
	 * 以轨迹线选项中的颜色设置颜色
	 * */
	public void syncColor() {
		// color and zIndex are only stored; nothing here applies them to the drawn line.
		setColor(this.polylineOptions.i());
	}
	/**
	 * 设置轨迹线的颜色
	 * @param color int型参数
	 */
	public void setColor(int color) {
		this.color = color;
	}
	/**
	 * 把包含的轨迹点放在视图中间
	 * @param list list类型。{@link List<LatLng>}
	 * */
	public void zoomToPoints(List<LatLng> list) {
		LatLngBounds.Builder build = LatLngBounds.builder();
		// An empty or null list leaves the camera where it is.
		if (list == null || list.size() == 0)
			return;
		for (LatLng point : list) {
			build.include(point);
		}
		try {
			LatLngBounds bounds = build.build();
			// A padding of 20 is kept around the bounds.
			map.a(CameraUpdateFactory.newLatLngBounds(bounds, 20));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置轨迹线{@link com.amap.api.maps.model.Polyline}的Z轴坐标
	 * @param zindex int型参数
	 * */
	public void setZIndex(int zindex) {
		this.zIndex = zindex;
	}
	/**
	 * 获得轨迹线{@link com.amap.api.maps.model.Polyline}的Z轴坐标
	 * @return int 型数值
	 * */
	public int getZIndex() {
		return this.zIndex;
	}
}
