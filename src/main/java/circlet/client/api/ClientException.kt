/*
 * Serializable report of one client-side error: its severity and message, plus optional logger,
 * location, timestamp, stack trace, exception class, app version and load state.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
@ApiSerializable
data class ClientException(
    val severity : ClientExceptionSeverity,
    val message: String,
    val loggerName: String?,
    val descriptor: String?,
    val location: String?,
    val timestamp: Long?,
    val stacktrace:String?,
    val exceptionClass:String?,
    val appVersion:String?,
    val appLoaded:Boolean?,
)
