package circlet.common.permissions

/**
 * Viewing private member custom fields; implies the restricted ones.
 */
object ViewPrivateCustomColumns : RightImpl(
    RightType.Profile, "Profile.CustomFields.ViewPrivate",
    "View private custom fields",
    group = RightGroup.MemberCustomFields,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewRestrictedCustomColumns)
), SharableProfileRight
