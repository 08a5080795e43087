/*
 * Stand-in for the MobTech SMS SDK's event callback (cn.smssdk, not served by any registry): SMSSDK calls afterEvent
 * on every registered handler when a request ends.
 */
package cn.smssdk;

public class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE for a code request
     * @param result SMSSDK.RESULT_COMPLETE when the code was sent
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
