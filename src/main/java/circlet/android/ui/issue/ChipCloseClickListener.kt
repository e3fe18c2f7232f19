/*
 * On click, when toggling is allowed, flips the chip's close icon and sets its background to the
 * close color or back to the normal color. It cancels any pending hideCloseIconRunnable and posts
 * it again after 3000 ms only when the icon is now shown.
 */
package circlet.android.ui.issue

import android.content.Context
import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.ContextCompat

class ChipCloseClickListener(
    private val toggleable: Boolean,
    private val chip: CustomIssueChip,
    private val context: Context
) : View.OnClickListener {

    public override fun onClick(v: android.view.View?) {
        if (toggleable) {
            chip.setCloseIconVisible(!chip.isCloseIconVisible)
            val updatedBackground = ColorStateList.valueOf(
                ContextCompat.getColor(context,
                if (chip.isCloseIconVisible) {
                    chip.closeColorRes
                } else {
                    chip.backgroundColorRes
                })
            )
            chip.setChipBackgroundColor(updatedBackground)
            val hideCloseIconRunnable = chip.hideCloseIconRunnable
            // Removing the pending runnable first stops repeated taps from stacking timers.
            chip.removeCallbacks(hideCloseIconRunnable)
            if (chip.isCloseIconVisible) {
                chip.postDelayed(hideCloseIconRunnable, 3000L)
            }
        }
    }
}
