/*
 * Shared shape for row entries: block children plus span and column width fields.
 */
package circlet.client.api.richText

interface RtTableRowContent : RtBlockNodeWithChildren {
    val colspan: Int
    val attrs: RtTableCellAttrs?
    val colwidth: List<Int>?
    val rowspan: Int
}
