/*
 * Restores a profile by passing a RestoreProfileResult to the proxy's decorator and casting the
 * outcome to Ref<*>?.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref

suspend fun ProfilesProxy.restoreProfile(identifier: ProfileIdentifier? = null): Ref<*>? {
    return decorator.decorate(RestoreProfileResult(this, identifier)) as Ref<*>?
}
