package circlet.m2.contacts2

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger for the groups view model in this package.
 */
private val logger: KLogger = KLoggers.logger("ChatContactsGroupsVm")
