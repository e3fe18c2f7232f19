/*
 * Declares a private logger named after this file; the file holds nothing else.
 */
package circlet.kb.search

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("kbSearchItemPresentation.kt")
