/*
 * Gives ApiService an extension that creates the proxy with the
 * AuthenticationSessionsApiDecorators decorator.
 */
package circlet.client.api.impl

import circlet.client.api.AuthenticationSessions
import circlet.platform.client.ApiService

public fun ApiService.toAuthenticationSessions(): AuthenticationSessions {
    return AuthenticationSessionsProxy(this, AuthenticationSessionsApiDecorators)
}
