/*
 * Detail tabs for container packages, each with a display title and an id derived from it.
 */
package circlet.packages.container

import circlet.client.api.packages.PackagesDetailsTab

public enum class ContainerPackagesDetailsTab(public open val title: String) : PackagesDetailsTab {
    OVERVIEW("Overview"),
    CONFIGURATION("Configuration"),
    LAYERS("Layers"),
    DEPENDENCIES("Dependencies"),
    VERSIONS("Versions");

    /**
     * Lowercases the title, so CONFIGURATION("Configuration") gets the id "configuration".
     */
    val id: String = title.lowercase()

    public companion object
}
