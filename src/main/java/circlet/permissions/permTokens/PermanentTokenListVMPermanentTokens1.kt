/*
 * Fetches tokens through the owner's loadTokens hook and returns the items of the Batch it yields.
 * A result that is not a Batch throws ClassCastException.
 */
package circlet.permissions.permTokens

import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch

internal class PermanentTokenListVMPermanentTokens1(val owner: PermanentTokenListVM) {
    suspend fun Lifetimed.invoke(index: Int) : Any? {
        val ownerRef = owner
        return (ownerRef.loadTokens() as Batch<*>).items
    }
}
