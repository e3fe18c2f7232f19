/*
 * Suspending API for hint settings and for the caller's list of visited hint names.
 */
package circlet.client.api

import circlet.platform.api.Api

interface Hints : Api {
    suspend fun hintSettings(): List<HintSetting>

    suspend fun myVisitedHints(): List<String>

    suspend fun resetVisitedHints()

    /**
     * Sets the enabled flag of the named hint and returns the resulting setting.
     */
    suspend fun updateHintSettings(name: String, enabled: Boolean): HintSetting

    suspend fun visitHint(name: String)
}
