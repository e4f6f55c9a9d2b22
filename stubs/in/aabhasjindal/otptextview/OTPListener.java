// Stand-in for OtpTextView's OTPListener (in.aabhasjindal.otptextview): told of each change and of a full entry.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
