/*
 * Fills an inline group with a SUCCESS tag, followed by the presenter's markdown sample text added
 * as markdown.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle

internal class InlineElementsMessage7TextLine(private val presenter: SandboxMcPresenter) :
    Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addTag("icon", MessageStyle.SUCCESS)
        group.addMarkdown(presenter.markdownSampleText)
    }
}
