/*
 * Defines a global right for managing custom fields, open to members and apps and allowing
 * indirect holding.
 */
package circlet.common.permissions

object EditCustomFields : RightImpl(
    rightType = RightType.Global,
    key = "CustomFields.Edit",
    title = "Manage custom fields",
    group = RightGroup.GlobalCustomFields,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
