/*
 * Enumerates two node kinds, Text then Control, in that ordinal order.
 */
package runtime.html.markdown.preview

enum class NodeType {
    Text,
    Control
}
