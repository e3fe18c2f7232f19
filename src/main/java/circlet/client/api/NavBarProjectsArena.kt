/*
 * Arena for navbar project records, with the navbar-projects_ prefix and isSingle false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object NavBarProjectsArena : Arena<ProfileNavBarProjects> {
    override val prefix: String get() = "navbar-projects_"

    override val isSingle: Boolean get() = false
}
