/*
 * Identifies a package connection, either remote by a string id or the single server cache
 * connection.
 */
package circlet.packages.common.metadata

sealed class PackageConnectionId {
    data class RemoteConnection(val id: String) : PackageConnectionId()
    object ServerCacheConnection : PackageConnectionId()
}
