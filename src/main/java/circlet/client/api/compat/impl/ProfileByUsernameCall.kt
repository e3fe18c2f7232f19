/*
 * Looks up a profile by username through a fresh ProfileByUsernameResult on every call.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

internal class ProfileByUsernameCall(private val `proxy`: TeamDirectoryCompatProxy) {
    public suspend fun profileByUsername(`username`: String): Ref<*>? =
            ProfileByUsernameResult(proxy, `username`).run()
}
