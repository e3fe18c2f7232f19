/*
 * Writes a remote repository. url is always present, auth is a nested object written by
 * serializePolymorphic, and name is a string; auth and name appear only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteRepository
import circlet.client.api.RemoteRepositoryAuth
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRemoteRepository(value: RemoteRepository, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("url", value.url)
    val auth = value.auth
    if (auth != null) {
        context.putObject("auth") { serializePolymorphic(auth, this, registry) }
    }
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
}
