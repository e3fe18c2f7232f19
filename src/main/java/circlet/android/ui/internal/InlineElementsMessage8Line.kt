/*
 * Fills an inline group, in order, with a SUCCESS tag, the presenter's markdown sample text and an
 * airplane icon; the icon takes the group's default element style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

internal class InlineElementsMessage8Line(private val presenter: SandboxMcPresenter) :
    Function1<MC_INLINE_GROUP, Unit> {

    override fun invoke(group: MC_INLINE_GROUP) {
        group.addTag("icon", MessageStyle.SUCCESS)
        group.addMarkdown(presenter.markdownSampleText)
        group.addIcon(CircletFontIconTypeface.airplane.name, group.defaultElementStyle)
    }
}
