/*
 * Fills the group nested under an accessory icon with a tag, markdown sample, airplane icon,
 * second tag and the presenter's lorem text.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

class InlineElementsMessage3Icon(private val presenter: SandboxMcPresenter) : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(builder: MC_INLINE_GROUP) {
        builder.addTag("icon", MessageStyle.SUCCESS)
        builder.addMarkdown(presenter.markdownSampleText)
        builder.addIcon(CircletFontIconTypeface.airplane.name, builder.defaultElementStyle)
        // Elements appear in call order, so this tag sits directly before the long text it labels.
        builder.addTag("long text", MessageStyle.SUCCESS)
        builder.addText(presenter.loremText)
    }
}
