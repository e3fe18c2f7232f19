/*
 * Global right keyed Profile.ViewAllGuests, marked with the Space annotation and flagged only for
 * members and apps.
 */
package circlet.common.permissions

import circlet.platform.features.Space

@Space
object ViewAllExternalUsers : RightImpl(
    RightType.Global, "Profile.ViewAllGuests",
    "View all external users",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
