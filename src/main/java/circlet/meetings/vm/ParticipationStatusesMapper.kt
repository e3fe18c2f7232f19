/*
 * Merges meeting and blog participation statuses into one map for callers.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

class ParticipationStatusesMapper : (
        Lifetimed,
        Map<Any?, Any?>,
        Map<Any?, Any?>
) -> Map<Any?, Any?> {

    override fun invoke(
            lt: Lifetimed,
            meetingStatuses: Map<Any?, Any?>,
            blogStatuses: Map<Any?, Any?>
    ): Map<Any?, Any?> {

        // On a shared key the blog value wins, since the right-hand map overrides: meeting A to X
        // plus blog A to Y gives A to Y.
        return meetingStatuses + blogStatuses
    }

}
