/*
 * Singleton global right keyed Rd.DebugData.View, in the dev-environments group, flagged for
 * members and apps.
 */
package circlet.common.permissions

object ViewDevEnvironmentDebugData : RightImpl(
    rightType = RightType.Global,
    key = "Rd.DebugData.View",
    title = "View dev environments debug data",
    description = "Allows to view debug data",
    group = RightGroup.DevEnvironments,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
