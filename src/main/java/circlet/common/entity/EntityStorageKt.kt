/*
 * Internal logger tagged for EntityStorage; EntityStorageImpl logs its failures here.
 */
package circlet.common.entity

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger { "app-state/EntityStorage.kt" }
