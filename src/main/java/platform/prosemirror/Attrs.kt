/*
 * Fixed sets of the allowed text-align values and the block type names.
 */
package platform.prosemirror

val textAlignValues = setOf(
    "left",
    "center",
    "right",
    "justify"
)

val blockTypeNames = setOf(
    "paragraph",
    "heading"
)
