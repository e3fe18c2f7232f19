/*
 * Builds the completion entry for one emoji, keyed by its colon-wrapped form, with an emoji icon
 * and secondary text showing why the search matched.
 */
@file:JvmName("EmojisCompletionKt")

package circlet.completion.emojis

import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.EmojiSearchMatchType
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon

fun createGotoItem(emoji: String, index: Int, matchData: EmojiSearchMatchData?): GotoItem {
    val icon = ChatIcon.Emoji(emoji)
    val details = EmojiDetails()

    val key = ":$emoji:"

    // Without match data the list is empty; a Name match shows the emoji, a Unicode match a fixed
    // label, and any other type the matched text.
    val pannelData = listOfNotNull(
        if (matchData != null) {
            when (matchData.matchType) {
                EmojiSearchMatchType.Name -> matchData.emoji
                EmojiSearchMatchType.Unicode -> "Unicode symbol"
                else -> matchData.matched
            }
        } else null
    )

    return GotoItem(emoji, index, key, details, icon, secondaryText = pannelData)
}
