/*
 * Fills a message outline with fixed content in order: text, a small warning icon, a tag, an
 * "outline-act" button and more text. The icon and the tag both use the outline's default element
 * style.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_OUTLINE_V2
import circlet.ui.CircletFontIconTypeface

internal object InlineElementsMessage8Outline : Function1<MC_OUTLINE_V2, Unit> {
    override fun invoke(group: MC_OUTLINE_V2) {
        group.addText("Inline in outline")
        group.addIcon(CircletFontIconTypeface.warningSmall.name, group.defaultElementStyle)
        group.addTag("true", group.defaultElementStyle)
        group.addButton("Call from outline", "outline-act", "")
        group.addText("and some more text")
    }
}
