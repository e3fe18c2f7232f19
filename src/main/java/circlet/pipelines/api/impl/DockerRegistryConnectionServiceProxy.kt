/*
 * Client-side implementation of DockerRegistryConnectionService that turns each call into a remote
 * API request. Every public method hands its arguments to a private companion method. That method
 * first checks the service's Initial API flag, then builds a Jackson ObjectNode of named arguments
 * through JsonBuilderContext. It sends the node via ApiService, with the service and method names
 * given as strings. Responses arrive as JsonElement and are turned into typed values by small
 * parser lambdas, and the public method casts the untyped result; delete and update send their
 * request and return Unit without parsing anything.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.DockerRegistryConnectionDTO
import circlet.pipelines.api.DockerRegistryConnectionService
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.asJsonNode
import runtime.json.asStringValue
import runtime.json.defaultJsonConfig

@Suppress("ClassName")
internal class DockerRegistryConnectionServiceProxy : DockerRegistryConnectionService {
	/**
	 * The untyped result of createResult is cast to String; that string is read from the response
	 * by createResultElement.
	 */
	override suspend fun create(key: String, registryServer: String, username: String, password: String, projectIdentifier: ProjectIdentifier?): String = createResult(key, registryServer, username, password, projectIdentifier) as String

	private suspend fun createResult(key: String, registryServer: String, username: String, password: String, projectIdentifier: ProjectIdentifier?): Any? {
		val flag = DockerRegistryConnectionService.Flags.Initial
		// Each request checks the service's Initial flag before any JSON is built; the second
		// argument is null in every method here.
		requireApiFlag(flag, null)
		val factory = JsonNodeFactory(false)
		val argsObject = ObjectNode(factory)
		val context = JsonBuilderContext(argsObject, factory, defaultJsonConfig)
		// the nested object is always written; it stays empty when no identifier is given
		val identifierContext: JsonValueBuilderContext = context.field("projectIdentifier")
		val identifierFactory = identifierContext.factory
		val identifierNode = CommonHelpers.newObjectNode(identifierFactory, identifierFactory)
		val identifierBuilder = JsonBuilderContext(identifierNode, identifierFactory, identifierContext.config)
		if (projectIdentifier != null) {
			serializeProjectIdentifier(projectIdentifier, identifierBuilder)
		}
		// Handing the filled node to the field's consumer places it under projectIdentifier in
		// argsObject, so a null identifier is sent as {}.
		identifierContext.consumer.invoke(identifierNode)
		// The four plain strings go at the top level of the same object, after projectIdentifier.
		context.put("key", key)
		context.put("registryServer", registryServer)
		context.put("username", username)
		context.put("password", password)
		// Service and method names are plain strings, so they must match the remote side exactly;
		// the result is produced by the parser from createResultElement.
		return ApiService.callNotNullDefaults(null, "DockerRegistryConnectionService", "create", JsonObjectWrapper(argsObject), true, createResultElement())
	}

	/**
	 * The CallContext is ignored; the response is read as a single string value.
	 */
	private fun createResultElement(): suspend (JsonElement, CallContext) -> Any? = { element, _ -> element.asJsonNode().asStringValue() }

	override suspend fun delete(connectionId: String): Unit {
		deleteResult(connectionId)
	}

	private suspend fun deleteResult(connectionId: String): Any? {
		val flag = DockerRegistryConnectionService.Flags.Initial
		requireApiFlag(flag, null)
		val factory = JsonNodeFactory(false)
		val argsObject = ObjectNode(factory)
		// The request key is id, not connectionId; find and update use the same key.
		JsonBuilderContext(argsObject, factory, defaultJsonConfig).put("id", connectionId)
		// callDefaults takes no parser, so no response is read and the method supplies Unit
		// itself.
		ApiService.callDefaults(null, "DockerRegistryConnectionService", "delete", JsonObjectWrapper(argsObject), true)
		return Unit
	}

	/**
	 * The cast targets a nullable type, so a null from findResult passes through as null instead
	 * of failing.
	 */
	override suspend fun find(connectionId: String): DockerRegistryConnectionDTO? = findResult(connectionId) as DockerRegistryConnectionDTO?

	private suspend fun findResult(connectionId: String): Any? {
		val flag = DockerRegistryConnectionService.Flags.Initial
		requireApiFlag(flag, null)
		val factory = JsonNodeFactory(false)
		val argsObject = ObjectNode(factory)
		JsonBuilderContext(argsObject, factory, defaultJsonConfig).put("id", connectionId)
		// Unlike the other calls, find goes through callWithParserDefaults, which is passed no
		// trailing true argument.
		return ApiService.callWithParserDefaults(null, "DockerRegistryConnectionService", "find", JsonObjectWrapper(argsObject), findResultElement())
	}

	/**
	 * The CallContext is passed on to parseDockerRegistryConnectionDTO, which builds the DTO from
	 * the element.
	 */
	private fun findResultElement(): suspend (JsonElement, CallContext) -> Any? = { element, context -> parseDockerRegistryConnectionDTO(element, context) }

	override suspend fun getAll(batchInfo: BatchInfo?, projectIdentifier: ProjectIdentifier?): Batch = getAllResult(batchInfo, projectIdentifier) as Batch

	private suspend fun getAllResult(batchInfo: BatchInfo?, projectIdentifier: ProjectIdentifier?): Any? {
		val flag = DockerRegistryConnectionService.Flags.Initial
		requireApiFlag(flag, null)
		val factory = JsonNodeFactory(false)
		val argsObject = ObjectNode(factory)
		val context = JsonBuilderContext(argsObject, factory, defaultJsonConfig)
		// both nested objects are always written; each stays empty when its value is absent
		val batchInfoContext: JsonValueBuilderContext = context.field("batchInfo")
		val batchInfoFactory = batchInfoContext.factory
		val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
		val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.config)
		if (batchInfo != null) {
			serializeBatchInfo(batchInfo, batchInfoBuilder)
		}
		// batchInfo is attached before projectIdentifier; with both arguments null, argsObject
		// becomes {"batchInfo":{},"projectIdentifier":{}}.
		batchInfoContext.consumer.invoke(batchInfoNode)
		val identifierContext: JsonValueBuilderContext = context.field("projectIdentifier")
		val identifierFactory = identifierContext.factory
		val identifierNode = CommonHelpers.newObjectNode(identifierFactory, identifierFactory)
		val identifierBuilder = JsonBuilderContext(identifierNode, identifierFactory, identifierContext.config)
		if (projectIdentifier != null) {
			serializeProjectIdentifier(projectIdentifier, identifierBuilder)
		}
		identifierContext.consumer.invoke(identifierNode)
		return ApiService.callNotNullDefaults(null, "DockerRegistryConnectionService", "getAll", JsonObjectWrapper(argsObject), true, getAllResultElement())
	}

	/**
	 * The response is parsed as a batch of connections, which getAll then casts to Batch.
	 */
	private fun getAllResultElement(): suspend (JsonElement, CallContext) -> Any? = { element, context -> parseDockerRegistryConnectionBatch(element, context) }

	override suspend fun update(connectionId: String, key: String?, registryServer: String?, username: String?, password: String?): Unit {
		updateResult(connectionId, key, registryServer, username, password)
	}

	private suspend fun updateResult(connectionId: String, key: String?, registryServer: String?, username: String?, password: String?): Any? {
		val flag = DockerRegistryConnectionService.Flags.Initial
		requireApiFlag(flag, null)
		val factory = JsonNodeFactory(false)
		val argsObject = ObjectNode(factory)
		val context = JsonBuilderContext(argsObject, factory, defaultJsonConfig)
		// id is always sent, but each of the four optional fields is written only when it is
		// non-null, so a null leaves the key out instead of sending JSON null. For example,
		// update("c1", null, "r", null, null) sends {"id":"c1","registryServer":"r"}.
		context.put("id", connectionId)
		if (key != null) context.put("key", key)
		if (registryServer != null) context.put("registryServer", registryServer)
		if (username != null) context.put("username", username)
		if (password != null) context.put("password", password)
		// As in delete, no response is parsed and Unit is returned.
		ApiService.callDefaults(null, "DockerRegistryConnectionService", "update", JsonObjectWrapper(argsObject), true)
		return Unit
	}
}
