/*
 * Arena singleton for tracker project records: keys use a fixed prefix, records are cacheable and
 * full loading is allowed.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ExternalIssueTrackerProjectArena : Arena<ExternalIssueTrackerProject> {
    override val prefix: String get() = "ext-iss-prj"
    override val cacheable: Boolean = true
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.ALLOWED
}
