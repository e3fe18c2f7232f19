/*
 * Turns each GlobalPackages call into a remote API request. Each method packs its arguments into a
 * JSON object keyed by parameter name and sends it through ApiService.callWithParserDefaults,
 * naming the "GlobalPackages" service and its own method name. It then decodes the reply with the
 * parser that matches its return type. The class has no fields, so no state is kept between calls.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackageMetadata
import circlet.client.api.packages.PackageStats
import circlet.client.api.packages.PackageVersionDetails
import circlet.packages.api.GlobalPackages
import circlet.platform.api.Ref
import circlet.platform.client.ApiService

public class GlobalPackagesProxy : GlobalPackages {
    /**
     * The reply is read through the registry's parseRef, so callers get a Ref that may point to no
     * notification rather than the notification itself.
     */
    override suspend fun getNotifications(repositoryId: String, name: String): Ref<PackageNotification?> {
        val _jb = jsonBuilder()
        _jb.put("repositoryId", repositoryId)
        _jb.put("name", name)
        val callParams = _jb.build()
        return ApiService.callWithParserDefaults("GlobalPackages", "getNotifications", callParams, { elem, ctx ->
            ctx.registry.parseRef(elem, ctx, ::parse_RefNullable_PackageNotification)
        })
    }

    override suspend fun getPackageDetails(type: String, repository: String, name: String, version: String): PackageVersionDetails? {
        val _jb = jsonBuilder()
        _jb.put("type", type)
        _jb.put("repository", repository)
        _jb.put("name", name)
        _jb.put("version", version)
        val callParams = _jb.build()
        // This parser also receives the parse context, unlike the metadata and stats parsers,
        // which get only the element.
        return ApiService.callWithParserDefaults("GlobalPackages", "getPackageDetails", callParams, { elem, ctx ->
            parsePackageVersionDetails(elem, ctx)
        })
    }

    override suspend fun getPackageMetadata(type: String, repository: String, name: String): PackageMetadata? {
        val _jb = jsonBuilder()
        _jb.put("type", type)
        _jb.put("repository", repository)
        _jb.put("name", name)
        val callParams = _jb.build()
        return ApiService.callWithParserDefaults("GlobalPackages", "getPackageMetadata", callParams, { elem, ctx ->
            parsePackageMetadata(elem)
        })
    }

    /**
     * Unlike the details and metadata lookups, the declared result is non-null, so the parser must
     * always produce a PackageStats.
     */
    override suspend fun getPackageStats(type: String, repository: String, name: String, version: String): PackageStats {
        val _jb = jsonBuilder()
        _jb.put("type", type)
        _jb.put("repository", repository)
        _jb.put("name", name)
        _jb.put("version", version)
        val callParams = _jb.build()
        return ApiService.callWithParserDefaults("GlobalPackages", "getPackageStats", callParams, { elem, ctx ->
            parsePackageStats(elem)
        })
    }
}
