/*
 * Declares a global right in AttachmentsGroup for members and apps whose only granted right is
 * ViewExternalLinkPatterns.
 */
package circlet.common.permissions

object ManageExternalLinkPatterns : RightImpl(
    RightType.Global,
    "Unfurl.ExternalLinkPatterns.Manage",
    title = "Manage external entity link patterns",
    group = AttachmentsGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewExternalLinkPatterns)
), GlobalRight
