/*
 * Writes an RtTableHeader with the same keys, order and null handling as serializeRtTableCell.
 * Children go to serializePolymorphic, rowspan and colspan are always written, and colwidth and
 * attrs are dropped when null.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtTableCellAttrs
import circlet.client.api.richText.RtTableHeader
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRtTableHeader(value: RtTableHeader, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
    context.putInt("rowspan", value.rowspan)
    context.putInt("colspan", value.colspan)
    val colwidth = value.colwidth
    if (colwidth != null) {
        context.putArray("colwidth") { for (item in colwidth) addInt(item) }
    }
    val attrs = value.attrs
    if (attrs != null) {
        // Uses the same attribute writer as table cells, so both node kinds share one attrs
        // layout.
        context.putObject("attrs") { serializeRtTableCellAttrs(attrs, this, registry) }
    }
}
