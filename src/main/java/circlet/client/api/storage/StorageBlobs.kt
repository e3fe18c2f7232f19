/*
 * Declares an HTTP API call that looks up a blob by the name of a checksum algorithm and a
 * checksum value.
 */
package circlet.client.api.storage

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface StorageBlobs : Api {
    /**
     * A suspend function, so it must be called from a coroutine; the result is nullable, so
     * callers must handle null.
     */
    suspend fun getBlobByChecksum(algorithm: String, checksum: String): String?
}
