/*
 * Creates a file-private logger for top-level routing code, compiled into the RoutingKt class.
 */
@file:JvmName("RoutingKt")

package runtime.routing

import libraries.klogging.logger

private val logger = logger()
