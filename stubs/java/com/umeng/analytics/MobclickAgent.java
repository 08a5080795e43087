// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry here): usage
// statistics are not sent anywhere; page resume/pause calls are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    /**
     * Only logged here; the SDK keeps the scenario.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d("MobclickAgent", "scenario " + type);
    }

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getName());
    }
}
