/*
 * Cuts a syntax node's text out of its source and strips markdown backslash escapes from it.
 */
@file:JvmName("MdUtilsKt")

package runtime.html.markdown.preview

import org.intellij.markdown.ast.ASTNode

val markdownEscapeFlags = 0

/**
 * Matches a backslash followed by one of the listed markdown characters and captures that
 * character.
 */
private val escapeRegex = Regex(
    """\\([_`*\\~\[\]#>+\-])"""
)

/**
 * Drops the backslash in front of escaped markdown characters.
 */
fun String.unescapeMarkdown(): String {
    // For example, \*bold\* becomes *bold*, while \a is left unchanged because a is not in the
    // set.
    return this.replace(escapeRegex) { it.groupValues[1] }
}

fun ASTNode.escapeMarkdown(fullText: CharSequence): String {
    // The node's offsets must lie within fullText, or substring throws.
    return fullText.substring(startOffset, endOffset).unescapeMarkdown()
}
