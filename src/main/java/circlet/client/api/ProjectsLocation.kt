/*
 * Maps a project key to a location under "p" by appending the lowercased key as a path, so key ABC
 * gives path abc; the companion only forwards to that method.
 */
package circlet.client.api

import runtime.routing.Location

class ProjectsLocation : Location("p") {

    fun getProjectLocation(key: ProjectKey): ProjectLocation {
        val keyToPath = key.key.lowercase()
        val location = appendPath(keyToPath)
        return ProjectLocation(location, false)
    }

    companion object {
        fun getProjectLocation(projects: ProjectsLocation, key: ProjectKey): ProjectLocation = projects.getProjectLocation(key)
    }
}
