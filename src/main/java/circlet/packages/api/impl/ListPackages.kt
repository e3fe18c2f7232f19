/*
 * Lists packages with all four arguments null, cast to a PackageData batch.
 */
package circlet.packages.api.impl

internal suspend fun GlobalPackagesProxy.listPackages(): runtime.batch.Batch<circlet.client.api.packages.PackageData> {
    return listPackagesRequest(null, null, null, null) as runtime.batch.Batch<circlet.client.api.packages.PackageData>
}
