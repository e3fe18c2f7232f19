/*
 * Package type descriptor for container packages; its initializer reads a blue theme color and the
 * full set of container detail tabs.
 */
package circlet.packages.container

import circlet.client.api.packages.PackageTypeDescriptor
import platform.common.themes.CommonTheme

public class ContainerPackageTypeDescriptor : PackageTypeDescriptor {
    init {
        val color: String = CommonTheme.blue.white
        val tabs = ContainerPackagesDetailsTab.values()
    }
}
