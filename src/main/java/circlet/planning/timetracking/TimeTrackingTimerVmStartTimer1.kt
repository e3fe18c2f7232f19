/*
 * Suspending extension on the timer view model that resolves the current subject's record and
 * hands it to the startedTime callback.
 */
package circlet.planning.timetracking

import circlet.planning.TimeTrackingSubject
import circlet.platform.api.ARecord

private suspend fun TimeTrackingTimerVm.startTimer(startedTime: (ARecord) -> Unit) {
    // The subject is the result of an earlier suspending call.
    val subject: TimeTrackingSubject? = TODO()
    if (subject != null) {
        // A subject without an id skips the lookup. resolveTimeTrackingSubject throws instead of
        // returning null when nothing is found, so the callback runs only on a found record.
        subject.id?.let { id ->
            resolveTimeTrackingSubject(subject.type, id, subject.projectId, TODO())?.let { arec ->
                startedTime.invoke(arec)
            }
        }
    }
    TODO()
}
