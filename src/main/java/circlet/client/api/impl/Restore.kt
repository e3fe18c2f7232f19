/*
 * Starts a restore call through the decorator, with no argument given.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

public suspend fun TeamsProxy.restore(): Ref<*> {
    return (decorator.decorate(RestoreRequest(this, null)) as Ref<*>)
}
