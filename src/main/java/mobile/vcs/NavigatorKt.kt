/*
 * Builds a Location of the form /vcs/file/<project key>/<repository>[/<ref>]/<path>, running each
 * part through encodeSegment.
 */
package mobile.vcs

import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import runtime.net.encodeSegment
import runtime.routing.Location

fun Navigator.fileLocation(
    projectKey: ProjectKey,
    repository: String,
    ref: String?,
    refOverride: String?,
    path: String
): Location {
    // refOverride takes priority over ref, and when both are null the ref segment is left out.
    val parenSegment = (refOverride ?: ref)?.let { "/${it.encodeSegment()}" } ?: ""
    val formattedPath = path.removePrefix("/").removeSuffix("/").encodeSegment()
    val repoSegment = repository.encodeSegment()
    return Location(url = "/vcs/file/${projectKey.key}/$repoSegment$parenSegment/$formattedPath")
}
