package circlet.collab.model

/**
 * Markdown checks shared by the converters.
 */
object PmFromMarkdown {
    /**
     * True when the text may hold a link that Markdown would turn into an autolink, so the text has
     * to be parsed before it is escaped.
     */
    fun mayContainMarkdown(s: String): Boolean = PmFromIntellijMarkdown.urlPrefixes.any { s.contains(it) }
}
