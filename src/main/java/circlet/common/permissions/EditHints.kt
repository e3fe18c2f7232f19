package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Annotated HttpApiHiddenSubclass like EditFeatureFlags; global and limited to members and apps.
 */
@HttpApiHiddenSubclass
object EditHints : RightImpl(
    interfaceType = RightType.Global,
    id = "Hints.Edit",
    shortDescription = "Manage onboarding hints",
    rightGroup = RightGroup.OnboardingHints,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
