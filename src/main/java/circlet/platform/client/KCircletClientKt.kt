/*
 * Derives client-level helpers: a boolean connected property mapped from the connection status,
 * and a persistence picked per key by the persistence configuration.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLoggers
import runtime.persistence.Persistence
import runtime.persistence.PersistenceKey
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

internal const val zero: Int = 0

private val kclientLogger = KLoggers.logger { "kclient/KCircletClient.kt" }

/**
 * The property holds true only while the status is ConnectionStatus.Connected, and the mapping
 * lasts as long as the given lifetime.
 */
internal fun KCircletClient.connectedProperty(lifetime: Lifetime): PropertyImpl<Boolean> =
    lifetime.map(connection.status) { it is ConnectionStatus.Connected }

internal fun KCircletClient.persistenceFor(storage: String, key: PersistenceKey): Persistence =
    if (persistenceConfiguration.isEnabled(key)) {
        persistence.substorage(storage)
    } else {
        Persistence.devNull
    }

/** True while the client is connected, for as long as [lifetime] lasts; as [connectedProperty]. */
fun KCircletClient.connectionStates(lifetime: Lifetime): PropertyImpl<Boolean> = connectedProperty(lifetime)
