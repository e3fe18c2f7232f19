/*
 * Helpers that map an issue to its custom fields record and to its project's issue location; each
 * resolves the needed Refs on the spot through resolveOrThrow.
 */
package circlet.planning

import circlet.client.api.Navigator
import circlet.client.api.ProjectLocation
import circlet.client.api.ProjectsLocation
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.issues.issueTrackerScope
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.teams.customFieldsRef
import runtime.routing.Location

fun Ref<Issue>.issueCustomFields(): Ref<CustomFieldsRecord> {
    val issue = this.resolveOrThrow()
    // Custom fields are scoped by tracker, so an issue without one fails here with an error naming
    // its number and title.
    val trackerRef = issue.trackerRef ?: error("Cannot load custom fields for issue [${issue.number}] \"${issue.title}\" because it has no tracker")
    return this.customFieldsRef(issuesExtendedType, trackerRef.issueTrackerScope())
}

/**
 * Resolves the project only to read its key, then combines that key with the issue number.
 */
fun Issue.issueLocation(): Location = ProjectLocation.issueLocation(Navigator.projects.getProjectLocation(projectRef.resolveOrThrow().key), number)

/** The same location under the name the issue screens call it by. */
fun Issue.toLocation(): Location = issueLocation()
