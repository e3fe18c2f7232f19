/*
 * Defines a singleton ApiDecoratorCollection with no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object UserPresenceServiceApiDecorators : ApiDecoratorCollection()
