/*
 * Adds three fields to a fields block in call order, each built from two builder objects; the
 * third field's second builder is InlineElementsMessage6Buttons.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_FIELDS_V2

internal object InlineElementsMessage6Fields : Function1<MC_FIELDS_V2, Unit> {
    override fun invoke(fields: MC_FIELDS_V2) {
        fields.field(InlineElementsMessage6Type, InlineElementsMessage6Bug)
        fields.field(InlineElementsMessage6Status, InlineElementsMessage6Resolved)
        fields.field(InlineElementsMessage6Actions, InlineElementsMessage6Buttons)
    }

}
