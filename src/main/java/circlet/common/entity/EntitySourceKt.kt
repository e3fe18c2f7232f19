package circlet.common.entity

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger { "app-state/EntitySource.kt" }
