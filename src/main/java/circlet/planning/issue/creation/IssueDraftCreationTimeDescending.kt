/*
 * Comparator that orders drafts by creation time, newest first.
 */
package circlet.planning.issue.creation

import circlet.planning.IssueDraft

class IssueDraftCreationTimeDescending : Comparator<IssueDraft> {

    override fun compare(o1: IssueDraft, o2: IssueDraft): Int {
        // Passing o2 before o1 reverses ascending order, so later creation times come first.
        return compareValues(o2.creationTime, o1.creationTime)
    }

}
