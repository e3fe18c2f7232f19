/*
 * Defines the package-internal logger for the tiers view model type.
 */
@file:JvmName("TiersVmKt")

package circlet.tiers

import libraries.klogging.logger

internal val logger = logger<TiersVm>()
