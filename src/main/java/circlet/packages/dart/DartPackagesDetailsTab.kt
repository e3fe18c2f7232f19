/*
 * Lists the detail tabs shown for Dart packages; each tab's id is its label lowercased with a
 * locale-neutral rule, so "Readme" becomes "readme".
 */
package circlet.packages.dart

import circlet.client.api.packages.PackagesDetailsTab
import java.util.Locale

public enum class DartPackagesDetailsTab(label: String) : PackagesDetailsTab {
    OVERVIEW("Overview"),
    README("Readme"),
    CHANGELOG("Changelog"),
    DEPENDENCIES("Dependencies"),
    LICENSE("License");

    public val id: String = label.lowercase(Locale.ROOT)

    public companion object
}
