/*
 * Registers an EntitySource for WorkspaceSettings on the given lifetime. Stored values go through
 * EntityPersistence under the class's simple name. Fresh values come from a suspend fetcher that
 * downloads settings.json from the endpoint. The instance itself holds no reference to the source;
 * constructing it is its whole effect.
 */
package circlet.android.domain.workspace

import circlet.android.app.Endpoint
import circlet.android.runtime.AndroidHttpClientEngineFactory
import circlet.common.entity.EntityPersistence
import circlet.common.entity.EntitySource
import circlet.common.entity.EntityStorageImpl
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.getElement
import runtime.json.parseObject
import runtime.net.KtorHttpBase
import runtime.net.OkHttpWebSocketFactory
import runtime.persistence.Persistence

class WorkspaceSettingsSource(centerLifetime: Lifetime, persistence: Persistence, endpoint: Endpoint) {
    private val fetcher = suspend {
        val client = AndroidHttpClientEngineFactory.httpClient
        val base = KtorHttpBase(client, OkHttpWebSocketFactory)
        val result = base.get(endpoint.baseUrl + "/settings.json")

        // Any status other than 200 throws with the response body as the message, so redirects
        // fail too.
        if (result.statusCode != 200) throw Throwable(result.text)

        val rawJson = parseObject(result.text)
        // A missing key yields a null apiSnapshotVersion; no other field of the JSON is read.
        val apiSnapshotVersion = getElement("apiSnapshotVersion", rawJson)?.let { (it as JsonValue).asInt() }
        WorkspaceSettings(apiSnapshotVersion)
    }

    init {
        val s = WorkspaceSettingsSerialization()
        // The class's simple name serves as both the persistence key and the storage name.
        val k = WorkspaceSettings::class.simpleName!!
        EntitySource(centerLifetime, EntityStorageImpl(
            EntityPersistence(persistence, k),
            k,
            s,
            WorkspaceSettingsSourceSpecialInlined
        ), "WorkspaceSettingsSource", fetcher)
    }
}
