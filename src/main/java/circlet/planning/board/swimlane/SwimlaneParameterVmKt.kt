/*
 * Holds a package-wide default index of zero and a file-private logger named "SwimlaneParameter".
 */
package circlet.planning.board.swimlane

import libraries.klogging.KLoggers

internal const val defaultIndex = 0
private val logger = KLoggers.createLoggerFromName {
    "SwimlaneParameter"
}
