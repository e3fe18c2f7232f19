/*
 * Internal global right flagged Member and Implicit, keyed "Superadmin" and titled as granting
 * permissions to others.
 */
package circlet.common.permissions

object Superadmin : RightImpl(
    rightType = RightType.Global,
    key = "Superadmin",
    title = "Grant permissions to other members",
    group = RightGroup.Internal,
    flags = setOf(RightFlags.Member, RightFlags.Implicit)
), GlobalRight
