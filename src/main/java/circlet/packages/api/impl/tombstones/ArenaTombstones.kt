/*
 * For each of three arenas, registers a tombstone selector keyed by the arena's record class, then
 * a factory that builds a placeholder record from the arena id and record id. The two connection
 * and package records are built with empty lists and no context use.
 */
package circlet.packages.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.packages.PackageRepository
import circlet.packages.api.PackageNotification
import circlet.packages.api.PackageNotificationArena
import circlet.packages.api.ProjectPackageRepositoryConnectionsArena
import circlet.packages.api.ProjectPackageRepositoryConnectionsRecord
import circlet.packages.api.ProjectPackagesArena
import circlet.packages.api.ProjectPackagesRecord
import circlet.platform.api.ClientArenaRegistry

fun registerArenaTombstones(registry: ClientArenaRegistry) {
    registry.registerTombstoneSelector(PackageNotificationArena, PackageNotification::class)
    registry.registerTombstoneSelector(ProjectPackageRepositoryConnectionsArena, ProjectPackageRepositoryConnectionsRecord::class)
    registry.registerTombstoneSelector(ProjectPackagesArena, ProjectPackagesRecord::class)

    // The placeholder notification has an empty title, both flags false and no mute state; only
    // its repository reference is resolved through the arena registry.
    registry.registerTombstone(PackageNotificationArena) { arenaId, id, context ->
        PackageNotification(
            id,
            JsonRequestWrapper.resolveRef(PackageRepository::class.java, context.registry.arenaRegistry, context),
            "", false, false, null, arenaId
        )
    }
    registry.registerTombstone(ProjectPackageRepositoryConnectionsArena) { arenaId, id, _ ->
        ProjectPackageRepositoryConnectionsRecord(
            id,
            connections = listOf(),
            arenaId = arenaId
        )
    }
    registry.registerTombstone(ProjectPackagesArena) { arenaId, id, _ ->
        ProjectPackagesRecord(
            id,
            packages = listOf(),
            arenaId = arenaId
        )
    }
}
