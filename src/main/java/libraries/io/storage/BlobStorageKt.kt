@file:JvmName("BlobStorageKt")

package libraries.io.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull

suspend fun listDirectories(): Flow<DirectoryInfo> {
    // No entry source is linked in here, so listing always fails.
    val entries: Flow<Any?> = throw NullPointerException()
    return entries.filterIsInstance<DirectoryInfo>()
}

/**
 * Names that don't parse as a Long, including empty ones, are dropped instead of failing the flow.
 */
suspend fun listDirectoriesNamesAsLong(): Flow<Long> =
    listDirectories().mapNotNull { it.name.toLongOrNull() }
