/*
 * Creates a file-private logger keyed by the EnumCustomFieldVmExt class.
 */
package circlet.customFields.vm

import libraries.klogging.KLoggers

private val kLogger = KLoggers.logger(EnumCustomFieldVmExt::class)
