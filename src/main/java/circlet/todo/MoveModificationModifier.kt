/*
 * Declares a class whose companion object provides its own logger.
 */
package circlet.todo

import libraries.klogging.KLogging

class MoveModificationModifier { companion object : KLogging() }
