/*
 * Carries one profile match's score, text, optional language and field, and exactness.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.TD_ProfileLanguage

class ProfileMatchResult(
    val matchScore: Int,
    val text: String,
    val language: TD_ProfileLanguage?,
    val matchedField: String?,
    val isExactMatch: Boolean
)
