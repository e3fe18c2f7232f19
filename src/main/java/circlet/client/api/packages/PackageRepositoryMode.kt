/*
 * Two repository modes, hosting and proxy, kept as an ordered enum.
 */
package circlet.client.api.packages

import platform.db.annotations.OrderedEnum

enum class PackageRepositoryMode : OrderedEnum {
    HOSTING,
    PROXY
}
