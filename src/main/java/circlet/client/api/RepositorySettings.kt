/*
 * Deprecated settings holder; the json argument is accepted but not stored, unlike the two
 * reference lists.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref

@Deprecated("")
class RepositorySettings(
    json: String,
    val users: List<Ref<TD_MemberProfile>>,
    val applications: List<Ref<ES_App>>
)
