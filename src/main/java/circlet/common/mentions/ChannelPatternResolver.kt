/*
 * Lazily builds a regex matching unescaped #names of 3–80 word-or-hyphen characters.
 */
package circlet.common.mentions

interface ChannelPatternResolver : MentionsPatternResolver {
    companion object {
        val CHANNEL_RE by lazy { Regex("(^|[^\\\\])(#[\\w-]{3,80})") }
    }
}
