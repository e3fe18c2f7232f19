/*
 * Global organization right for viewing bounced email addresses, flagged for members and apps,
 * with no granted rights.
 */
package circlet.common.permissions

object ViewBouncedEmailData : RightImpl(
    RightType.Global, "Organization.ViewBouncedEmailData",
    "View bounced email addresses",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
