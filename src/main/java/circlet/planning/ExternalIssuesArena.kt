/*
 * Arena for external issues, with a fixed key prefix and caching off.
 */
package circlet.planning

import circlet.platform.api.Arena

object ExternalIssuesArena : Arena<ExternalIssue> {
    override val prefix: String get() = "extIssue_"
    override val cacheable: Boolean get() = false
}
