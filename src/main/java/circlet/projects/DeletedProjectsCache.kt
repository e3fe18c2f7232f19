/*
 * Remembers projects found not to exist, so repeat checks skip the suspending exists() call.
 */
package circlet.projects

internal class DeletedProjectsCache {
    private val deletedProjects = mutableSetOf<Project>()

    suspend fun isProjectDeleted(project: Project): Boolean {
        if (deletedProjects.contains(project)) return true

        val deleted = !project.exists()
        // Only deletions are cached; existing projects are rechecked on every call.
        if (deleted) deletedProjects.add(project)
        return deleted
    }
}
