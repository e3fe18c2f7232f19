/*
 * Builds a RemoteRepository from a JSON object: the "auth" entry is required and read as
 * credentials, "refSpec" is optional text, and the first constructor argument is always null.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteRepository
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement

suspend fun parse_RemoteRepository(j: JsonElement): RemoteRepository {
    val credentials = parse_RemoteRepositoryAuth(getElement("auth", j.asObject())!!)
    val v0 = getElement("refSpec", j.asObject())
    return RemoteRepository(null, credentials, v0?.let { (it as JsonValue).asText2() })
}
