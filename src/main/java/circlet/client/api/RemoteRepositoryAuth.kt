/*
 * Closed set of three auth kinds that carry no data and are told apart only by subclass.
 */
package circlet.client.api

sealed class RemoteRepositoryAuth {
    class Basic : RemoteRepositoryAuth()
    class Token : RemoteRepositoryAuth()
    class SSH : RemoteRepositoryAuth()
}
