/*
 * Builds a ProjectSearchItemPresenter by resolving the project reference and then looking up the
 * project's navigation location from its key. A resolution failure throws before any presenter is
 * created.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.ProjectHitDetails
import circlet.platform.client.resolveOrThrow

object ProjectSearchItemPresenterFactory : (ProjectHitDetails, EntityHit) -> ProjectSearchItemPresenter {
    override fun invoke(projectDetails: ProjectHitDetails, projectHit: EntityHit): ProjectSearchItemPresenter {
        val project = projectDetails.ref.resolveOrThrow()
        val projectsLocation = Navigator.projects.getProjectLocation(project.key)
        return ProjectSearchItemPresenter(project, projectHit, projectsLocation, projectDetails)
    }
}
