/*
 * Builds a long outline from one lead text followed by three tag-and-text pairs.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2

internal class InlineElementsMessage9Outline(private val presenter: SandboxMcPresenter) :
    Function1<MC_OUTLINE_V2, Unit> {

    override fun invoke(builder: MC_OUTLINE_V2) {
        builder.addText("Long inline in outline - ")

        // With it = 0, 1, 2 this adds tags "tag 0" to "tag 2", each followed by the short header
        // text.
        repeat(3) {
            builder.addTag("tag $it", builder.defaultElementStyle)
            builder.addText(presenter.shortHeaderText)
        }
    }
}
