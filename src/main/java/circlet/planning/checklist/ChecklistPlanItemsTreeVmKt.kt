/*
 * Holds only a private logger whose name is the given fixed string.
 */
package circlet.planning.checklist

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger { "planning/PlanItemsTreeVM.kt" }
