/*
 * Defines a global right for managing feature flags, restricted to members and apps, and hidden as
 * an HTTP API subclass.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object EditFeatureFlags : RightImpl(
    rightType = RightType.Global,
    key = "FeatureFlags.Edit",
    title = "Manage feature flags",
    group = RightGroup.FeatureFlags,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
