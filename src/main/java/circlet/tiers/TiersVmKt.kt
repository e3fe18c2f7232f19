@file:JvmName("TiersVmKt")

package circlet.tiers

import libraries.klogging.logger

/**
 * File-private logger named after TiersVm.
 */
private val logger = logger<TiersVm>()
