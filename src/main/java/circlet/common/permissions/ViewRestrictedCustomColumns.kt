package circlet.common.permissions

/**
 * Viewing restricted member custom fields.
 */
object ViewRestrictedCustomColumns : RightImpl(
    RightType.Profile, "Profile.CustomFields.ViewRestricted",
    "View restricted custom fields",
    group = RightGroup.MemberCustomFields,
    flags = setOf(RightFlags.Member, RightFlags.App)
), SharableProfileRight
