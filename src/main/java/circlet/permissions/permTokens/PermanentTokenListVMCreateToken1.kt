/*
 * Calls the owner's requestNewToken and reads the first element of the returned Pair as a String;
 * any other shape fails the cast.
 */
package circlet.permissions.permTokens

internal class PermanentTokenListVMCreateToken1(val owner: PermanentTokenListVM) {
    suspend fun invoke() {
        val service = (owner.requestNewToken() as Pair<*, *>).first as String
        TODO()
    }
}
