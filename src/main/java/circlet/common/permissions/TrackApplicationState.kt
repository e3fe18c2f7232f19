/*
 * Internal global right, flagged Member and Implicit, for tracking application state.
 */
package circlet.common.permissions

object TrackApplicationState : RightImpl(
    rightType = RightType.Global,
    key = "ApplicationState.Track",
    title = "Track application state",
    group = RightGroup.Internal,
    flags = setOf(RightFlags.Member, RightFlags.Implicit),
), GlobalRight
