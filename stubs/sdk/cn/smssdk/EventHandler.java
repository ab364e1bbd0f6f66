// A stand-in for the SMS verification SDK's event callback (see SMSSDK).
package cn.smssdk;

public class EventHandler {
    /** result is SMSSDK.RESULT_COMPLETE, or else data is the Throwable that failed. */
    public void afterEvent(int event, int result, Object data) {
    }
}
