/*
 * Holds the display data for one automation job execution unfurl card, including trigger info, an
 * optional commit line, branch, icon resources and a click action.
 */
package circlet.android.ui.chat.formatters.unfurls

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class AutomationJobExecutionDetails(
        val header: CharSequence,
        val title: CharSequence,
        val triggerInfo: CharSequence,
        val status: CharSequence,
        val executionTime: String,
        val commitLine: CharSequence?,
        val branch: CharSequence,
        @DrawableRes val iconRes: Int,
        @ColorRes val iconColorRes: Int,
        val onClick: () -> Unit
)
