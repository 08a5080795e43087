/*
 * Second stage of the txComfirm chain. It takes the fetchKey response, picks the encryption key,
 * and builds the form map for register or resetPassword, encrypting only the password. Phone,
 * msgCode and password come from the activity fields that were filled just before the chain
 * started.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.CryptUtils;

import java.util.HashMap;

import rx.functions.Func1;

class RegParamsMapper implements Func1<MelraVexNetInfo, HashMap<String, String>> {
    final RegActivity activity;

    RegParamsMapper(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> call(MelraVexNetInfo responseInfo) {
        return buildParams(responseInfo);
    }

    public HashMap<String, String> buildParams(MelraVexNetInfo responseInfo) {
        String token = null;
        // A present result is a fresh key and is stored under CryptKey. A missing result falls
        // back to the stored key, or to an empty string if none is stored. A null response leaves
        // token null.
        if (responseInfo != null) {
            if (responseInfo.getResult() != null) {
                token = responseInfo.getResult().getAsString();
                //存储key
                PreferenceHelper.getInstance(activity).put("CryptKey", token);
            } else {
                token = PreferenceHelper.getInstance(activity).get("CryptKey", "");
            }
        }

        HashMap<String, String> params = new HashMap<>();
        CryptUtils.setKey(token);
        params.put("code", activity.msgCode);
        params.put("telephone", activity.phone);
        params.put("password", CryptUtils.encrypt(activity.password));
        return params;
    }
}
