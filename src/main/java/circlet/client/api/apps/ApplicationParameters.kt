/*
 * HTTP API for string key-value parameters kept at two levels, app and profile. Each level has
 * get, set, remove and list-all operations.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface ApplicationParameters : Api {
    suspend fun getAppParameter(key: String): String

    suspend fun getProfileParameter(key: String): String

    suspend fun removeAppParameter(key: String): Unit

    suspend fun removeProfileParameter(key: String): Unit

    suspend fun setAppParameter(key: String, value: String): Unit

    suspend fun setProfileParameter(key: String, value: String): Unit

    /**
     * Lists every app-level parameter as AppParameter entries; getAllProfileParameters does the
     * same for the profile level.
     */
    suspend fun getAllAppParameters(): List<AppParameter>

    suspend fun getAllProfileParameters(): List<AppParameter>
}
