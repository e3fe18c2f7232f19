/*
 * Describes the Composer package type and exposes every details tab in declaration order.
 */
package circlet.packages.composer

import circlet.client.api.packages.PackageTypeDescriptor

class ComposerPackageTypeDescriptor : PackageTypeDescriptor {
    val tabs: Array<ComposerPackagesDetailsTab> = ComposerPackagesDetailsTab.values()

    companion object {
        const val composer = "composer"
    }
}
