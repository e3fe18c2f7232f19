package circlet.client.api.impl

/**
 * The result is cast to List<*>, so a non-list result throws ClassCastException.
 */
internal suspend fun M2Proxy.contactDetails(): List<*> {
    // The call is made with null channels, so it goes through apiDecorator.
    val result = apiDecorator.decorate(ContactDetailsResult(this, null)::invoke)
    return result as List<*>
}
