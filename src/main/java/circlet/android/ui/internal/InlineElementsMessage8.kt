/*
 * Gives a message an outline with a small map icon and fixed inline content, then adds one section
 * whose inline group reads from the presenter.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_MESSAGE_V2
import circlet.ui.CircletFontIconTypeface

internal class InlineElementsMessage8(private val presenter: SandboxMcPresenter) :
    Function1<MC_MESSAGE_V2, Unit> {

    override fun invoke(message: MC_MESSAGE_V2) {
        message.outline(CircletFontIconTypeface.mapSmall.name, InlineElementsMessage8Outline)
        message.addSection(init = InlineElementsMessage8Section(presenter))
    }

}
