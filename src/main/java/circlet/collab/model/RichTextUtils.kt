/*
 * Renders a rich-text node tree as a one-line string. printNode walks the children recursively,
 * writing each child's schema name, then its attributes and marks in parentheses, then that
 * child's own children in braces; markTypeName supplies the mark names. With strict set, link
 * details are left out, so trees that differ only in those details print the same.
 */
package circlet.collab.model

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtBlockquote
import circlet.client.api.richText.RtBoldMark
import circlet.client.api.richText.RtBreak
import circlet.client.api.richText.RtBulletList
import circlet.client.api.richText.RtCode
import circlet.client.api.richText.RtCodeMark
import circlet.client.api.richText.RtDocument
import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtDocumentNode
import circlet.client.api.richText.RtEmoji
import circlet.client.api.richText.RtHeading
import circlet.client.api.richText.RtHorizontalRule
import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtInlineNode
import circlet.client.api.richText.RtInlineNodeWithMarks
import circlet.client.api.richText.RtItalicMark
import circlet.client.api.richText.RtLinkMark
import circlet.client.api.richText.RtListItem
import circlet.client.api.richText.RtMention
import circlet.client.api.richText.RtNodeWithChildren
import circlet.client.api.richText.RtOrderedList
import circlet.client.api.richText.RtParagraph
import circlet.client.api.richText.RtStrikeThroughMark
import circlet.client.api.richText.RtTable
import circlet.client.api.richText.RtTableCell
import circlet.client.api.richText.RtTableHeader
import circlet.client.api.richText.RtTableRow
import circlet.client.api.richText.RtTableRowContent
import circlet.client.api.richText.RtText
import circlet.client.api.richText.RtTextAlign
import circlet.client.api.richText.RtTextAlignable
import circlet.client.api.richText.RtUnfurl

/**
 * A node without children gives an empty string; otherwise the children, joined by ", ", go inside
 * braces. Example: a paragraph holding one bold text "hi" that has no children prints
 * {text(attrs(hi) marks[strong])}.
 */
public fun RtDocumentNode.printNode(strict: Boolean): String = if (this is RtNodeWithChildren && children.isNotEmpty()) {
    // Each child contributes its name, an optional attribute and mark group, and its own recursive
    // output, so nesting shows as nested braces.
    children.joinToString(prefix = "{", postfix = "}") { child ->
        val name = when (child) {
            is RtDocument -> "doc"
            is RtParagraph -> "paragraph"
            is RtBlockquote -> "blockquote"
            is RtBulletList -> "bullet_list"
            is RtOrderedList -> "ordered_list"
            is RtListItem -> "list_item"
            is RtCode -> "code_block"
            is RtHeading -> "heading"
            is RtHorizontalRule -> "horizontal_rule"
            is RtText -> "text"
            is RtImage -> "image"
            is RtEmoji -> "emoji"
            is RtUnfurl -> "unfurl"
            is RtBreak -> if (child.hard != false) "soft_break" else "hard_break"
            is RtMention -> "mention"
            is RtTable -> "table"
            is RtTableRow -> "table_row"
            is RtTableHeader -> "table_header"
            is RtTableCell -> "table_cell"
            is RtBlockNode -> error("unreachable")
            is RtInlineNode -> error("unreachable")
            is RtNodeWithChildren -> error("unreachable")
        }
        // Marks are listed only for inline nodes that carry a non-empty mark list (a mention's
        // marks cannot be read, so it lists none); otherwise this is null and no "marks[...]" part
        // is printed.
        val marks = (child as? RtInlineNodeWithMarks)?.takeUnless { it is RtMention }?.marks?.takeIf { it.isNotEmpty() }?.joinToString(prefix = "marks[", postfix = "]") { mark ->
            if (mark is RtLinkMark) {
                // The link description always has href, has title and mention only when they are
                // set, and has details only when not strict.
                val linkString = "href=${mark.href}" +
                    (mark.title?.let { ", title=$it" } ?: "") +
                    ((if (!strict) mark.details?.let { ", details=($it)" } else null) ?: "") +
                    (mark.mention?.let { ", mention=($it)" } ?: "")
                // the link attrs are appended right after the link's own description
                val attrsString = mark.attrs?.let { attrs ->
                    "href=${attrs.href}" +
                        (attrs.title?.let { ", title=$it" } ?: "") +
                        ((if (!strict) attrs.details?.let { ", details=($it)" } else null) ?: "") +
                        (attrs.mention?.let { ", mention=($it)" } ?: "")
                } ?: ""
                // Example: a link with href x, title t and no attrs prints link(href=x, title=t);
                // attrs add a second href=... directly after the first.
                mark.markTypeName() + "(" + linkString + attrsString + ")"
            } else {
                // Other marks print as their bare name, such as strong or em.
                mark.markTypeName()
            }
        }
        // Branches are tried in order, so textAlign is printed only for alignable nodes not
        // matched above. An empty result, such as a blank code language, is turned into null by
        // takeIf and prints nothing.
        val attrsString = when (child) {
            is RtOrderedList -> "start=${child.start}"
            is RtCode -> child.lang
            is RtTableRowContent -> if (child.rowspan == 1 && child.colspan == 1 && child.colwidth == null) {
                // A cell with the default one-by-one span and no column width prints no
                // attributes.
                null
            } else {
                "rowspan=${child.rowspan},colspan=${child.colspan},colwidth=${child.colwidth}"
            }
            is RtText -> child.value
            is RtBreak -> when (child.hard) {
                true -> "soft"
                false -> "hard"
                null -> ""
            }
            is RtImage -> child.attrs?.toString() ?: "src=${child.src},title=${child.title},alt=${child.alt}"
            is RtEmoji -> child.emojiName
            is RtMention -> null
            is RtUnfurl -> child.attrs?.toString() ?: "href=${child.href},title=${child.title}"
            is RtTextAlignable -> if (child.textAlign != RtTextAlign.left) "textAlign=${child.textAlign.name}" else null
            else -> null
        }?.takeIf { it.isNotEmpty() }
        // The parenthesized group appears only when there are attributes or marks; an ordered list
        // starting at 3 gives ordered_list(attrs(start=3)), followed by its children in braces.
        name + (if (marks == null && attrsString == null) {
            ""
        } else {
            // Attributes come before marks, separated by one space.
            val attrsAndMarks = listOfNotNull(attrsString?.let { "attrs($it)" }, marks)
                .joinToString(" ")
            "($attrsAndMarks)"
        }) + child.printNode(strict)
    }
} else {
    ""
}

/**
 * Maps each mark class to its schema name; printNode calls it for every mark, links included.
 */
public fun RtDocumentMark.markTypeName(): String = when (this) {
    is RtBoldMark -> "strong"
    is RtItalicMark -> "em"
    is RtCodeMark -> "code"
    is RtStrikeThroughMark -> "strike_through"
    is RtLinkMark -> "link"
}
