/*
 * Lists the Composer detail tabs with titles and ids.
 */
package circlet.packages.composer

import circlet.client.api.packages.PackagesDetailsTab

import java.util.Locale

enum class ComposerPackagesDetailsTab(val title: String) : PackagesDetailsTab {
    OVERVIEW("Overview"),
    DEPENDENCIES("Dependencies"),
    VERSIONS("Versions");

    /**
     * Locale.ROOT keeps ids locale-independent, e.g. "Overview" gives "overview".
     */
    val id: String = title.lowercase(Locale.ROOT)

    companion object
}
