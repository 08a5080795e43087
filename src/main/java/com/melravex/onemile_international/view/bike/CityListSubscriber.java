/*
 * Receives a list of repair shops from an Rx stream and fills the fragment's city spinner with
 * their names. CitySelectedListener gets the same list, so a spinner position maps straight back
 * to its shop; a stream error shows a toast and closes the loading dialog.
 */
package com.melravex.onemile_international.view.bike;

import android.widget.ArrayAdapter;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.entity.RepairShop;
import com.melravex.onemile_international.permission2.LogUtil;

import java.util.List;

import rx.Subscriber;

class CityListSubscriber extends Subscriber {
    final DetectRepairMapFt fragment;

    CityListSubscriber(DetectRepairMapFt ft) {
        fragment = ft;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log("info", e.getMessage());
        ToastUtil.show(fragment.getActivity(), "加载失败,请稍后再试!");
        fragment.mainActivity.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object o) {
        showCities((List) o);
    }

    public void showCities(List<RepairShop> pointList) {
        try {
            // Names are copied by index, so spinner entry i always matches pointList entry i.
            String[] cities = new String[pointList.size()];
            for (int i = 0; i < pointList.size(); i++) {
                cities[i] = pointList.get(i).name;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter(fragment.getActivity(), android.R.layout.simple_spinner_item, cities);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fragment.citySelect.setAdapter(adapter);
            fragment.citySelect.setOnItemSelectedListener(new CitySelectedListener(this, pointList));
            fragment.mainActivity.dismissLoadingDialog();
        } catch (Exception e) {
            // Any exception is only printed, and the loading dialog is then left open.
            e.printStackTrace();
        }
    }
}
