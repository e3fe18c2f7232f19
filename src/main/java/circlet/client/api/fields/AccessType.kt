/*
 * Ranks custom-field visibility levels, and pairs each level with the permission right needed to
 * view it. PUBLIC has no right.
 */
package circlet.client.api.fields

import circlet.common.permissions.Right
import circlet.common.permissions.ViewPrivateCustomColumns
import circlet.common.permissions.ViewRestrictedCustomColumns
import platform.db.annotations.OrderedEnum

enum class AccessType(val right: Right?) : OrderedEnum {
    PUBLIC(null),
    CONFIDENTIAL(ViewPrivateCustomColumns),
    RESTRICTED(ViewRestrictedCustomColumns)
}
