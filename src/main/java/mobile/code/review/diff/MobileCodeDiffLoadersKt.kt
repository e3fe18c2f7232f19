/*
 * Loads inline diffs through an optional JSON persistence cache and builds file details for commit
 * changes and for merged files. getOrLoadInlineDiff tries the cache first and then the loader,
 * writing the loaded value back. The two toFileDetails builders both use normalized paths and fill
 * a first location and an optional second one. toSortableFilePath makes keys for ordering paths.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectKey
import circlet.client.api.code.normalizeFilePath
import circlet.client.api.getChangePath
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.workspaces.Workspace
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.klogging.KLogger
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.persistence.Persistence

// Resolving the persistence key is not implemented yet, so reading the cache always fails and falls back to loading.
internal fun String.resolvePersistenceKey(): Pair<Workspace, String> = TODO("Not yet implemented")

/**
 * Every cache failure, on read or on write, is logged and swallowed. The caller still gets the
 * cached value or the callback's value.
 */
suspend fun getOrLoadInlineDiff(
    persistence: Persistence?,
    key: String,
    logger: KLogger,
    callback: suspend () -> InlineDiff?
): InlineDiff? {
    // This is set only after key resolution succeeds. If resolution threw, it stays null, and the
    // later write throws on it and is only logged.
    var persistenceKey: String? = null
    val cached = if (persistence != null) {
        try {
            val (workspace, storageKey) = key.resolvePersistenceKey()
            persistenceKey = storageKey
            val json = persistence.getJson(storageKey)
            if (json != null) {
                // The deserializer is found in the default registry by the type's simple name. Its
                // context uses the resolved workspace's arena manager.
                val typeName = InlineDiff::class.simpleName!!
                val registry = ExtendableSerializationRegistry.defaultInstance
                val deserializer = registry.getDeserializer<InlineDiff?>(typeName)
                    ?: error("no deserializer found for $typeName")
                deserializer(json, CallContextImpl(registry, workspace.client.arenaManager))
            } else null
        } catch (th: Throwable) {
            logger.error(th)
            null
        }
    } else null

    // A cache hit returns at once, and the callback is not called.
    if (cached != null) {
        return cached
    }
    // A null result cannot be serialized: its write fails below and is only logged.
    val newValue = callback()
    if (persistence != null) {
        try {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            ExtendableSerializationRegistry.defaultInstance.serialize(newValue!!, InlineDiff::class, context)
            persistence.putJson(persistenceKey!!, JsonObjectWrapper(node))
        } catch (th: Throwable) {
            logger.error(th)
        }
    }

    return newValue
}

internal fun GitCommitChangeInRepository.toFileDetails(projectKey: ProjectKey): MobileCodeDiffFileDetails {
    val (repository, change) = this
    // The display path is normalized, but the location below keeps the raw path of the new file.
    val path = change.getChangePath().normalizeFilePath(false)
    val newFile = change.new
    val oldFile = change.old
    return MobileCodeDiffFileDetails(
        path, false, change.changeType.toFileChange(),
        MobileCodeDiffGitFileLocation(
            projectKey,
            repository,
            null,
            newFile?.commit ?: change.revision,
            newFile?.path ?: change.path ?: ""
        ),
        oldFile?.let {
            MobileCodeDiffGitFileLocation(
                projectKey,
                repository,
                null,
                oldFile.commit,
                oldFile.path
            )
        },
        change.diffSize
    )
}

/**
 * The source branch and commit describe the file under its current name. The target side uses
 * oldName when the file was renamed, so it points at the file's previous location.
 */
internal fun GitMergedFile.toFileDetails(
    projectKey: ProjectKey,
    repo: String,
    sourceBranch: String,
    targetBranch: String,
    sourceCommit: String?,
    targetCommit: String?
): MobileCodeDiffFileDetails = MobileCodeDiffFileDetails(
    name.normalizeFilePath(false), conflicting, toMergedFileChange(),
    MobileCodeDiffGitFileLocation(
        projectKey,
        repo,
        sourceBranch,
        sourceCommit,
        name
    ),
    MobileCodeDiffGitFileLocation(
        projectKey,
        repo,
        targetBranch,
        targetCommit,
        oldName ?: name
    ),
    // A merged file carries no diff size (its wire form has none).
    null
)

internal fun String.toSortableFilePath(): String = lowercase().split("/").toMutableList().let { components ->
    val fileName = components.removeLastOrNull()
    if (fileName != null) {
        components.add("\u00ff$fileName")
    }
    components.joinToString("\u0000")
}
