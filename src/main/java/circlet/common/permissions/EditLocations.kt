/*
 * Defines a global right for updating locations, flagged for members and apps, listing
 * ViewLocations as granted.
 */
package circlet.common.permissions

object EditLocations : RightImpl(
    rightType = RightType.Global,
    key = "Locations.Edit",
    title = "Update locations",
    group = RightGroup.Locations,
    grantedRights = listOf(ViewLocations),
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
