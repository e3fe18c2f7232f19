package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Annotated HttpApiHiddenSubclass; global, overridable, and offered only to members and apps.
 */
@HttpApiHiddenSubclass
object EditFeatureFlags : RightImpl(
    interfaceType = RightType.Global,
    id = "FeatureFlags.Edit",
    shortDescription = "Manage feature flags",
    rightGroup = RightGroup.FeatureFlags,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
