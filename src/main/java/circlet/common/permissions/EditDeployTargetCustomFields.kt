package circlet.common.permissions

/**
 * Global right for target custom fields, overridable, and limited to members and apps.
 */
object EditDeployTargetCustomFields : RightImpl(
    interfaceType = RightType.Global,
    id = "DeployTargets.CustomFields.Edit",
    shortDescription = "Manage custom fields for targets",
    rightGroup = RightGroup.GlobalDeploymentsRights,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight {

    /**
     * Not referenced by the permission settings above.
     */
    const val ZERO = 0
}
