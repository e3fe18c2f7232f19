/*
 * Fills an outline with three repeats of the presenter's short header text, each followed by a tag
 * in the outline's default style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2

internal class InlineElementsMessage10Outline(private val presenter: SandboxMcPresenter) : (MC_OUTLINE_V2) -> Unit {
    override fun invoke(outline: MC_OUTLINE_V2) {
        repeat(3) {
            outline.addText(presenter.shortHeaderText)
            // The repeat index runs from 0 to 2, so the tags read "tag 0", "tag 1" and "tag 2".
            outline.addTag("tag $it", outline.defaultElementStyle)
        }
    }
}
