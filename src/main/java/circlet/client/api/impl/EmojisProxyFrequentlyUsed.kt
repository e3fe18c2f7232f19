/*
 * Runs frequentlyUsedResult through the decorator and casts the reply to a string list.
 */
package circlet.client.api.impl

internal suspend fun EmojisProxy.frequentlyUsed(): List<String> {
    return decorator.decorate { frequentlyUsedResult(this) } as List<String>
}
