/*
 * Display modes: a file's content, or its diff inline or side by side.
 */
package circlet.code

enum class CodeView {
    FILE_CONTENT,
    INLINE_DIFF,
    SIDE_BY_SIDE_DIFF,
}
