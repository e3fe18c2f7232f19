/*
 * Fills the inline group attached to an image with a success-styled tag, then the presenter's
 * short header text, then a small clock icon.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

class InlineElementsMessage2Image(private val presenter: SandboxMcPresenter) : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(builder: MC_INLINE_GROUP) {
        builder.addTag("image", MessageStyle.SUCCESS)
        builder.addText(presenter.shortHeaderText)
        // Takes the group's own default element style instead of a fixed MessageStyle value.
        builder.addIcon(CircletFontIconTypeface.clockSmall.name, builder.defaultElementStyle)
    }
}
