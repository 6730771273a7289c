package nl.lantabex.dft.utils;

public class DFTGarveVoUtil {
    public static abstract class FixedGarvevoBannerViewCallback extends com.garvevo.mobilesdk.publisher.view.AdListener {
        // Reports signal-only failures with an undefined error cause
        public void onAdFailureWithSignal(int... signals) {
            this.onAdFailureWithSignal(com.garvevo.mobilesdk.publisher.ErrorCode.UNDEFINED, signals);
        }
    }
}
