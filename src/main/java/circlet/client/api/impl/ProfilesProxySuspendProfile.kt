/*
 * Suspends a profile with no identifier or time, so the request carries an empty "profile" object.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

suspend fun ProfilesProxy.suspendProfile(): Ref<*>? {
    return decorator.decorate(SuspendProfileResult(this, null, null)) as Ref<*>?
}
