package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.module.network.MelraVexNetInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps an upload response to a user-info update request carrying the uploaded photo path.
 */
class HeadPhotoUploadFunc implements Func1 {
    final MineFt ft;

    HeadPhotoUploadFunc(MineFt ft) {
        this.ft = ft;
    }

    @Override
    public Object call(Object paramObject) {
        return buildHeadPhotoRequest((MelraVexNetInfo) paramObject);
    }

    public Observable<MelraVexNetInfo> buildHeadPhotoRequest(MelraVexNetInfo netResponse) {
        ft.nickname = netResponse.getResult().toString();
        // strip the surrounding quotes
        ft.nickname = ft.nickname.substring(1, ft.nickname.length() - 1);
        Map<String, Object> localMap = new HashMap<>();
        // The value is stored in the nickname field but is sent as headPhoto.
        localMap.put("headPhoto", ft.nickname);

        return ft.netClient2.updateUserInfo(localMap);
    }
}
