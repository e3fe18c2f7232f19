/*
 * Holds a project ref, untyped repo and tag refs, responsibility strings and an optional
 * date-time.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref

class ProjectForProfilePage(
    val project: Ref<PR_Project>,
    val repos: Ref<*>,
    val tags: Ref<*>,
    val responsibilities: List<String>,
    dateTime: KotlinXDateTimeImpl?,
) {
    /**
     * Exposes the KotlinXDateTimeImpl constructor argument under the KotlinXDateTime type; a null
     * argument stays null.
     */
    val dateTime: KotlinXDateTime? = dateTime
}
