package circlet.client.api.impl

/**
 * Calls listChannels with both arguments null, not ContactsResult.
 */
internal suspend fun M2Proxy.contacts(): Any? {
    val result = listChannels(null, null)
    return result
}
