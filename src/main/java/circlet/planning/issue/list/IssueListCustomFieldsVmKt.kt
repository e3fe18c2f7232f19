package circlet.planning.issue.list

import circlet.client.api.fields.CustomField
import circlet.planning.IssueTracker
import circlet.planning.issues.defaultIssueTrackerProperty
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.flatMapLoading
import runtime.reactive.flatten
import runtime.reactive.mapLoadingDefault
import runtime.reactive.property.map

fun issueCustomFields(
    lt: Lifetimed,
    projectRef: Ref<IssueTracker>,
    client: KCircletClient,
    requireLoaded: Boolean
): LifetimedLoadingPropertyImpl<List<Ref<CustomField>>> {
    // The fields follow the project's default tracker, so a change of default tracker reloads
    // them.
    val boardRef = defaultIssueTrackerProperty(projectRef, lt.lifetime)
    return lt.lifetime.mapLoadingDefault(
        lt.lifetime.flatMapLoading(boardRef) { defaultTrackerRef ->
            // each tracker gets a view model bound to the lifetime of its loading scope
            IssueListCustomFieldsVm(this.lifetime, client, defaultTrackerRef, requireLoaded).customFields
        }.map(lt.lifetime) { it.flatten() }
    ) { fields -> fields.map { Ref(it.id, it.arenaId, client.arenaManager) } }
}
