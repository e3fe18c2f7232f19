/*
 * Suspend function object that runs with a CoroutineScope and holds the projects list view model
 * it works on.
 */
package circlet.projects

import kotlinx.coroutines.CoroutineScope

internal class InitialLoad(private val vm: ProjectsListViewVM) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        throw NullPointerException()
    }
}
