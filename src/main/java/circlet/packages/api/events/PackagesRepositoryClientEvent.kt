/*
 * Defines the closed set of client events about a packages repository, each a serializable
 * subclass holding its payload. Being sealed, a when over these events can be exhaustive without
 * an else branch.
 */
package circlet.packages.api.events

import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.PackagesPublishingState
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

sealed class PackagesRepositoryClientEvent {
    /**
     * Both disk-usage events carry a byte count as a Long, and only these two also carry
     * ApiFlagAnnotation.
     */
    @ApiSerializable
    @ApiFlagAnnotation
    class DiskUsageSync(val bytes: Long) : PackagesRepositoryClientEvent()

    @ApiSerializable
    @ApiFlagAnnotation
    class DiskUsageChange(val bytes: Long) : PackagesRepositoryClientEvent()

    /**
     * File events identify the file only by its path string.
     */
    @ApiSerializable
    class FileUpload(val path: String) : PackagesRepositoryClientEvent()

    @ApiSerializable
    class FileDelete(val path: String) : PackagesRepositoryClientEvent()

    @ApiSerializable
    class PackageUpload(val packageVersion: PackageVersionRef) : PackagesRepositoryClientEvent()

    @ApiSerializable
    class PackageDelete(val packageVersion: PackageVersionRef) : PackagesRepositoryClientEvent()

    /**
     * The new pin state travels with the version reference, so one event type covers both pinning
     * and unpinning.
     */
    @ApiSerializable
    class PackagePinChanged(val packageVersion: PackageVersionRef, val pinned: Boolean) : PackagesRepositoryClientEvent()

    @ApiSerializable
    class PublishingState(val state: PackagesPublishingState) : PackagesRepositoryClientEvent()
}
