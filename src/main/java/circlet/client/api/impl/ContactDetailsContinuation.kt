/*
 * Runs ContactDetailsResult through apiDecorator and casts the outcome to a list.
 */
package circlet.client.api.impl

internal suspend fun M2Proxy.contactDetails(channels: List<String>): List<*> {
    val result = apiDecorator.decorate(ContactDetailsResult(this, channels)::invoke)
    return result as List<*>
}
