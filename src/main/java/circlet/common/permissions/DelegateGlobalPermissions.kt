/*
 * Global right in the Application group to delegate global permissions, flagged for members only.
 */
package circlet.common.permissions

object DelegateGlobalPermissions :
    RightImpl(
        RightType.Global,
        "Applications.DelegateGlobalPermissions",
        "Delegate global permissions",
        group = RightGroup.Application,
        flags = setOf(RightFlags.Member),
    ),
    GlobalRight
