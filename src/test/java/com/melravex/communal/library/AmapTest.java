/*
 * Checks the map library's marker animation sets, its path simplifier, its trace polyline and its
 * trace processor against results worked out by hand. The animation test moves the main looper's
 * clock directly and reads the order of start and end events. The trace tests pass a Collector to
 * startTrace and poll it with await. Each test builds its own processor or animation set, so the
 * tests share nothing but the main looper.
 */
package com.melravex.communal.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.CenterAnimation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.trace.PathSimplifier;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TracePolyline;
import com.amap.api.trace.TraceProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The com.amap pieces: marker animations, path simplifying and trace correction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmapTest {

    /** Collects what a TraceProcessor reports. */
    private static class Collector implements TraceListener {
        /**
         * Holds each partial batch in arrival order; onTraceProcessing asserts that its index
         * equals the number already held, so batches must come numbered 0, 1, 2 with no gap or
         * repeat.
         */
        final List<List<LatLng>> segments = new ArrayList<>();
        List<LatLng> points;
        /**
         * -1 means onFinished has not run yet, and it differs from every value the tests expect.
         */
        int distance = -1;
        int waiting = -1;
        String error;

        @Override public void onTraceProcessing(int lineID, int index, List<LatLng> segment) {
            assertEquals(segments.size(), index);
            segments.add(segment);
        }
        @Override public void onFinished(int lineID, List<LatLng> points, int distance, int waitingSeconds) {
            this.points = points;
            this.distance = distance;
            this.waiting = waitingSeconds;
        }
        @Override public void onRequestFailed(int lineID, String error) {
            this.error = error;
        }

        /**
         * Polls up to 300 times, 20 ms apart, for about 6 s of wall time, and stops once a finish
         * or a failure is recorded. Idling the main looper each round lets callbacks queued there
         * run. It returns false on timeout and the tests assert against that, so a trace that
         * never reports fails the test instead of hanging it.
         */
        boolean await() throws InterruptedException {
            for (int i = 0; i < 300 && points == null && error == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return points != null || error != null;
        }
    }

    /**
     * Builds a listener that writes "name start" and "name end" to one shared list, so the order
     * of events across several animations can be compared as a single list.
     */
    private static Animation.AnimationListener recordTo(final List<String> events, final String name) {
        return new Animation.AnimationListener() {
            @Override public void onAnimationStart() { events.add(name + " start"); }
            @Override public void onAnimationEnd() { events.add(name + " end"); }
        };
    }

    /**
     * Only fade (200 ms) and turn (500 ms) have listeners, so the event list shows when the
     * shortest child ends, when the longest child ends and when the set itself ends.
     */
    @Test
    public void markerAnimationSetStartsItsChildrenAndEndsAfterTheLongest() {
        List<String> events = new ArrayList<>();
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(200);
        fade.setAnimationListener(recordTo(events, "fade"));
        RotateAnimation turn = new RotateAnimation(0f, 90f, 0.5f, 0.5f);
        turn.setDuration(500);
        turn.setAnimationListener(recordTo(events, "turn"));
        ScaleAnimation grow = new ScaleAnimation(1f, 2f);
        grow.setDuration(300);
        TranslateAnimation move = new TranslateAnimation(new LatLng(22.54, 114.06));
        move.setDuration(300);
        CenterAnimation emerge = new CenterAnimation(new LatLng(22.54, 114.06));
        emerge.setDuration(300);
        // The true argument makes the children share the set's interpolator, which is the linear
        // one set on the next line.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new LinearInterpolator());
        set.setAnimationListener(recordTo(events, "set"));
        for (Animation animation : Arrays.<Animation>asList(fade, turn, grow, move, emerge)) {
            set.addAnimation(animation);
        }

        set.start();
        // The children's start events come before the set's own start event.
        assertEquals(Arrays.asList("fade start", "turn start", "set start"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // At 250 ms only the 200 ms fade has ended; the 300 ms children have no listeners and add
        // nothing.
        assertEquals(Arrays.asList("fade start", "turn start", "set start", "fade end"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // By 550 ms the 500 ms turn has ended, and the set ends right after its longest child.
        assertEquals(Arrays.asList("fade start", "turn start", "set start", "fade end", "turn end", "set end"), events);
    }

    @Test
    public void pathSimplifierDropsOnlyPointsCloserToTheLineThanTheTolerance() {
        // The middle point lies about 5.6 m north of the straight line between its neighbours.
        List<TraceLocation> path = Arrays.asList(
                new TraceLocation(39.90000, 116.400, 5f, 0f, 0L),
                new TraceLocation(39.90005, 116.405, 5f, 0f, 1000L),
                new TraceLocation(39.90000, 116.410, 5f, 0f, 2000L));

        // 0.00005° of latitude is about 111 km × 0.00005 ≈ 5.6 m. That is within the 10 m
        // tolerance, so the middle point goes and only the two ends stay. It is beyond 5 m, so at
        // that tolerance all three points stay.
        assertEquals(2, PathSimplifier.simplify(path, 10f).size());
        List<TraceLocation> kept = PathSimplifier.simplify(path, 5f);
        assertEquals(3, kept.size());
        assertEquals(39.90005, kept.get(1).a(), 1e-9);
    }

    @Test
    public void pathSimplifierWithNoToleranceKeepsTheEndsOfAStraightOrStillTrack() {
        TraceLocation start = new TraceLocation(39.900, 116.400, 5f, 0f, 0L);
        TraceLocation end = new TraceLocation(39.900, 116.410, 5f, 0f, 3000L);
        List<TraceLocation> straight = Arrays.asList(start,
                new TraceLocation(39.900, 116.405, 5f, 0f, 1000L), end);
        List<TraceLocation> still = Arrays.asList(start, start.f(), start.f());

        // The middle point lies exactly on the line, at distance 0, and it is still dropped at
        // tolerance 0. So a point no farther than the tolerance goes.
        assertEquals(Arrays.asList(start, end), PathSimplifier.simplify(straight, 0f));
        // The three-entry list built from start still comes back as two entries, never as one.
        assertEquals(2, PathSimplifier.simplify(still, 0f).size());
    }

    /**
     * A null in the middle makes the first trace fail through onRequestFailed. The same processor
     * then completes a second, valid trace, which shows that a failed line does not block later
     * lines.
     */
    @Test
    public void traceProcessorReportsAFailedLineAndTracesTheNextOne() throws InterruptedException {
        List<TraceLocation> ride = Arrays.asList(
                new TraceLocation(39.900, 116.400, 5f, 90f, 0L),
                new TraceLocation(39.905, 116.405, 5f, 90f, 60_000L),
                new TraceLocation(39.900, 116.410, 5f, 90f, 120_000L));
        TraceProcessor processor = new TraceProcessor(RuntimeEnvironment.getApplication());

        Collector broken = new Collector();
        // COORD_AMAP marks the points as already in map coordinates, so no shift is expected in
        // the output.
        processor.startTrace(1, Arrays.asList(ride.get(0), null, ride.get(2)), TraceProcessor.COORD_AMAP, broken);
        assertTrue(broken.await());
        assertTrue(broken.error != null);

        Collector next = new Collector();
        processor.startTrace(2, ride, TraceProcessor.COORD_AMAP, next);
        assertTrue(next.await());
        assertEquals(null, next.error);
        // The middle point sits about 555 m off the line between the ends, so none is simplified
        // away and all three come back.
        assertEquals(3, next.points.size());
    }

    @Test
    public void traceLineKeepsItsFirstPointsWhenMoreAreAdded() throws Exception {
        final List<Polyline> lines = new ArrayList<>();
        // This AMap subclass records each polyline it creates, so the test can tell whether
        // addPoints extended the first line or drew a second one.
        AMap map = new AMap() {
            @Override public Polyline addPolyline(PolylineOptions options) {
                lines.add(super.addPolyline(options));
                return lines.get(lines.size() - 1);
            }
        };
        LatLng a = new LatLng(39.900, 116.400), b = new LatLng(39.901, 116.401), c = new LatLng(39.902, 116.402);

        new TracePolyline(map, Arrays.asList(a, b)).addPoints(Arrays.asList(c));

        // The polyline's private points field is read by reflection to compare the line's full
        // point list.
        Field points = Polyline.class.getDeclaredField("points");
        points.setAccessible(true);
        assertEquals(1, lines.size());
        // The new point is added after the first two on the same line, and no second line is
        // created.
        assertEquals(Arrays.asList(a, b, c), points.get(lines.get(0)));
    }

    @Test
    public void traceReportsTheSimplifiedConvertedPathItsDistanceAndTheTimeSpentStopped() throws InterruptedException {
        // An L-shaped ride in Beijing recorded by GPS: east 0.01° (about 853 m), then north 0.01° (about 1112 m).
        // The rider stands still for 120.5 s half way along the first leg.
        List<TraceLocation> ride = Arrays.asList(
                new TraceLocation(39.900, 116.400, 5f, 90f, 0L),
                new TraceLocation(39.900, 116.405, 0f, 90f, 60_000L),
                new TraceLocation(39.900, 116.405, 0f, 90f, 180_500L),
                new TraceLocation(39.900, 116.410, 5f, 0f, 240_000L),
                new TraceLocation(39.905, 116.410, 5f, 0f, 300_000L),
                new TraceLocation(39.910, 116.410, 5f, 0f, 360_000L));
        Collector listener = new Collector();

        // COORD_GPS asks for the points to be converted to map coordinates; the check on the first
        // corner below expects a shift.
        new TraceProcessor(RuntimeEnvironment.getApplication()).startTrace(7, ride, TraceProcessor.COORD_GPS, listener);
        assertTrue(listener.await());

        assertEquals(null, listener.error);
        // Six points fit in one batch, so exactly one progress callback is expected.
        assertEquals(1, listener.segments.size());
        List<LatLng> corners = listener.segments.get(0);
        // Three corners remain: the start, the turn at 39.900/116.410 and the end. The two
        // standing points and the point half way up the north leg all lie on straight legs.
        assertEquals(3, corners.size());
        // GPS points in China are shifted to AMap coordinates, by some hundred metres here.
        assertEquals(39.9014, corners.get(0).latitude, 0.001);
        assertEquals(116.4062, corners.get(0).longitude, 0.001);
        // With a single batch, the finished path is the same list as that batch.
        assertEquals(corners, listener.points);
        // 853 m + 1112 m = 1965 m. The 1940 to 1990 window allows for the coordinate shift and for
        // rounding.
        assertTrue("distance " + listener.distance, listener.distance > 1940 && listener.distance < 1990);
        // The stop runs from 60 000 ms to 180 500 ms, which is 120.5 s; it is reported as 120
        // whole seconds.
        assertEquals(120, listener.waiting);
    }

    @Test
    public void traceSendsLongRidesInBatchesOfAtMost500WithoutALeftoverOfOneToThree() throws InterruptedException {
        // 1003 points zigzagging about 110 m, so none is simplified away.
        List<TraceLocation> ride = new ArrayList<>();
        for (int i = 0; i < 1003; i++) {
            // Latitude alternates between 39.900 and 39.901 (about 111 m apart) while longitude
            // steps 0.001° each time, so every point is a corner. The timestamps are 1 s apart.
            ride.add(new TraceLocation(39.900 + (i % 2) * 0.001, 116.0 + i * 0.001, 5f, 0f, i * 1000L));
        }
        Collector listener = new Collector();

        new TraceProcessor(RuntimeEnvironment.getApplication()).startTrace(1, ride, TraceProcessor.COORD_AMAP, listener);
        assertTrue(listener.await());

        // 500 + 3 + 500 = 1003. The three-point batch comes second, not last, and the Collector
        // has already checked that the indices run 0, 1, 2.
        assertEquals(3, listener.segments.size());
        assertEquals(500, listener.segments.get(0).size());
        assertEquals(3, listener.segments.get(1).size());
        assertEquals(500, listener.segments.get(2).size());
        // The finished path holds every input point, with the batches joined back together.
        assertEquals(1003, listener.points.size());

        // A one-point ride fails with the processor's fixed message instead of finishing.
        Collector single = new Collector();
        new TraceProcessor(RuntimeEnvironment.getApplication()).startTrace(2, ride.subList(0, 1),
                TraceProcessor.COORD_AMAP, single);
        assertTrue(single.await());
        assertEquals("轨迹点太少或距离太近,轨迹纠偏失败", single.error);
    }
}
