/*
 * A PermanentTokenListVM subclass that implements the request, save and load hooks. Helper classes
 * cast those Any results, expecting a Pair from requestNewToken and a Batch from loadTokens.
 */
package circlet.permissions.permTokens

import runtime.reactive.VMCtx

class PersonalPermanentTokenListVM(ctx: VMCtx) : circlet.permissions.permTokens.PermanentTokenListVM(ctx) {

    override suspend fun requestNewToken() : Any {
        return TODO("not implemented")
    }

    override suspend fun saveTokenUpdate() : Any {
        return TODO("not implemented")
    }

    override suspend fun loadTokens() : Any {
        return TODO("not implemented")
    }
}
