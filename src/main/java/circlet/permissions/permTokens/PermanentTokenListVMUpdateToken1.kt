/*
 * Saves a token edit by calling the owner's saveTokenUpdate hook and then discards its returned
 * value.
 */
package circlet.permissions.permTokens

internal class PermanentTokenListVMUpdateToken1(val owner: PermanentTokenListVM) {
    suspend fun invoke() {
        owner.saveTokenUpdate()
        TODO()
    }
}
