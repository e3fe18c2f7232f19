/*
 * Builds a loading list of custom-field references for a project's default issue tracker. It
 * follows the project's default tracker property, creates an IssueListCustomFieldsVm for each
 * tracker value, and turns the loaded CustomField records into Ref objects.
 */
package circlet.planning.issue.list

import circlet.client.api.fields.CustomField
import circlet.client.api.PR_Project
import circlet.planning.issues.defaultIssueTrackerProperty
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.flatMapLoading
import runtime.reactive.mapLoading

fun issueCustomFields(
    lt: Lifetimed,
    projectRef: Ref<PR_Project>,
    client: KCircletClient,
    requireLoaded: Boolean
): LifetimedLoadingPropertyImpl<List<Ref<CustomField>>> {
    // When this property changes, flatMapLoading below builds a view model for the new tracker.
    val boardRef = projectRef.defaultIssueTrackerProperty(lt.lifetime)
    // Each Ref is built from the record's id and arenaId and resolves through the client's
    // arenaManager.
    return lt.mapLoading(
        lt.flatMapLoading(boardRef) { defaultTrackerRef ->
            // each tracker gets a view model bound to the lifetime of its loading scope
            IssueListCustomFieldsVm(this.lifetime, client, defaultTrackerRef!!, requireLoaded).customFields
        }
    ) { fields -> fields.map { Ref<CustomField>(it.id, it.arenaId, client.arenaManager) } }
}
