// Stand-in for OtpTextView (in.aabhasjindal.otptextview): one digits-only EditText of the length the
// layout gives (attribute "length", else "maxLength", default 6). Each change, typed or set by
// setOTP, calls onInteractionListener, and a full entry then calls onOTPComplete.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Every digit goes into one shared EditText here, whereas the OtpTextView library lays out a
 * separate box for each digit; the listener calls and the length and digits-only limits all hang
 * off that one field.
 */
public class OtpTextView extends LinearLayout {
    private final EditText input;
    private OTPListener otpListener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int n = 6;
        for (int i = 0; i < attrs.getAttributeCount(); i++)
            if (attrs.getAttributeName(i).equals("length") || attrs.getAttributeName(i).equals("maxLength"))
                n = attrs.getAttributeIntValue(i, n);
        int length = n;
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(length)});
        input.setMinEms(length);
        input.setGravity(Gravity.CENTER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (otpListener == null) return;
                otpListener.onInteractionListener();
                if (s.length() == length) otpListener.onOTPComplete(s.toString());
            }
        });
        addView(input);
    }

    public OTPListener getOtpListener() {
        return otpListener;
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public String getOTP() {
        return input.getText().toString();
    }

    public void setOTP(String otp) {
        input.setText(otp);
    }
}
