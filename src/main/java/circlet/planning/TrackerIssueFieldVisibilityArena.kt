/*
 * Extension arena under IssueTrackerArena, holding each tracker's TrackerIssueFieldVisibility
 * record.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object TrackerIssueFieldVisibilityArena : ExtArena<TrackerIssueFieldVisibility> {
    override val parent: Arena<*> get() = IssueTrackerArena
    override val prefix: String = "issue-trk-fv_"
}
