/*
 * Extension arena under IssueTrackerArena, holding each tracker's TrackerIssueFieldOrder record.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object TrackerIssueFieldOrderArena : ExtArena<TrackerIssueFieldOrder> {
    override val parent: Arena<*> get() = IssueTrackerArena
    override val prefix: String = "issue-trk-fo_"
}
