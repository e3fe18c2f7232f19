/*
 * Proxy extension that runs UpdateProfileResult with every argument after the proxy set to null,
 * and returns the Ref it produces.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

// <editor-fold desc="Compat API">

internal suspend fun TeamDirectoryCompatProxy.updateProfile(): Ref<*> {
    return UpdateProfileResult(
        this,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null)()
}
// </editor-fold>
