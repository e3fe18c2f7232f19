package circlet.android.ui.documents.checklists

import libraries.klogging.KLoggers

/**
 * Defined in this file but not used in the shown code.
 */
private val logger = KLoggers.logger { null }
