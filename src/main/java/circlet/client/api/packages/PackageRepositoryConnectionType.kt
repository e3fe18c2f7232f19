/*
 * Names the two connection kinds, matching the Remote and Space variants of the connection class.
 */
package circlet.client.api.packages

import platform.db.annotations.OrderedEnum

enum class PackageRepositoryConnectionType : OrderedEnum {
    REMOTE,
    SPACE
}
