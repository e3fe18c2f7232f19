/*
 * Lists package versions with every argument left null. The untyped result is cast to a batch of
 * PackageVersionData.
 */
package circlet.packages.api.impl

internal suspend fun GlobalPackagesProxy.listPackageVersions(): runtime.batch.Batch<circlet.client.api.packages.PackageVersionData> {
    return listPackageVersionsRequest(null, null, null, null, null, null) as runtime.batch.Batch<circlet.client.api.packages.PackageVersionData>
}
