/*
 * Declares execute, which takes a suspend block and returns its type T.
 */
package circlet.client.api.impl

internal interface ProfilesDecorator {
    suspend fun <T> execute(block: suspend () -> T) : T
}
