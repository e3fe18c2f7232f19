/*
 * Looks up a profile by id through a fresh ProfileByIdResult on every call.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

internal class ProfileByIdCall(private val `proxy`: TeamDirectoryCompatProxy) {
    public suspend fun profileById(`id`: String): Ref<*>? = ProfileByIdResult(proxy, `id`).run()
}
