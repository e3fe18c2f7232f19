/*
 * Picks a mention's shown text: the unfurl's text when the unfurl and its text are non-null,
 * otherwise displayText.
 */
package circlet.documents

import circlet.common.mentions.MentionData

private val mentionDisplayText = { data: MentionData ->
    data.unfurl?.text ?: data.displayText
}
