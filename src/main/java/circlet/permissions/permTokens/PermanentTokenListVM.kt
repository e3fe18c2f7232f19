package circlet.permissions.permTokens

import runtime.reactive.VMBase

/**
 * Results are typed Any. Callers cast them, so each override must return the shape its caller
 * expects.
 */
abstract class PermanentTokenListVM : VMBase() {

    abstract suspend fun requestNewToken(): Any

    abstract suspend fun saveTokenUpdate(): Any

    abstract suspend fun loadTokens(): Any
}
