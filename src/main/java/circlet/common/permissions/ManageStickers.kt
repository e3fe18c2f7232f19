package circlet.common.permissions

/**
 * Gated by the Stickers feature flag; implication right that lists no implied rights.
 */
@ServerFeature(AppFeatureFlag.Stickers)
object ManageStickers : RightImpl(
    RightType.Global,
    "Stickers.Manage",
    name = "Manage stickers",
    group = StickersGroup,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true,
) , GlobalRight
