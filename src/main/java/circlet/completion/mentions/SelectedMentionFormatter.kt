/*
 * Formats a mention as @ plus its real view, ignoring the override, type, key and position.
 */
package circlet.completion.mentions

import kotlin.ranges.IntRange

class SelectedMentionFormatter : (String, String, String, String?, IntRange) -> String {
    override fun invoke(userKey: String, mentionType: String, realView: String, override: String?, position: IntRange): String {
        return "@$realView"
    }
}
