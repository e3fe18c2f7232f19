/*
 * DB-serializable data class holding three Int fields, compared by value.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
data class AvatarCropSquare(
    val x: Int,
    val y: Int,
    val length: Int
)
