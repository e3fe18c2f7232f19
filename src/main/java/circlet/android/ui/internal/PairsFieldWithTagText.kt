/*
 * Supplies the label text for the pairs field whose value is a tag.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP

internal object PairsFieldWithTagText : Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addText("Field with a tag")
    }
}
