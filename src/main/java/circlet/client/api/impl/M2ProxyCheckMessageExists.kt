/*
 * Calls M2 checkMessageExists with no body and casts the result to Boolean.
 */
package circlet.client.api.impl

internal suspend fun M2Proxy.checkMessageExists(): Boolean =
    apiDecorator.decorate {
        apiService.callWithParserDefaults("M2", "checkMessageExists", null, checkMessageExistsParser)
    } as Boolean
