/*
 * Wraps a single enabled flag for code review settings.
 */
package circlet.code.api

class PrincipalCodeReviewSettings(
    val enabled: Boolean
)
