/*
 * Fetches the emoji list through the decorator and casts the reply to a batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal suspend fun EmojisProxy.emojiList(): Batch<*> {
    return decorator.decorate { emojiListResult(this, null) } as Batch<*>
}
