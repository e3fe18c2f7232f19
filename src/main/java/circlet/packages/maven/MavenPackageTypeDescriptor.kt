/*
 * Sets how Maven packages are shown: the label "Maven", orange backgrounds taken from the light
 * and dark themes with "#" put before each hex, and white text. The tabs are every
 * MavenPackagesDetailsTab value, in declaration order.
 */
package circlet.packages.maven

import circlet.client.api.packages.PackageTypeDescriptor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme

class MavenPackageTypeDescriptor : PackageTypeDescriptor {
    override val label: String? = "Maven"
    override val backgroundColor: String? = "#${CommonTheme.orange.hex}"
    override val backgroundColorDark: String? = "#${CommonDarkTheme.orange.hex}"
    override val textColor: String? = "#FFFFFF"
    override val tabs = MavenPackagesDetailsTab.values()
}
