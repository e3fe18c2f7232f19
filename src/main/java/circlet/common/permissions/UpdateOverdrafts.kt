/*
 * Global right in the organization group allowing members and apps to update overdrafts.
 */
package circlet.common.permissions

object UpdateOverdrafts : RightImpl(
    rightType = RightType.Global,
    key = "Organization.UpdateOverdrafts",
    title = "Update overdrafts",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App),
), GlobalRight
