package circlet.common

object Mention {
    val HERE = PredefinedMention("here", "Notify every online member in this channel")
    val CHANNEL = PredefinedMention("channel", "Notify everyone in this channel")

    // Example: @{xyzxyz,Name,p} or @{xyzxyz,Name}
    val MENTION_REGEX =
        Regex("""@\{([A-Za-z0-9]{1,16}),(.{0,100}?)(,([a-z])(,(.{0,201}?))?)?\}""")
    val MENTION_TYPES = listOf("p", "t", "m")

    /**
     * Returns a text with mention transformed in plain (@name)
     */
    fun plain(text: String): String = replaceMentions(text) { _, _, view, name, _ -> "@${name ?: view}" }

    /**
     * Returns a text with mention transformed in plain (@name) and the ranges of the mentions in it
     */
    fun plainWithRanges(text: String): Pair<String, List<IntRange>> {
        val mentions = mutableListOf<IntRange>()
        var section = 0
        val replacementText = replaceMentions(text) { _, _, view, name, range ->
            val plain = "@${name ?: view}"
            // Each range starts at the match start minus the characters already removed by earlier
            // replacements, and ends at start plus the plain text's length.
            mentions.add(IntRange(range.first - section, range.first - section + plain.length))
            // Example: "@{ab,Bob}" spans 0..8 (9 chars) and becomes "@Bob" (4 chars), so section
            // grows by 8-0-4+1 = 5 and later mentions shift left by 5.
            section += (range.last - range.first) - plain.length + 1
            plain
        }
        return Pair(replacementText, mentions)
    }

    /**
     * For each mention execute function
     */
    fun forEachMention(text: String, function: (String, String, String, String?, IntRange) -> Unit) =
        MENTION_REGEX.findAll(text).forEach { handleMention(it, function) }

    /**
     * Parses a mention match and passes its parts to the function; null if the mention type is not supported
     */
    fun <T> handleMention(result: MatchResult, f: (String, String, String, String?, IntRange) -> T): T? {
        val id = result.groupValues[1].trim()
        val view = result.groupValues[2].trim()
        // Group 4 is empty when the ",type" part is absent, so such mentions default to type "p".
        val type = result.groupValues.getOrNull(4).takeIf { !it.isNullOrBlank() }?.trim() ?: "p"
        val typeId = result.groupValues.getOrNull(6).takeIf { !it.isNullOrBlank() }?.trim()

        // Returning null lets replaceMentions keep the original mention text for unknown types.
        return if (MENTION_TYPES.contains(type)) f(id, type, view, typeId, result.range) else null
    }

    /**
     * Replace each mention, with function abstraction
     */
    fun replaceMentions(text: String, f: (String, String, String, String?, IntRange) -> String): String =
        MENTION_REGEX.replace(text) { result ->
            handleMention(result, f) ?: result.value
        }

    class MentionsResult
}
