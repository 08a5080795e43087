// Stand-in for the Baidu route-planning SDK (not served by any registry): transit results (never planned by the stand-in).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
