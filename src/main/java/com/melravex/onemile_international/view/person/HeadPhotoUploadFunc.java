/*
 * Turns one request's reply into a follow-up user-info update. The reply's result becomes the head
 * photo key, which is saved on the MineFt and sent through netClient2.updateUserInfo; the
 * resulting Observable is returned so the caller can chain it.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.module.network.MelraVexNetInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class HeadPhotoUploadFunc implements Func1 {
    final MineFt ft;

    HeadPhotoUploadFunc(MineFt ft) {
        this.ft = ft;
    }

    @Override
    public Object call(Object response) {
        return buildHeadPhotoRequest((MelraVexNetInfo) response);
    }

    public Observable<MelraVexNetInfo> buildHeadPhotoRequest(MelraVexNetInfo netResponse) {
        // The result's text still carries quotes, which the next line removes: a result of "k1" in
        // quotes becomes k1. A result shorter than two characters makes substring throw.
        ft.headPhotoKey = netResponse.getResult().toString();
        // strip the surrounding quotes
        ft.headPhotoKey = ft.headPhotoKey.substring(1, ft.headPhotoKey.length() - 1);
        Map<String, Object> params = new HashMap<>();
        // Sent as the user-info field headPhoto.
        params.put("headPhoto", ft.headPhotoKey);

        return ft.netClient2.updateUserInfo(params);
    }
}
