/*
 * Connects a HomeFragment to its layout. bind looks up each id in source, stores the view in the
 * matching target field and, for clickable ids, attaches a listener built from this binder and the
 * target; unbind clears the stored fields. bind must run before the fields are read, and after
 * unbind they are null again. Twenty-three fields are bound and twelve views get listeners, three
 * of which have no field.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so a layout missing any of these ids fails during bind rather
     * than later with a null field. The quoted text names the field or method in that error.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

        // castView casts to the field's declared type, so a view of the wrong class in the layout
        // also fails at bind time instead of at first use.
        target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.home_map, "field 'mapView'"), R.id.home_map,
                "field 'mapView'");
        target.googleMapLayout = finder.castView((View) finder.findRequiredView(source, R.id.home_google_map, "field 'googleMapLayout'"), R.id.home_google_map,
                "field 'googleMapLayout'");
        target.searchEdit = finder.castView((View) finder.findRequiredView(source, R.id.home_search_edit, "field 'searchEdit'"), R.id.home_search_edit,
                "field 'searchEdit'");
        target.motormeterView = finder.castView((View) finder.findRequiredView(source, R.id.home_motormeter, "field 'motormeterView'"), R.id.home_motormeter,
                "field 'motormeterView'");
        target.controlView = finder.castView((View) finder.findRequiredView(source, R.id.home_control, "field 'controlView'"), R.id.home_control,
                "field 'controlView'");
        target.mRlCurrentData = finder.castView((View) finder.findRequiredView(source, R.id.home_current_data, "field 'mRlCurrentData'"), R.id.home_current_data,
                "field 'mRlCurrentData'");
        target.mRlSearch = finder.castView((View) finder.findRequiredView(source, R.id.home_search_bar, "field 'mRlSearch'"), R.id.home_search_bar,
                "field 'mRlSearch'");
        target.motormeterViewDataRl = finder.castView((View) finder.findRequiredView(source, R.id.home_meter_data, "field 'motormeterViewDataRl'"), R.id.home_meter_data,
                "field 'motormeterViewDataRl'");
        target.mImgUp = finder.castView((View) finder.findRequiredView(source, R.id.home_scroll_toggle, "field 'mImgUp'"), R.id.home_scroll_toggle,
                "field 'mImgUp'");
        target.totalDistance = finder.castView((View) finder.findRequiredView(source, R.id.home_total_distance, "field 'totalDistance'"), R.id.home_total_distance,
                "field 'totalDistance'");
        target.canMoveDistance = finder.castView((View) finder.findRequiredView(source, R.id.home_can_move_distance, "field 'canMoveDistance'"), R.id.home_can_move_distance,
                "field 'canMoveDistance'");
        target.pmValue = finder.castView((View) finder.findRequiredView(source, R.id.home_pm, "field 'pmValue'"), R.id.home_pm,
                "field 'pmValue'");
        target.homeTemperature = finder.castView((View) finder.findRequiredView(source, R.id.home_temperature, "field 'homeTemperature'"), R.id.home_temperature,
                "field 'homeTemperature'");
        target.homeWeather = finder.castView((View) finder.findRequiredView(source, R.id.home_weather, "field 'homeWeather'"), R.id.home_weather,
                "field 'homeWeather'");
        // From here on, one lookup serves both the field and the listener, so a view that is both
        // stored and clickable is found only once.
        View view;
        view = finder.findRequiredView(source, R.id.item_commen_home, "field 'itemHome' and method 'homeClick'");
        target.itemHome = finder.castView(view, R.id.item_commen_home, "field 'itemHome'");
        // Each listener object is built from this binder and the target, so a click can reach the
        // fragment that was bound. The five bottom items that follow use the same pattern of field
        // first, then listener.
        view.setOnClickListener(new HomeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.item_commen_repair, "field 'itemRepair' and method 'repairClick'");
        target.itemRepair = finder.castView(view, R.id.item_commen_repair, "field 'itemRepair'");
        view.setOnClickListener(new RepairClickListener(this, target));
        view = finder.findRequiredView(source, R.id.item_commen_community, "field 'itemCommunity' and method 'communityClick'");
        target.itemCommunity = finder.castView(view, R.id.item_commen_community, "field 'itemCommunity'");
        view.setOnClickListener(new CommunityClickListener(this, target));
        view = finder.findRequiredView(source, R.id.item_commen_trajctory, "field 'itemTrajctory' and method 'trajctoryClick'");
        target.itemTrajctory = finder.castView(view, R.id.item_commen_trajctory, "field 'itemTrajctory'");
        view.setOnClickListener(new TrajectoryClickListener(this, target));
        view = finder.findRequiredView(source, R.id.item_commen_mine, "field 'itemMine' and method 'mineClick'");
        target.itemMine = finder.castView(view, R.id.item_commen_mine, "field 'itemMine'");
        view.setOnClickListener(new MineClickListener(this, target));
        // The start, navigation and search button ids get only a listener. The fragment keeps no
        // field for them, so unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.home_start, "method 'mainStartClick'");
        view.setOnClickListener(new MainStartClickListener(this, target));
        view = finder.findRequiredView(source, R.id.home_navigation, "method 'intoNavigation'");
        view.setOnClickListener(new NavigationClickListener(this, target));
        // Compass and location each have a second view with the google suffix, bound to its own
        // field and listener, matching the separate mapView and googleMapLayout fields above.
        view = finder.findRequiredView(source, R.id.home_compass, "field 'compassButton' and method 'intoCompass'");
        target.compassButton = finder.castView(view, R.id.home_compass, "field 'compassButton'");
        view.setOnClickListener(new CompassClickListener(this, target));
        view = finder.findRequiredView(source, R.id.home_compass_google, "field 'compassGoogleButton' and method 'intoCompassGoogle'");
        target.compassGoogleButton = finder.castView(view, R.id.home_compass_google, "field 'compassGoogleButton'");
        view.setOnClickListener(new CompassGoogleClickListener(this, target));
        view = finder.findRequiredView(source, R.id.home_location, "field 'locationButton' and method 'intoLocation'");
        target.locationButton = finder.castView(view, R.id.home_location, "field 'locationButton'");
        view.setOnClickListener(new UserLocationClickListener(this, target));
        view = finder.findRequiredView(source, R.id.home_location_google, "field 'locationGoogleButton' and method 'intoLocationGoogle'");
        target.locationGoogleButton = finder.castView(view, R.id.home_location_google, "field 'locationGoogleButton'");
        view.setOnClickListener(new LocationGoogleClickListener(this, target));
        view = finder.findRequiredView(source, R.id.home_search_btn, "method 'searchPoi'");
        // If any lookup above throws, the fields assigned before it stay set, because bind assigns
        // them one at a time.
        view.setOnClickListener(new SearchPoiClickListener(this, target));
    }

    /**
     * Clears all twenty-three fields that bind sets, so the fragment drops its view references.
     * Click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.mapView = null;
        target.googleMapLayout = null;
        target.searchEdit = null;
        target.motormeterView = null;
        target.controlView = null;
        target.mRlCurrentData = null;
        target.mRlSearch = null;
        target.motormeterViewDataRl = null;
        target.mImgUp = null;
        target.totalDistance = null;
        target.canMoveDistance = null;
        target.pmValue = null;
        target.homeTemperature = null;
        target.homeWeather = null;
        target.itemHome = null;
        target.itemRepair = null;
        target.itemCommunity = null;
        target.itemTrajctory = null;
        target.itemMine = null;
        target.compassButton = null;
        target.compassGoogleButton = null;
        target.locationButton = null;
        // The fields are nulled in the same order as bind assigns them, which makes a missed field
        // easy to spot when one is added or removed.
        target.locationGoogleButton = null;
    }
}
