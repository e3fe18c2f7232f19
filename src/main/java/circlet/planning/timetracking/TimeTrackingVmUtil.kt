/*
 * Suspending lookup that turns a subject's type, id and project id into its record through the
 * client's arena manager.
 */
package circlet.planning.timetracking

import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.planning.IssueArena
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync

suspend fun resolveTimeTrackingSubject(
    subjectType: TimeTrackingSubjectType,
    subjectId: String,
    projectId: String,
    client: KCircletClient) : ARecord {
    val arecs: ARecord? = when (subjectType) {
        TimeTrackingSubjectType.Issue -> {
            // The record is looked up by subject id in the issue arena id built from the project
            // id, so the project id must match the subject's project.
            val iref = Ref<ARecord>(subjectId, makeRecordId(IssueArena, projectId), client.arenaManager)
            iref.resolveAsync(true)
        }
    }
    // A null lookup result becomes an exception, so callers get a record or a throw and never
    // null.
    return arecs ?: throw Exception("Subject not found")
}
