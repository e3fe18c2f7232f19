/*
 * Right group singleton labelled "Stickers", with no further members.
 */
package circlet.common.permissions

object StickersGroup : RightGroup("Stickers")
