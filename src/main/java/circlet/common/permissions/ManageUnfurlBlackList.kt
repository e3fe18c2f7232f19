package circlet.common.permissions

/**
 * Code string "Unfurl.BlackList" differs from the display name; that name reads blocklist.
 */
object ManageUnfurlBlackList : RightImpl(
    RightType.Global,
    "Unfurl.BlackList",
    name = "Manage link preview blocklist",
    group = AttachmentsGroup,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true
), GlobalRight
