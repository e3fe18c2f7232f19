/*
 * Database dump API marked IgnoreTrackingInApiFlagTest. It lists dumps and deletes one by name,
 * and it creates or restores a named dump under a given LifetimeSource, returning a channel of
 * progress values.
 */
package circlet.client.api

import circlet.platform.api.Api

import platform.common.IgnoreTrackingInApiFlagTest
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

@IgnoreTrackingInApiFlagTest
interface OnPremDbBackups : Api {
    suspend fun listDbDumps(): List<DbDump>

    suspend fun dumpDb(_lifetime: LifetimeSource, dumpName: String): ReceiveChannel<DbDumpProgress>

    suspend fun restoreDb(_lifetime: LifetimeSource, dumpName: String): ReceiveChannel<RestoreProgress>

    suspend fun deleteDbDump(name: String)
}
