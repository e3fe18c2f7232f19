/*
 * Completes input by trying mention, public channel, command and emoji completions in that fixed
 * list order. normalizeText chains each completion's unwrapping, createInspection finds the token
 * before the caret and hands it to the first completion that matches, and getMentionsCache gathers
 * the mentions each completion parses.
 */
package circlet.completion

import circlet.completion.commands.CommandsCompletion
import circlet.completion.emojis.EmojisCompletion
import circlet.completion.mentions.CompletedMentionsCache
import circlet.completion.mentions.MentionsCompletion
import circlet.completion.references.PublicChannelsCompletion
import circlet.workspaces.WorkspaceImpl

open class StandardCompletionVm(workspace: WorkspaceImpl) : CompletionVm {
    companion object {
        val emptyLimiters = charArrayOf()
    }

    val completions = listOf(
        MentionsCompletion(workspace),
        PublicChannelsCompletion(workspace),
        CommandsCompletion(workspace),
        EmojisCompletion(workspace))

    /**
     * Limiters are empty here, so limiter checks never match and the postfix always runs from the
     * caret to the end of the text.
     */
    val limiters = emptyLimiters

    val triggerChars = completions
        .asSequence()
        .map(Completion::getTriggerChar)
        .toSet()

    /**
     * Null or blank text yields an empty string; otherwise each completion unwraps the previous
     * one's client view, in list order.
     */
    final override fun normalizeText(text: String?): String =
        completions
            .fold(text?.takeUnless(String::isBlank) ?: return "") { msg, completion ->
                completion.toUnwrappedMessage(msg).clientView
            }

    final override fun createInspection(caret: Int, text: String): CompletionContextInspection? {
        val substring = text
            .substring(0, caret)
            .takeUnless(String::isBlank)
            ?: return null

        // Walk back from the caret to the position where the completed token starts
        val start = (substring.length - 1 downTo 0)
            .firstOrNull {
                val char = substring[it]
                val prev = substring.getOrNull(it - 1)

                // A token starts at a trigger char at the string start or after whitespace; e.g.
                // with '@' a trigger, "hi @jo" and caret 6 stop the walk at index 3, giving prefix
                // "@jo" and start 3.
                val leadingText = char in triggerChars
                        && (prev == null || prev.isWhitespace() || prev in limiters)

                val leadingWhitespaces = char.isWhitespace()
                        && prev != null
                        && prev.isWhitespace()

                char in limiters
                        || leadingText
                        || leadingWhitespaces
            }
        val prefixText = substring.substring(start ?: 0)

        // Blank tokens and tokens holding a second trigger char after the first character are
        // rejected.
        if (prefixText.isBlank() ||
                prefixText.substring(1).any { it in triggerChars })
            return null

        val completion = completions.firstOrNull {
            it.matches(prefixText, caret)
        } ?: return null
        val left = caret - prefixText.length
        val right = text.substring(caret, text
            .indexOfAny(limiters, caret)
            .takeIf { it >= 0 }
            ?: text.length)

        return CompletionContextInspection(
            word = prefixText,
            start = left,
            completion = completion,
            postfix = right)
    }

    final override fun getMentionsCache(text: String?): CompletedMentionsCache =
        CompletedMentionsCache().apply {
            if (text == null) return@apply

            // Mentions whose display text equals their server view are dropped before caching.
            val mentions = completions.mapNotNull { it.parse(text) }.flatten().filter { it.displayText != it.serverView }
            addMentions(mentions)
        }
}
