package circlet.packages.npm

import circlet.client.api.packages.PackageTypeDescriptor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme

class NpmPackageTypeDescriptor : PackageTypeDescriptor {

    init {
        // theme colors and detail tabs are resolved when the descriptor is created
        val lightColor: String = CommonTheme.packageColor.value
        // Only read for its side effect of resolving the dark color; the value is discarded.
        CommonDarkTheme.packageColor
        // Touching the tabs here forces the enum entries to exist when the descriptor is created.
        NpmPackagesDetailsTab.values()
    }
}
