/*
 * Parcelable project reference that holds an id, a key or both. A missing value is fetched from
 * the server on first request and stored in place for later calls.
 */
package circlet.android.ui.projects

import android.os.Parcelable
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import kotlinx.android.parcel.Parcelize
import libraries.klogging.KLogging

@Parcelize
data class ProjectKeyId(
    var id: String = "",
    var key: String = ""
) : KLogging(), Parcelable {
    init {
        // Construction fails when both id and key are blank, wrapping the message in an
        // IllegalStateException.
        val error = if (id.isBlank() && key.isBlank()) IllegalArgumentException("id or key must not be null") else null
        if (error != null) throw IllegalStateException(error.toString())
    }

    suspend fun getId(client: KCircletClient): String {
        if (id.isNotBlank()) return id
        // A null reference or a failed resolve throws. Storing the result changes this data
        // class's equals and hashCode.
        id = client.api.projects().getProjectRef(ProjectIdentifier.Key(key))!!.resolveOrThrow().id
        return id
    }

    suspend fun getKey(client: KCircletClient): String {
        if (key.isNotBlank()) return key
        key = client.api.projects().getProjectRef(ProjectIdentifier.Id(id))!!.resolveOrThrow().key.key
        return key
    }
}
