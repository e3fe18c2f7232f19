/*
 * Asks through the decorator whether an emoji exists, and casts the reply to Boolean.
 */
package circlet.client.api.impl

internal suspend fun EmojisProxy.exists(): Boolean {
    return decorator.decorate { existsResult(this, null) } as Boolean
}
