/*
 * Implements PackageType with a fixed empty id that never varies.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.packages.PackageType

internal class PackageType_TSImpl : PackageType {
    override val id: String = ""
}
