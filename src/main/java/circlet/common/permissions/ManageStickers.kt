/*
 * Declares a global right for members and apps with no granted rights.
 */
package circlet.common.permissions

/**
 * Tied to the Stickers feature flag.
 */
@ServerFeature(flag = AppFeatureFlag.Stickers::class)
object ManageStickers : RightImpl(
    RightType.Global,
    "Stickers.Manage",
    title = "Manage stickers",
    group = StickersGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
) , GlobalRight
