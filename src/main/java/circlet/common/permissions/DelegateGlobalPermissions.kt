package circlet.common.permissions

/**
 * Members only; apps cannot delegate global permissions.
 */
object DelegateGlobalPermissions :
    RightImpl(
        RightType.Global,
        "Applications.DelegateGlobalPermissions",
        "Delegate global permissions",
        groupId = RightGroup.Application,
        availabilityFlags = setOf(RightFlags.Member),
    ),
    GlobalRight
