// Stand-in for the honorato multistatetogglebutton library's ToggleButton: a row of buttons, one per
// entry of the layout's android:entries; one is selected and a change is reported to the listener.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ToggleButton extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(int position);
    }

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The selected and unselected colors are fixed in this stub, unlike the library, where a
     * layout can set the button colors through its own attributes.
     */
    private static final int SELECTED_BACKGROUND = Color.rgb(46, 125, 50);
    private static final int UNSELECTED_BACKGROUND = Color.rgb(224, 224, 224);

    private OnValueChangedListener listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID, "entries", 0);
        if (entries != 0) {
            CharSequence[] texts = context.getResources().getTextArray(entries);
            for (int i = 0; i < texts.length; i++) {
                final int position = i;
                Button button = new Button(context);
                button.setText(texts[i]);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setValue(position);
                    }
                });
                addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            show(0);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /** Selects the button at position and tells the listener. */
    public void setValue(int position) {
        show(position);
        if (listener != null) {
            listener.onValueChanged(position);
        }
    }

    private void show(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == position;
            child.setSelected(selected);
            child.setBackgroundColor(selected ? SELECTED_BACKGROUND : UNSELECTED_BACKGROUND);
            if (child instanceof Button) {
                ((Button) child).setTextColor(selected ? Color.WHITE : Color.BLACK);
            }
        }
    }
}
