/*
 * Renders an automation job unfurl. Construction inflates the layout into this frame, sets the
 * sidebar icon, tint and divider, and shares one link movement method across four text views.
 * setContent then writes each non-null details value into the views. Null values leave the views
 * as they were.
 */
package circlet.android.ui.chat.messageRender.unfurls

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import circlet.android.runtime.thirdparty.BetterLinkMovementMethod
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import com.jetbrains.space.R
import com.jetbrains.space.databinding.UnfurlAutomationJobBinding
import libraries.coroutines.extra.LifetimeSource

class AutomationJobView(context: Context) : FrameLayout(context, null, 0) {

    val binding: UnfurlAutomationJobBinding = UnfurlAutomationJobBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        with(binding.sidebar) {
            icon.setImageResource(R.drawable.ic_slack_app)
            icon.setImageTint(R.color.icondark)
            divider.background = ContextCompat.getDrawable(context, R.drawable.vertical_dark_divider)
        }
        val linkMovementMethod = BetterLinkMovementMethod()
        binding.apply {
            jobName.movementMethod = linkMovementMethod
            jobNumber.movementMethod = linkMovementMethod
            title.movementMethod = linkMovementMethod
            branch.movementMethod = linkMovementMethod
        }
    }

    fun setContent(content: UnfurlInMessage.AutomationJob, sendMessageAction: LifetimeSource) {
        // sendMessageAction is passed to details.forEach as the LifetimeSource argument. Each
        // delivered value rewrites every field, so later values replace earlier ones rather than
        // accumulating.
        content.details.forEach({ details ->
            if (details != null) {
                with(binding) {
                    // The header and the title each get an AutomationJobDetailsClickListener over
                    // the same details, told apart only by the integer argument. Both are
                    // recreated on each update, so a click uses the latest details.
                    header.setOnClickListener(AutomationJobDetailsClickListener(details, 0))
                    jobName.text = details.header
                    branch.apply {
                        text = details.branch
                        // Shown unconditionally. This view has no commit line and sets no listener
                        // on its root.
                        isVisible = true
                    }
                    status.text = details.status
                    jobNumber.text = details.lastRunNumber
                    executionTime.text = details.executionTime
                    title.apply {
                        text = details.title
                        setOnClickListener(AutomationJobDetailsClickListener(details, 1))
                    }
                    icon.apply {
                        setImageResource(details.iconRes)
                        setImageTint(details.iconColorRes)
                    }
                }
            }
        }, sendMessageAction)
    }
}
