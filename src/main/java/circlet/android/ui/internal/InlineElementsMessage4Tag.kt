/*
 * Fills the group nested inside a tag with a tasks icon in the default element style, followed by
 * the presenter's markdown sample.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.ui.CircletFontIconTypeface

class InlineElementsMessage4Tag(private val presenter: SandboxMcPresenter) : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(builder: MC_INLINE_GROUP) {
        builder.addIcon(CircletFontIconTypeface.tasks.name, builder.defaultElementStyle)
        builder.addMarkdown(presenter.markdownSampleText)
    }
}
