/*
 * Appends five runs of tag, short header text, clock icon and button to one inline group, twenty
 * elements in all.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import circlet.ui.CircletFontIconTypeface

class InlineElementsMessage5Line(private val presenter: SandboxMcPresenter) : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(builder: MC_INLINE_GROUP) {
        // repeat passes a zero-based index, so the buttons read Repeat 0 through Repeat 4.
        repeat(times = 5) {
            builder.addTag("tag", MessageStyle.SUCCESS)
            builder.addText(presenter.shortHeaderText)
            builder.addIcon(CircletFontIconTypeface.clockSmall.name, builder.defaultElementStyle)
            builder.addButton("Repeat $it", "action", "")
        }
    }
}
