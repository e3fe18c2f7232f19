/*
 * Declares a fixed set of sixteen constants, each naming one kind of Markdown-specific change; the
 * type holds no data or behaviour beyond the constants and their declared order.
 */
package circlet.collab.model

enum class MarkdownSpecificChange {
    TEXT_EXTRA_ESCAPING,
    LEADING_OR_TRAILING_SPACE_TRIMMED,
    BLANK_PARAGRAPH_REMOVED,
    BLANK_LINE_REMOVED,
    HARD_BREAK_TURNED_TO_SLASH,
    HARD_SOFT_BREAK_MISMATCH,
    TABLE_CREATED,
    TEXT_REPLACED_WITH_EMOJI,
    TEXT_TURNED_INTO_CODE,
    LINK_TURNED_TO_UNFURL,
    TEXT_TURNED_TO_MENTION,
    NODE_EXPELLED_FROM_MARK,
    GFM_AUTOLINK_IMPORTED,
    DOMAIN_CHANGED,
    ATTRIBUTE_DIFFER,
    MARK_ATTRIBUTE_DIFFER,
}
