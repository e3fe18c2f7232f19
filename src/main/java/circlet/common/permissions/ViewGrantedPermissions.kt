package circlet.common.permissions

/**
 * Viewing the permissions granted in the organization.
 */
object ViewGrantedPermissions : RightImpl(
    RightType.Global, "Permissions.ViewGranted",
    "View granted permissions",
    group = RightGroup.Permissions,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
