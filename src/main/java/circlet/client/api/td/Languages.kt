/*
 * HTTP API for a profile's spoken languages. It lists the available languages, queries and deletes
 * those of a profile, and creates or updates one. Every call that acts on a profile takes a
 * nullable ProfileIdentifier.
 */
package circlet.client.api.td

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_ProfileLanguage

@HttpApi
interface Languages : Api {

    suspend fun deleteSpokenLanguage(language: String, profile: ProfileIdentifier?)

    suspend fun languages(): List<TD_ProfileLanguage>

    suspend fun querySpokenLanguages(profile: ProfileIdentifier?): List<TD_ProfileLanguage>

    /**
     * The language is identified by its string. The name fields are optional, and the stored entry
     * is returned.
     */
    suspend fun updateSpokenLanguage(
        language: String,
        firstName: String?,
        lastName: String?,
        profile: ProfileIdentifier?,
    ): TD_ProfileLanguage
}
