package circlet.client.api.impl

import circlet.m2.ui.Picture

/**
 * Same as search2: the body is in validateEmojiPictureResult, wrapped by decorator.decorate.
 */
public suspend fun EmojisProxy.validateEmojiPicture(picture: circlet.client.api.Picture): String {
    return decorator.decorate({ validateEmojiPictureResult(picture) })
}
