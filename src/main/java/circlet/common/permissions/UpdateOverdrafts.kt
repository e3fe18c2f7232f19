package circlet.common.permissions

/**
 * Organization-level, given explicitly to members or apps only.
 */
object UpdateOverdrafts : RightImpl(
    type = RightType.Global,
    id = "Organization.UpdateOverdrafts",
    displayName = "Update overdrafts",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App),
    explicitGranting = true,
), GlobalRight
