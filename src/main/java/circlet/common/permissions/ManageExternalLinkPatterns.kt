package circlet.common.permissions

/**
 * Holders of this global right also get ViewExternalLinkPatterns; only members and apps accept it.
 */
object ManageExternalLinkPatterns : RightImpl(
    RightType.Global,
    "Unfurl.ExternalLinkPatterns.Manage",
    name = "Manage external entity link patterns",
    group = AttachmentsGroup,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true,
    implicationRights = listOf(ViewExternalLinkPatterns)
), GlobalRight
