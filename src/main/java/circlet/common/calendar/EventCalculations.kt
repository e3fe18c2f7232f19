/*
 * Class holding only a private logger named after EventCalculations.
 */
package circlet.common.calendar

import libraries.klogging.KLoggers

class EventCalculations {

    private val log = KLoggers.logger(EventCalculations::class)

}
