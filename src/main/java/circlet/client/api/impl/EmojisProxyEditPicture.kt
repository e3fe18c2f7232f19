/*
 * Runs editPictureResult through the decorator with a null emoji and a null attachment id.
 */
package circlet.client.api.impl

internal suspend fun EmojisProxy.editPicture(): Unit {
    decorator.decorate { editPictureResult(this, null, null) }
}
