/*
 * Lists the Python package detail tabs, each with a title.
 */
package circlet.packages.pypi

import circlet.client.api.packages.PackagesDetailsTab

public enum class PythonPackagesDetailsTab(title: String) : PackagesDetailsTab {
    OVERVIEW("Overview"),
    DESCRIPTIONS("Description"),
    REQUIREMENTS("Requirements"),
    FILES("Files"),
    VERSIONS("Versions");

    /**
     * The title is stored in lowercase, so "Overview" becomes "overview".
     */
    val title: String = title.lowercase()

    public companion object
}
