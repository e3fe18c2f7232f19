/*
 * Carries an application reference, its optional authorized rights and its requested rights, with
 * hand-written value equality over all three fields.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref

class DTO_ServiceRights(
        val applicationRef: Ref<ES_App>,
        val authorized: DTO_ServiceAuthorizedRights?,
        val requested: DTO_Rights
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DTO_ServiceRights) return false

        if (applicationRef != other.applicationRef) return false
        if (authorized != other.authorized) return false
        if (requested != other.requested) return false

        return true
    }

    override fun hashCode(): Int {
        var result = applicationRef.hashCode()
        // A null authorized value contributes 0, so two instances that both lack authorized rights
        // hash alike when the other two fields match.
        result = 31 * result + (authorized?.hashCode() ?: 0)
        result = 31 * result + requested.hashCode()
        return result
    }

    override fun toString(): String {
        return "DTO_ServiceRights(applicationRef=$applicationRef, authorized=$authorized, requested=$requested)"
    }
}
