/*
 * Creates a file-private logger through KLoggers, with its name supplied by a lambda.
 */
package circlet.meetings.vm

import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "MeetingVM" }
