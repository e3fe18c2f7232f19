/*
 * Holds a PermanentTokenListVM and offers a parameterless suspending invoke.
 */
package circlet.permissions.permTokens

internal class PermanentTokenListVMRevoke1(val vm: PermanentTokenListVM) {
    suspend fun invoke() {
        TODO()
    }
}
