/*
 * Declares a global right for members and apps with no granted rights.
 */
package circlet.common.permissions

object ManageUnfurlBlackList : RightImpl(
    RightType.Global,
    "Unfurl.BlackList",
    title = "Manage link preview blocklist",
    group = AttachmentsGroup,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
