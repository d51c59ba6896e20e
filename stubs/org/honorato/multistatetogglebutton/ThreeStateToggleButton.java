// Stand-in for the honorato multistatetogglebutton library's ThreeStateToggleButton: a ToggleButton
// (here with the layout's three entries).
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.util.AttributeSet;

public class ThreeStateToggleButton extends ToggleButton {

    public ThreeStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
