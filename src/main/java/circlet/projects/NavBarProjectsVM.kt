package circlet.projects

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty

interface NavBarProjectsVM {
    // The projects pinned to the current user's nav bar, in their saved order.
    val projects: LoadingProperty<List<Ref<PR_Project>>>

    // Unpins the project from the nav bar.
    suspend fun remove(projectId: String)
}
