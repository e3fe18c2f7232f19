/*
 * Adds two lookups on BookContainerInfo that prefer the value stored on the container and fall
 * back to resolving its book ref.
 */
package circlet.kb

import circlet.client.api.resolve
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.platform.client.ClientArenaManager

/**
 * Throws IllegalStateException through error() when bookAlias is null and the book ref is null or
 * does not resolve.
 */
fun BookContainerInfo.resolveRootFolderAlias(refResolver: ClientArenaManager) =
    bookAlias ?: book?.resolve(refResolver)?.alias ?: error("Root folder alias should has been specified")

/**
 * Returns the project ref, or null when neither the container nor the resolved book has one.
 */
fun BookContainerInfo.resolveRootFolder(refResolver: ArenaManager) =
    project ?: book?.resolve(refResolver)?.project
