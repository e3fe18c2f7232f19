package circlet.customFields.vm

import libraries.klogging.KLoggers

/**
 * Logger for this package's custom field view models.
 */
private val customFieldVmLogger = KLoggers.logger(CustomFieldVm::class)
