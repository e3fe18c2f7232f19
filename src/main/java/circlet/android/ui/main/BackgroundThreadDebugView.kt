/*
 * Vertical black layout that calls BackgroundInterceptor.report 50 ms after it is attached to a
 * window.
 */
package circlet.android.ui.main

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout

import circlet.android.ui.internal.BackgroundInterceptor

class BackgroundThreadDebugView(context: Context) : LinearLayout(context, null, 0) {

    var asText = ""

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.BLACK)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The call is posted rather than made directly, so it runs after attachment has finished.
        postDelayed({
            BackgroundInterceptor.report()
        }, 50)
    }

}
