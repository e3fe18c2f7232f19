/*
 * Defines a global right for updating reactions, limited to members and apps, with indirect
 * holding allowed.
 */
package circlet.common.permissions

object EditReactions : RightImpl(
    rightType = RightType.Global,
    key = "Reactions.Edit",
    title = "Update reactions",
    group = RightGroup.Reactions,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
