/*
 * Sends a single updateDocumentAccess request to the PersonalDocuments service. Invoking the
 * object checks the granular-permissions API flag, builds a JSON object holding profile,
 * documentTid, accessChange and silent, and passes it to the proxy's service call.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.ProfileIdentifier
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the arguments of one request. Nothing is serialized until invoke runs, and each invocation
 * builds a new JSON tree from these fields.
 */
private class PersonalDocumentsProxyUpdateDocumentAccessResult(
	private val proxy: PersonalDocumentsProxy,
	private val documentTid: String,
	private val silent: Boolean,
	private val profile: ProfileIdentifier?,
	private val accessChange: UpdateDocumentAccessIn?
) {
	suspend operator fun invoke() {
		// The flag check runs before any JSON is built, so whatever it does for a missing flag
		// happens before a request is sent.
		requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
		val factory = JsonNodeFactory(false)
		val root = ObjectNode(factory)
		val context = JsonBuilderContext(root, factory, objectMapper)

		val profileField = context.field("profile")
		val profileNode = ObjectNode(profileField.factory)
		val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
		// A null profile skips serialization, but the sink below still runs, so the profile field
		// receives an empty object node.
		if (profile != null) {
			serializeProfileIdentifier(profile, profileContext, proxy.service.serializationRegistry)
		}
		profileField.sink(profileNode)

		context.putString("documentTid", documentTid)

		val accessChangeField = context.field("accessChange")
		val accessChangeNode = ObjectNode(accessChangeField.factory)
		val accessChangeContext = JsonBuilderContext(accessChangeNode, accessChangeField.factory, accessChangeField.mapper)
		// This follows the same pattern as profile: a null access change still leaves an empty
		// object under accessChange.
		if (accessChange != null) {
			serializeUpdateDocumentAccessIn(accessChange, accessChangeContext, proxy.service.serializationRegistry)
		}
		accessChangeField.sink(accessChangeNode)

		context.putBoolean(silent, "silent")
		@Suppress("LocalVariableName")
		val _json = JsonObjectWrapper(root)
		proxy.service.call( "PersonalDocuments", "updateDocumentAccess", _json, true)
	}
}
