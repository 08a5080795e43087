/*
 * Corrects a recorded track on a background thread: startTrace hands the points to a new
 * TraceThread, which filters and simplifies them, converts them when needed, requests them in
 * chunks of at most 500 and posts each result through TraceHandler. Messages carry the lineID in a
 * Bundle, with code 100 for each chunk, 101 once at the end and 102 on failure, and the handler
 * turns them into TraceListener callbacks. The processor must be built on a thread with a Looper,
 * since the no-argument Handler constructor binds to it and callbacks run there.
 */
package com.amap.api.trace;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹纠偏类
 * */
public class TraceProcessor {
	/**
	 * 高德坐标
	 */
	public static final int COORD_AMAP = 1;
	/**
	 * gps 坐标
	 */
	public static final int COORD_GPS = 2;
	/**
	 * 百度坐标
	 */
	public static final int COORD_BAIDU = 3;

	private TraceListener listener;
	private Context context;
	private TraceHandler handler;
	private TraceThread worker;
	private CoordinateConverter converter;

	public TraceProcessor(Context mContext) {
		context = mContext.getApplicationContext();
		handler = new TraceHandler(this);
		converter = new CoordinateConverter(context);
	}

	/**
	 * 开始轨迹矫正
	 * 
	 * @param lineID
	 *            标识轨迹线的ID。对应{@link #startTrace(int, List, int, TraceListener)}
	 *            和{@link TraceListener#onTraceProcessing(int, int, List)}
	 *            {@link TraceListener#onFinished(int, List, int, int)}
	 *            {@link TraceListener#onRequestFailed(int, String)}中 lineID
	 * @param points
	 *            list类型.需要矫正的轨迹点组合
	 * @param coordinateType
	 *            int类型,描述坐标点的坐标类型
	 * @param listener
	 *            回调的监听器,若无需监听则传空
	 */
	public void startTrace(int lineID, List<TraceLocation> points,
			int coordinateType, TraceListener listener) {
		// The listener is one shared field, so callbacks from any line still running go to
		// whichever listener the latest call set; the lineID argument is what tells lines apart.
		this.listener = listener;
		// Each call starts a worker of its own for its line.
		worker = new TraceThread(lineID, points, coordinateType);
		worker.start();
	}

	static class TraceHandler extends Handler {

		WeakReference<TraceProcessor> outerRef;
		TraceProcessor outer;

		public TraceHandler(TraceProcessor processor) {
			bindOuter(processor);
		}

