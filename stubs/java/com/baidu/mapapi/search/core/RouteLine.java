// Stand-in for the Baidu search SDK (not served by any registry): a planned route.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<T> steps;
    private final int distance;
    private final int duration;

    public RouteLine(RouteNode starting, RouteNode terminal, List<T> steps, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** metres */
    public int getDistance() {
        return distance;
    }

    /** seconds */
    public int getDuration() {
        return duration;
    }
}
