/*
 * Fills an inline group, in order, with a SUCCESS tag, a "footer-act" button, the presenter's
 * short header text and a small clock icon. It matches InlineElementsMessage7ImageLine except for
 * the button's "footer-act" argument.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

internal class InlineElementsMessage7FooterImage(private val presenter: SandboxMcPresenter) :
    Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addTag("image", MessageStyle.SUCCESS)
        group.addButton("Action", "footer-act", "")
        group.addText(presenter.shortHeaderText)
        group.addIcon(CircletFontIconTypeface.clockSmall.name, group.defaultElementStyle)
    }
}
