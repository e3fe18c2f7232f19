package circlet.common.permissions

/**
 * Flagged Implicit and has no explicitGranting argument.
 */
object Superadmin : RightImpl(
    type = RightType.Global,
    id = "Superadmin",
    displayName = "Grant permissions to other members",
    group = RightGroup.Internal,
    flags = setOf(RightFlags.Member, RightFlags.Implicit)
), GlobalRight
