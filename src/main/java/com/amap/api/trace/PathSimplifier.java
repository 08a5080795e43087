package com.amap.api.trace;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹抽稀算法
 * */
public class PathSimplifier{
 
    // 点到线段的距离
    private static double perpendicularDistance(TraceLocation pt, TraceLocation lineStart, TraceLocation lineEnd)
    {
        // Distances use longitude b() as x and latitude a() as y, treated as flat; only the final
        // distance uses the map's measure.
        double dx = pt.b() - lineStart.b();
        double dy = pt.a() - lineStart.a();
 
        double pvx = lineEnd.b() - lineStart.b();
        double pvy = lineEnd.a() - lineStart.a();
 
        //确定PA在PB上的投影点PC位置（以PB长度为单位）
        double pvdot = (dx * pvx + dy * pvy) / (pvx * pvx + pvy * pvy);
        
        double x = lineStart.b() + pvdot * pvx;
        double y = lineStart.a() + pvdot * pvy;
        
        // Before the projection, a segment of zero length gives NaN; then the distance falls back
        // to the distance from the start point.
        if (pvdot < 0.0d || (lineStart.b() == lineEnd.b() && lineStart.a() == lineEnd.a())) {
			y = lineStart.a();
			x = lineStart.b();
        } else if (pvdot > 1d) {
			y = lineEnd.a();
			x = lineEnd.b();
        }

        return AMapUtils.a(new LatLng(pt.a(), pt.b()), new LatLng(y, x));
    }
 
    public static List<TraceLocation> simplify(List<TraceLocation> pointList, float tolerance)
    // This uses a recursive algorithm to reduce the number of points
    {
        // Lists of two points or fewer are returned as the same object, not a copy.
        if (pointList == null) return null;
        if (pointList.size() <= 2)
            return pointList;
 
        // Find the point with the maximum distance
        double dmax = 0;
        int index = 0;
        List<TraceLocation> result = new ArrayList<TraceLocation>();
        TraceLocation startElement = pointList.get(0);
        TraceLocation endElement = pointList.get(pointList.size() - 1);
        for (int i = 1; i < pointList.size() - 1; i++)
        {
            double d = perpendicularDistance(pointList.get(i), startElement, endElement);
            if (d > dmax)
            {
                index = i;
                dmax = d;
            }
        }
 
        // If max distance is greater than tolerance recursively simplify. With no point off the
        // line (index stays 0, e.g. a tolerance of 0 on a straight or still track) the ends are kept.
        if (dmax < tolerance || index == 0)
        {
            result.add(startElement);
            result.add(endElement);
            return result;
        }
        // The split point ends the first half and starts the second.
        return  simplifyReturnList(pointList, 0, index + 1, tolerance, result);
    }

	// to - 1 为分割点的下标
	private static List<TraceLocation> simplifyReturnList(List<TraceLocation> pointList,
			int from, int to, float tolerance, List<TraceLocation> result) {
        List<TraceLocation> recResults1 = simplify(pointList.subList(from, to), tolerance);//subList:from - inclusive, to - exclusive.
        List<TraceLocation> recResults2 = simplify(pointList.subList(to - 1, pointList.size()), tolerance);

        // Build the result list
        result.addAll(recResults1);
        // The split point comes back as the last item of the first half and the first item of the
        // second, so one copy is removed.
        result.remove(result.size()-1);
        result.addAll(recResults2);
        return result;
	}
}
