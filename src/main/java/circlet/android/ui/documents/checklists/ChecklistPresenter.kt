package circlet.android.ui.documents.checklists

import libraries.klogging.KLoggers

/**
 * The checklist presenter's logger; ChecklistPresenter.2.kt holds the class that logs to it.
 */
internal val logger = KLoggers.logger { null }
