// Stand-in for ToggleSwitch (com.llollox.androidtoggleswitch.widgets): one button per label of the
// layout (attributes textToggleLeft, textToggleRight: a @string or plain text), the checked one
// highlighted; a click on another one checks it and tells the OnChangeListener its position.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class ToggleSwitch extends LinearLayout {
    private OnChangeListener onChangeListener;
    private int checkedPosition = -1;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String name : new String[]{"textToggleLeft", "textToggleRight"})
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!attrs.getAttributeName(i).equals(name)) continue;
                int res = attrs.getAttributeResourceValue(i, 0);
                Button button = new Button(context);
                button.setText(res != 0 ? context.getText(res) : attrs.getAttributeValue(i));
                int position = getChildCount();
                button.setOnClickListener(v -> {
                    if (position == checkedPosition) return;
                    setCheckedPosition(position);
                    if (onChangeListener != null) onChangeListener.onToggleSwitchChanged(position);
                });
                addView(button);
            }
        setCheckedPosition(checkedPosition);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /** Checks and highlights a position; tells no listener. */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            button.setBackgroundColor(i == position ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.rgb(0xDD, 0xDD, 0xDD));
            button.setTextColor(i == position ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }
}
