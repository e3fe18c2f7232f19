package circlet.client.api.impl

/**
 * Same as search2: the body is in validateEmojiPictureResult, wrapped by decorator.decorate.
 */
public suspend fun EmojisProxy.validateEmojiPicture(attachmentId: String): String {
    return decorator.decorate({ validateEmojiPictureResult(attachmentId) })
}
