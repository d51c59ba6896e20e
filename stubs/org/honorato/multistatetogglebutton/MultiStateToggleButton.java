// Stand-in for the honorato multistatetogglebutton library's MultiStateToggleButton: a ToggleButton with
// as many choices as the layout's entries.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.util.AttributeSet;

public class MultiStateToggleButton extends ToggleButton {

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
