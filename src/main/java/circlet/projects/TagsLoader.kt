/*
 * Suspend function with no arguments that holds the projects view model it works on.
 */
package circlet.projects

internal class TagsLoader(private val vm: ProjectsListViewVM) : suspend () -> Unit {
    override suspend fun invoke() {
        throw NullPointerException()
    }
}
