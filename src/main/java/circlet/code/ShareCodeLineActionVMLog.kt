/*
 * Creates a private logger named for the share code line action view model.
 */
package circlet.code

import libraries.klogging.KLoggers

private val log = KLoggers.logger { "ShareCodeLineActionVM" }
