package circlet.common.permissions

/**
 * Internal and Implicit, yet still explicitGranting, unlike Superadmin.
 */
object TrackApplicationState : RightImpl(
    type = RightType.Global,
    id = "ApplicationState.Track",
    displayName = "Track application state",
    group = RightGroup.Internal,
    flags = setOf(RightFlags.Member, RightFlags.Implicit),
    explicitGranting = true,
), GlobalRight
