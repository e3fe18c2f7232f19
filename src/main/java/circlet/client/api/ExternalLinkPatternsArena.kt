/*
 * Arena for external link patterns; isSingle reads fullLoadAllowed on every call, so it reports
 * true, and full loads are semi-allowed.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Arena for external tracker patterns.
 */
object ExternalLinkPatternsArena : Arena<ExternalLinkPattern> {
    override val prefix: String
        get() = "external-link-patterns"
    override val isSingle: Boolean
        get() = fullLoadAllowed
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED

    val fullLoadAllowed = true
}
