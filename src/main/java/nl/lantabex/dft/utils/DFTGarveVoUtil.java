package nl.lantabex.dft.utils;

public class DFTGarveVoUtil {
    public static abstract class FixedGarvevoBannerViewCallback extends com.garvevo.mobilesdk.publisher.view.a_2 {
        // Reports signal-only failures with an undefined error cause
        public void onAdFailureWithSignal(int... aint) {
            this.onAdFailureWithSignal(com.garvevo.mobilesdk.publisher.b_2.UNDEFINED, aint);
        }
    }
}
