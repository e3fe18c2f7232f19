/*
 * Declares private patterns that match version strings at the start of text, plus a logger.
 */
package circlet.platform.metrics.product

import libraries.klogging.KLoggers

/**
 * Four-digit first part, one or two more numeric parts, then an optional " EAP" suffix.
 */
private val eapVersionRegex = Regex("""^\d{4}(?:.\d{1,2}){1,2}(?:\sEAP)?""")
private val versionRegex = Regex("""^\d+(?:.\d+){1,2}""")
private val yearVersionRegex = Regex("""^\d{4}(?:.\d{1,2}){1,2}""")

private val ClientInfoLogger = KLoggers.logger {}
