/*
 * Runs CreateRoleResult with both optional arguments null and returns its Ref.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

internal class CreateRole(private val proxy: TeamDirectoryProxy): suspend () -> Ref<*> {
    override suspend fun invoke(): Ref<*> =
        CreateRoleResult(proxy, null, null)()
}
