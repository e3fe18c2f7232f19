/*
 * Describes one resolved mention (server-side text, target location, client text with an optional
 * display override, and an optional unfurl) and renders it as a Markdown link.
 */
package circlet.common.mentions

import circlet.platform.api.Unfurl
import runtime.routing.Location

open class MentionData(
    val serverView: String,
    val location: Location,
    val clientView1: String,
    val displayText: String?,
    val isExplicit: Boolean,
    val unfurl: Unfurl?
) {

    /**
     * displayText is left null here, so visibleText falls back to clientView.
     */
    constructor(clientView: String, serverView: String, location: Location, unfurl: Unfurl? = null, isExplicit: Boolean = false) : this(
        serverView,
        location,
        clientView,
        null,
        isExplicit,
        unfurl
    )

    /**
     * An unfurl takes precedence, supplying both text and link; otherwise the visible text links
     * to formatLocation's result.
     */
    open fun toMarkdown(route: String?): String =
        unfurl?.let { "[${it.text}](${it.link})" } ?: "[${visibleText()}](${formatLocation(route, location)})"

    fun visibleText(): String = displayText ?: clientView1

    /**
     * Only serverView and unfurl count, and the runtime class must match exactly; hashCode uses
     * the same two fields.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MentionData
        if (serverView != other.serverView) return false
        if (unfurl != other.unfurl) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = serverView.hashCode()
        if (unfurl != null) result = result * 31 + unfurl.hashCode()
        return result
    }
}
