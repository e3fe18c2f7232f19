/*
 * Groups node type names into two ordered lists, block nodes and table nodes, while Marks and
 * Attrs are empty objects.
 */
package platform.common

object RtSchema {
    object Nodes {
        val blockNodes = listOf(
            "paragraph",
            "blockquote",
            "code_block",
            "heading"
        )

        val tableNodeTypes = listOf(
            "table",
            "table_row",
            "table_header",
            "table_cell"
        )
    }

    object Marks
    object Attrs
}
