/*
 * Internal immutable value grouping six integer positions and sizes, compared field by field as a
 * data class.
 */
package circlet.client.api.richText

internal data class CellDim(val startH: Int, val startW: Int, val row: Int, val cell: Int, val height: Int, val width: Int)
