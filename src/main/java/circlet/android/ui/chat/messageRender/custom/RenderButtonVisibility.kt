/*
 * Keeps a text view's visibility in step with the button view model's visible value for as long as
 * the view model's lifetime lasts.
 */
package circlet.android.ui.chat.messageRender.custom

import android.widget.TextView
import circlet.android.runtime.toAndroidUiSource
import circlet.m2.mc.MCButtonVM

internal suspend fun renderButtonVisibility(vm: MCButtonVM, view: TextView) {
    vm.visible.toAndroidUiSource().forEach(
        {
            // Only an explicit true shows the view; false or null sets GONE, so the view takes no
            // layout space.
            view.visibility = if (it == true) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        }, vm.lifetime
    )
}