		private void bindOuter(TraceProcessor processor) {
			outerRef = new WeakReference<TraceProcessor>(processor);
			outer = outerRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// With no processor or no listener the message is dropped and no callback runs.
				if (outer == null || outer.listener == null)
					return;
				Bundle b = msg.getData();
				if (b == null) {
					return;
				}
				int id = b.getInt("lineID");
				switch (msg.what) {
				// Code 100 is one corrected chunk; arg1 is its chunk index, counted from 0.
				case 100:
					@SuppressWarnings("unchecked")
					List<LatLng> mList = (List<LatLng>) msg.obj;
					outer.listener.onTraceProcessing(id, msg.arg1, mList);
					break;
				// Code 101 comes once after all chunks, with arg1 and arg2 passed on as the third
				// and fourth arguments of onFinished.
				case 101:
					@SuppressWarnings("unchecked")
					List<LatLng> points = (List<LatLng>) msg.obj;
					outer.listener.onFinished(id, points, msg.arg1, msg.arg2);
					break;
				// Code 102 carries the error text as msg.obj.
				case 102:
					String error = (String) msg.obj;
					outer.listener.onRequestFailed(id, error);
					break;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	class TraceThread extends Thread {
		private int lineID;
		private int coordinateType;
		private List<TraceLocation> inputPoints;
		private List<TraceLocation> polyLineList = new ArrayList<TraceLocation>();

		/**
		 * Points whose c() is below 0.01 build up a run; each point at or above 0.01 adds the
		 * run's length from calcDuration and empties it, and null points are skipped. A run still
		 * open at the end adds nothing, so a run with e() of 1000, 4000 and 9500 followed by a
		 * closing point gives 8.
		 */
		private int calcTotalDuration() {
			int totalDuration = 0;
			if (inputPoints != null && inputPoints.size() != 0) {
				List<TraceLocation> eList = new ArrayList<TraceLocation>();

				for (TraceLocation point : inputPoints) {
					if (point == null) {
						continue;
					}
					if (point.c() < 0.01d) {
						eList.add(point);
					} else {
						// 计算上一次的时间差
						totalDuration += calcDuration(eList);
						eList.clear();
					}
				}
			}

			return totalDuration;
		}

		/**
		 * Only the first and last entries count: (9500 - 1000) / 1000 is truncated by integer
		 * division to 8, and runs of zero or one point give 0.
		 */
		private int calcDuration(List<TraceLocation> list) {
			if (list.size() <= 1)
				return 0;
			TraceLocation start = list.get(0);
			TraceLocation end = list.get(list.size() - 1);
			if (start != null && end != null) {
				long mlDuration = end.e() - start.e();
				int sDuration = (int) (mlDuration / 1000);
				return sDuration;
			}
			return 0;
		}

		public TraceThread(int lineID, List<TraceLocation> points,
				int coordinateType) {
			this.coordinateType = coordinateType;
			this.lineID = lineID;
			this.inputPoints = points;
		}

		@Override
		public void run() {
			// Each worker converts with a converter of its own, so lines traced at once do not mix
			// their points.
			CoordinateConverter converter = new CoordinateConverter(context);
			try {
				// 计算总时长
				int totalDuration = calcTotalDuration();
				// 纠偏后的全部轨迹点
				List<LatLng> pathList = new ArrayList<LatLng>();
				// Null or empty input fails at once with the same message as when no chunk could
				// be sent.
				if (inputPoints == null || inputPoints.size() == 0) {
					sendError("轨迹点太少或距离太近,轨迹纠偏失败");
					return;
				}
				for (TraceLocation pt : inputPoints) {
					TraceLocation point = pt.f();
					// Only a non-null f() result with a() and b() both above 0 goes on to
					// simplification.
					if(point!=null && point.a()>0 && point.b()>0){
						polyLineList.add(point);
					}
                    
				}
				// With tolerance 1.0, lists of two or fewer points come back unchanged; longer
				// ones keep their first and last points.
				polyLineList = PathSimplifier.simplify(polyLineList,1.0f);
                int requestedTimes = 0;
                int index = 0;
				while(polyLineList.size() > 0){
               	 Message message = handler.obtainMessage();
               	 List<TraceLocation> tempList = new ArrayList<TraceLocation>() ;
                    int temp = polyLineList.size();
                    int needSize = 1;
                    // Chunks are 500 points while more than 503 remain; with 501 to 503 left, 3
                    // are taken, where taking 500 would leave 1 to 3 behind. For 1002 points: 500,
                    // then 3, then 499.
                    if(temp>500+3){
                         needSize = 500;
                    }else
                         if (temp<=500+3 && temp > 500) {
                              needSize = 3;
                         }
                    else {
                         needSize = polyLineList.size();
                    }
                    for (int i = 0; i < needSize; i++) {
                         // Points come off the front, so the list shrinks every pass and the loop
                         // ends once all are taken; null entries are consumed without being sent.
                         TraceLocation p = polyLineList.remove(0);
                         if(p != null){
                          	 // For COORD_BAIDU or COORD_GPS the converter source is set before
                          	 // each point, and a non-null converted position is written back into
                          	 // the point itself before it joins the chunk.
                          	 if (coordinateType != COORD_AMAP) {
                          		 //调用高德坐标转换
                          		 if (coordinateType == COORD_BAIDU) {
                          			 converter.from(CoordinateConverter.CoordType.BAIDU);
                          		 } else if (coordinateType == COORD_GPS) {
                          			 converter.from(CoordinateConverter.CoordType.GPS);
                          		 }
                          		LatLng convertLatLng = new LatLng(p
                                    		.a(), p.b());
                          		converter.coord(convertLatLng);
                          		LatLng resultLatLng = converter.convert();
                          		if (resultLatLng != null) {
                          			p.a(resultLatLng.latitude);
                          			p.b(resultLatLng.longitude);
                          		}
                          	 }
                          	tempList.add(p);
                         }
                    }
                    // A chunk with fewer than 2 points sends nothing and does not advance index;
                    // its points are already gone from polyLineList.
                    if(tempList.size()>=2 && tempList.size()<=500){
               	 com.amap.api.trace.core.e request = new com.amap.api.trace.core.e(context
                               , tempList, coordinateType);
               	 List<LatLng> list = new ArrayList<LatLng>();
                         try {
	                              // A request failure ends the run with one 102 message carrying
	                              // e.a(); no 101 follows, though 100 messages for earlier chunks
	                              // were already sent.
	                              list = (List<LatLng>) request
	                                        .e();
	                              pathList.addAll(list);
	                              message.obj = list;
	                              message.what = 100;
	                              // 分段序号
	                              message.arg1 = index;
	                              Bundle b1 = new Bundle();
	                              b1.putInt("lineID", lineID);
	                              message.setData(b1);
                         } catch (com.amap.api.trace.core.a e) {
	                              sendError(e.a());
	                              return ;
                         } 
               	 index++;
               	requestedTimes++;
                    	 handler.sendMessage(message);
	               	 try {
						sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    }
                 }
                 // 发送结束通知
                if (requestedTimes > 0) {
	               	 int distance = com.amap.api.trace.core.d.a(pathList);
	                    Message msgFinish = handler.obtainMessage();
	                    msgFinish.obj = pathList;
	                    msgFinish.what = 101;
	                    msgFinish.arg1 = distance;
	                    msgFinish.arg2 = totalDuration;
	                    Bundle b = new Bundle();
	                    b.putInt("lineID", lineID);
	                    msgFinish.setData(b);
	                    handler.sendMessage(msgFinish);
                } else {
	               	sendError("轨迹点太少或距离太近,轨迹纠偏失败");
                }
			} catch (Throwable e) {
				e.printStackTrace();
				// Any other Throwable is reported as a 102 message with its String.valueOf text.
				sendError(String.valueOf(e));
			}
		}

		private void sendError(String error) {
			Message message = handler.obtainMessage();
			message.obj = error;
			message.what = 102;
			Bundle b1 = new Bundle();
			b1.putInt("lineID", lineID);
			message.setData(b1);
			handler.sendMessage(message);
		}
	}
}
