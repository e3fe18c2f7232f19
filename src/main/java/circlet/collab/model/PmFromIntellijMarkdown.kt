package circlet.collab.model

import runtime.html.markdown.SpaceMarkdownFlavour

/**
 * Shared flavour and URL prefix helpers.
 */
object PmFromIntellijMarkdown {
    val flavour = SpaceMarkdownFlavour()

    val urlPrefixes = listOf("www.", "http://", "https://")

    /**
     * The result is false for an empty string.
     */
    fun hasUrlPrefix(s: String) = urlPrefixes.any { s.startsWith(it) }
}
