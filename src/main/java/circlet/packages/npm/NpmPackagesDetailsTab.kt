/*
 * Lists the detail tabs for an npm package, in declaration order.
 */
package circlet.packages.npm

import circlet.client.api.packages.PackagesDetailsTab

enum class NpmPackagesDetailsTab(val title: String) : PackagesDetailsTab {
    OVERVIEW("Overview"),
    README("README"),
    DEPENDENCIES("Dependencies"),
    VERSIONS("Versions");

    /**
     * Derived from the title, so README gives "readme".
     */
    val id: String = title.lowercase()

    companion object
}
