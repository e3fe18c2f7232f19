/*
 * Holds goto-everything details for a project: it keeps the given key and project data and
 * computes the location from the project's key through Navigator.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.gotoEverything.GotoContextDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.gotoEverything.providers.GotoContextPresentation

class GotoProject(
    override val key: String,
    project: PR_Project,
    override val details: GoToEverythingItemProjectData
) : GotoContextDetails,
    GotoItemDetailsWithLocation,
    GotoItemSerializableDetails
{
    // This is evaluated once when the object is built, so later changes to the project are not
    // reflected.
    override val location = Navigator.run {
        val name = project.name
        val projectKey = project.key
        GotoContextPresentation.forProject(projectKey, name, null, null)
        Navigator.projects().getProjectLocation(projectKey)
    }
}
