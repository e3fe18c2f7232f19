/*
 * Holds the display data for an automation job unfurl card, with a drawable and color resource for
 * its icon and a click action.
 */
package circlet.android.ui.chat.formatters.unfurls

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class AutomationJobDetails(
        val header: CharSequence,
        val title: CharSequence,
        val branch: CharSequence,
        val lastRunNumber: CharSequence,
        val status: CharSequence,
        val executionTime: String,
        @DrawableRes val iconRes: Int,
        @ColorRes val iconColorRes: Int,
        val onClick: () -> Unit
)
