/*
 * Fills the inline group on the large line's image, in order: a SUCCESS tag, a "header-act"
 * button, the presenter's short header text, then a small clock icon in the group's default style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

internal class InlineElementsMessage7ImageLine(private val presenter: SandboxMcPresenter) :
    Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addTag("image", MessageStyle.SUCCESS)
        group.addButton("Action", "header-act", "")
        group.addText(presenter.shortHeaderText)
        group.addIcon(CircletFontIconTypeface.clockSmall.name, group.defaultElementStyle)
    }
}
