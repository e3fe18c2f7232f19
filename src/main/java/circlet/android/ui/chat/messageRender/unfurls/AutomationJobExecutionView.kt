/*
 * Renders an automation job execution unfurl inside a chat message. Construction inflates the
 * layout, styles the sidebar and gives four text views link handling. setContent then copies each
 * non-null details value into the views. A null details value is ignored, so the views keep what
 * they showed before.
 */
package circlet.android.ui.chat.messageRender.unfurls

import android.content.Context
import android.widget.FrameLayout
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import circlet.android.runtime.thirdparty.BetterLinkMovementMethod
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import com.jetbrains.space.R
import com.jetbrains.space.databinding.UnfurlAutomationJobExecutionBinding
import libraries.coroutines.extra.LifetimeSource

class AutomationJobExecutionView(context: Context) : FrameLayout(context, null, 0) {

    /**
     * The layout is inflated with this view as its parent and attached immediately, so its root
     * becomes the only child of this FrameLayout.
     */
    private val binding: UnfurlAutomationJobExecutionBinding = UnfurlAutomationJobExecutionBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent = */ this,
        /* attachToParent = */ true)

    init {
        with(binding.sidebar) {
            icon.setImageResource(R.drawable.ic_slack_app)
            icon.setImageTint(R.color.icondark)
            divider.background = ContextCompat.getDrawable(context, R.drawable.vertical_dark_divider)
        }
        // A single BetterLinkMovementMethod instance is shared by all four text views.
        val linkMovementMethod = BetterLinkMovementMethod()
        binding.apply {
            status.movementMethod = linkMovementMethod
            title.movementMethod = linkMovementMethod
            commitSubject.movementMethod = linkMovementMethod
            branch.movementMethod = linkMovementMethod
        }
    }

    fun setContent(content: UnfurlInMessage.AutomationJobExecution, sendMessageAction: LifetimeSource) {
        // The lambda is passed to details.forEach along with sendMessageAction as the
        // LifetimeSource argument. Each run overwrites every field it sets, so the latest non-null
        // value wins.
        content.details.forEach({ details ->
            if (details != null) {
                with(binding) {
                    status.text = details.header
                    triggerName.text = details.triggerInfo
                    statusDetails.text = details.status
                    executionTime.text = details.executionTime
                    iconStatus.apply {
                        setImageResource(details.iconRes)
                        setImageTint(details.iconColorRes)
                    }
                    title.apply {
                        text = details.title
                        setOnClickListener(AutomationJobExecutionClickListener(details, 0))
                    }
                    branch.apply {
                        text = details.branch
                        // Branch is always shown, even when its text is null, while commitSubject
                        // below is hidden when commitLine is null.
                        isVisible = true
                    }
                    commitSubject.apply {
                        text = details.commitLine
                        isVisible = details.commitLine != null
                    }
                    // The title and the root each get an AutomationJobExecutionClickListener over
                    // the same details, differing only in the integer argument. Both are rebuilt
                    // on every update.
                    root.setOnClickListener(AutomationJobExecutionClickListener(details, 1))
                }
            }
        }, sendMessageAction)
    }
}
