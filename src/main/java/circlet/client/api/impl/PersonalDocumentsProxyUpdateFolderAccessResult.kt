/*
 * Sends a single updateFolderAccess request to the PersonalDocuments service. Invoking the object
 * checks the granular-permissions API flag, then serializes profile, folder and accessChange into
 * nested object nodes and adds the silent flag. The JSON root is wrapped and passed to the proxy's
 * service call.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * It is internal rather than private, which lets PersonalDocumentsProxyUpdateFolderAccess1 build
 * it. Every argument except silent may be null.
 */
internal class PersonalDocumentsProxyUpdateFolderAccessResult(
	private val proxy: PersonalDocumentsProxy,
	private val silent: Boolean,
	private val profile: ProfileIdentifier?,
	private val folder: FolderIdentifier?,
	private val accessChange: UpdateFolderAccessIn?
) {
	suspend operator fun invoke() {
		// The flag check comes first, so whatever it does for a missing flag happens before any
		// request is built or sent.
		requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
		val factory = JsonNodeFactory(false)
		val root = ObjectNode(factory)
		val context = JsonBuilderContext(root, factory, objectMapper)

		val profileField = context.field("profile")
		val profileNode = ObjectNode(profileField.factory)
		val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
		// Each nullable argument follows the same pattern: a null value skips its serializer, but
		// the sink still runs, so profile, folder and accessChange each receive an object node,
		// empty when the value is null.
		if (profile != null) {
			serializeProfileIdentifier(profile, profileContext, proxy.service.serializationRegistry)
		}
		profileField.sink(profileNode)

		val folderField = context.field("folder")
		val folderNode = ObjectNode(folderField.factory)
		val folderContext = JsonBuilderContext(folderNode, folderField.factory, folderField.mapper)
		if (folder != null) {
			serializeFolderIdentifier(folder, folderContext, proxy.service.serializationRegistry)
		}
		folderField.sink(folderNode)

		val accessChangeField = context.field("accessChange")
		val accessChangeNode = ObjectNode(accessChangeField.factory)
		val accessChangeContext = JsonBuilderContext(accessChangeNode, accessChangeField.factory, accessChangeField.mapper)
		if (accessChange != null) {
			serializeUpdateFolderAccessIn(accessChange, accessChangeContext, proxy.service.serializationRegistry)
		}
		accessChangeField.sink(accessChangeNode)

		// The boolean is written after the three objects. For example, the parameterless wrapper
		// produces three empty objects and silent false.
		context.putBoolean(silent, "silent")
		@Suppress("LocalVariableName")
		val _json = JsonObjectWrapper(root)
		// The service name and the method name both have to match the server side's names.
		proxy.service.call( "PersonalDocuments", "updateFolderAccess", _json, true)
	}
}
