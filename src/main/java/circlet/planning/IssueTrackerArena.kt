package circlet.planning

import circlet.platform.api.Arena

/**
 * Arena of the issue trackers.
 */
object IssueTrackerArena : Arena<IssueTracker> {
    override val prefix: String = "issue-trk_"
}
