// Stand-in for the code-scanner library (com.budiyev code-scanner is not served by the registries
// here): a camera scanner is a device and is not rebuilt; the scanner reports that no camera
// scanner is available, so the screen shows its camera error.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
