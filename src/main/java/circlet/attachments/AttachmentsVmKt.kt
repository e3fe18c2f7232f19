/*
 * Two extension functions resolve a project's arena by key with the flag set to true, suspend
 * until it has loaded, and then expose that arena's live records for the receiver's lifetime.
 */
package circlet.attachments

import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.flatMap
import runtime.reactive.flatMapLoading
import runtime.reactive.load

// Loads the arena, waits until it is loaded and then follows its live records.
public fun Lifetimed.getServerAttachments(client: KCircletClient, projectKey: String) =
    load { client.arenaManager.resolveArena(projectKey, true).apply { awaitLoaded() } }
        .flatMap { it.recordsLive(lifetime, false) }

/**
 * Same steps as getServerAttachments, but chains through flatMapLoading instead of flatMap.
 */
public fun Lifetimed.getServerAttachmentsFlattened(client: KCircletClient, projectKey: String) =
    load { client.arenaManager.resolveArena(projectKey, true).apply { awaitLoaded() } }
        .flatMapLoading { it.recordsLive(lifetime, false) }
