/*
 * Internal logger shared by ConnectionHolder's debug and trace messages.
 */
@file:JvmName("ConnectionHolderKt")

package circlet.platform.client

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger(ConnectionHolder::class)
