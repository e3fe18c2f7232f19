/*
 * The four detail tabs of a Maven package, each with a display title and an id.
 */
package circlet.packages.maven

import circlet.client.api.packages.PackagesDetailsTab

enum class MavenPackagesDetailsTab(val title: String) : PackagesDetailsTab {
    OVERVIEW("Overview"),
    DEPENDENCIES("Dependencies"),
    FILES("Files"),
    VERSIONS("Versions");

    /**
     * Derived from the title, so OVERVIEW gets the id "overview", and changing a title also
     * changes its id.
     */
    val id: String = title.lowercase()

    companion object
}
