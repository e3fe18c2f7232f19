/*
 * Calls fileHistoryResult through the decorator with all five arguments null.
 */
package circlet.client.api.impl

suspend fun CodeViewServiceProxy.fileHistory(): List<*>? {
    return this.decorator.decorate { this.fileHistoryResult(null, null, null, null, null) } as List<*>?
}
