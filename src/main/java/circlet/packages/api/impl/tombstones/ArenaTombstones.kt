package circlet.packages.api.impl.tombstones

import circlet.blogs.api.impl.ResolveRef
import circlet.client.api.packages.PackageRepository
import circlet.packages.api.PackageNotification
import circlet.packages.api.PackageNotificationArena
import circlet.packages.api.ProjectPackageRepositoryConnectionsArena
import circlet.packages.api.ProjectPackageRepositoryConnectionsRecord
import circlet.packages.api.ProjectPackagesArena
import circlet.packages.api.ProjectPackagesRecord
import circlet.platform.api.ClientArenaRegistry

/**
 * Registers a selector and a placeholder factory for each packages arena, so that references to
 * deleted or unavailable records still resolve to a typed object.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    registry.registerTombstoneSelector(PackageNotificationArena, PackageNotification::class)
    registry.registerTombstoneSelector(ProjectPackageRepositoryConnectionsArena, ProjectPackageRepositoryConnectionsRecord::class)
    registry.registerTombstoneSelector(ProjectPackagesArena, ProjectPackagesRecord::class)

    // The placeholder notification has an empty string, both flags false and no summary time; only
    // its repository reference is resolved lazily through the registry's tombstone selectors.
    registry.registerTombstone(PackageNotificationArena) { arena, id, res ->
        PackageNotification(
            id,
            ResolveRef<PackageRepository>(res.registry.tombstoneSelectors, res),
            "", false, false, summaryTime = null, arena = arena
        )
    }
    // A missing connections record resolves to one with no records, so callers see an empty list
    // instead of a failure.
    registry.registerTombstone(ProjectPackageRepositoryConnectionsArena) { arena, id, _ ->
        ProjectPackageRepositoryConnectionsRecord(
            id,
            records = listOf(),
            arena = arena
        )
    }
    // A missing packages record resolves to one with an empty package list.
    registry.registerTombstone(ProjectPackagesArena) { arena, id, _ ->
        ProjectPackagesRecord(
            id,
            packages = listOf(),
            arena = arena
        )
    }
}
