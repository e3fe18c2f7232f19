/*
 * Defines a global right for managing onboarding hints, limited to members and apps and hidden as
 * an HTTP API subclass.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object EditHints : RightImpl(
    rightType = RightType.Global,
    key = "Hints.Edit",
    title = "Manage onboarding hints",
    group = RightGroup.OnboardingHints,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
