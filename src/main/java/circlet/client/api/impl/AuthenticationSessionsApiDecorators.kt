/*
 * Provides a public, empty decorator collection singleton for authentication sessions.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object AuthenticationSessionsApiDecorators : ApiDecoratorCollection()
