/*
 * A table row entry holding block children, row and column spans, optional Int column widths, and
 * deprecated nullable attrs that repeat those span fields.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtTableCell(
    override val children: List<RtBlockNode>,
    override val rowspan: Int,
    override val colspan: Int,
    override val colwidth: List<Int>?,
    @HttpApiDeprecated
    override val attrs: RtTableCellAttrs?
) : RtTableRowContent
