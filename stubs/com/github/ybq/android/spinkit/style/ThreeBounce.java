// Stand-in for SpinKit's ThreeBounce style (com.github.ybq:Android-SpinKit is not served): one solid dot as the
// indeterminate drawable.
package com.github.ybq.android.spinkit.style;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class ThreeBounce extends ShapeDrawable {

    public ThreeBounce() {
        // Never animates, unlike SpinKit's bouncing dots.
        super(new OvalShape());
        getPaint().setColor(Color.LTGRAY);
        setIntrinsicWidth(48);
        setIntrinsicHeight(48);
    }
}
