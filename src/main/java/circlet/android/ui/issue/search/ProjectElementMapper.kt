/*
 * Maps projects to Project elements, passing the shared lifetime and image loader and marking the
 * project that matches the selected reference.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime

internal class ProjectElementMapper(
    val lifetime: Lifetime,
    val imageLoader: ImageLoader,
    val selectedProject: Ref<PR_Project>?
) : (PR_Project) -> IssueElementSelectionContract.Element {
    override fun invoke(it: PR_Project): IssueElementSelectionContract.Element.Project {
        // Compares the project's projectId with the reference's id; note the argument order is
        // project, lifetime, imageLoader, unlike the Profile element.
        return IssueElementSelectionContract.Element.Project(it, lifetime, imageLoader, it.projectId == selectedProject?.id)
    }
}
