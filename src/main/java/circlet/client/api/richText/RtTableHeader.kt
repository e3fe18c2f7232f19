/*
 * Has the same fields as a table cell (block children, spans, Int column widths, deprecated attrs)
 * but is a distinct type, so headers and cells can be told apart.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtTableHeader(
    override val children: List<RtBlockNode>,
    override val rowspan: Int,
    override val colspan: Int,
    override val colwidth: List<Int>?,
    @HttpApiDeprecated
    override val attrs: RtTableCellAttrs?
) : RtTableRowContent
