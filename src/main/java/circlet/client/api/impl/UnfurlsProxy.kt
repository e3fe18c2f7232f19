/*
 * Client proxy for the Unfurls service. Each method builds its arguments with the jsonObject
 * builder and sends them through service. Methods with a result use callNotNullDefaults with a
 * parser lambda, while the four block and unblock methods use callDefaults and read nothing back.
 * Those four differ only in the method name they target, and each sends the link and the wholeHost
 * flag.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Unfurls
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

/**
 * Holds only the ApiService; no state is kept between calls.
 */
internal class UnfurlsProxy(val service: ApiService) : Unfurls {


    // ---------------------------------------------- listBlocked ----------------------------------------------


    override suspend fun listBlocked(batchInfo: BatchInfo?): Batch<*> {
        // A null batchInfo is still sent as the "batchInfo" field, as an empty object; the reply is
        // parsed into a Batch of blocked unfurls, each item read by the class name it carries, and
        // callNotNullDefaults requires a non-null result.
        return service.callNotNullDefaults(
            "Unfurls",
            "listBlocked",
            jsonObject {
                putObject("batchInfo") { if (batchInfo != null) serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            },
            true,
            parser = { json, context -> parseAnyBatch(json, context) }
        )
    }

    // ---------------------------------------------- blockUnfurl ----------------------------------------------

    override suspend fun blockUnfurl(link: String, wholeHost: Boolean) {
        // In this builder, putBoolean takes the key first and the value second.
        service.callDefaults(
            "Unfurls",
            "blockUnfurl",
            jsonObject {
                putString("link", link)
                putBoolean("wholeHost", wholeHost)
            },
            true
        )
    }

    // ---------------------------------------------- unblockUnfurl ----------------------------------------------

    override suspend fun unblockUnfurl(link: String, wholeHost: Boolean) {
        service.callDefaults(
            "Unfurls",
            "unblockUnfurl",
            jsonObject {
                putString("link", link)
                putBoolean("wholeHost", wholeHost)
            },
            true
        )
    }

    // ---------------------------------------------- blockUnfurlForOrganization ----------------------------------------------

    override suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean) {
        // Same body as blockUnfurl; only the method name sent, blockUnfurlForOrganization,
        // differs.
        service.callDefaults(
            "Unfurls",
            "blockUnfurlForOrganization",
            jsonObject {
                putString("link", link)
                putBoolean("wholeHost", wholeHost)
            },
            true
        )
    }

    // ---------------------------------------------- unblockUnfurlForOrganization ----------------------------------------------

    override suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean) {
        // Mirrors unblockUnfurl under the organization-level method name.
        service.callDefaults(
            "Unfurls",
            "unblockUnfurlForOrganization",
            jsonObject {
                putString("link", link)
                putBoolean("wholeHost", wholeHost)
            },
            true
        )
    }

    // ---------------------------------------------- checkBlocked ----------------------------------------------

    override suspend fun checkBlocked(link: String): Boolean {
        // The reply must be non-null and is read by JsonRequestWrapper.parseBoolean; the call
        // context is not used.
        return service.callNotNullDefaults(
            "Unfurls",
            "checkBlocked",
            jsonObject {
                putString("link", link)
            },
            true,
            parser = { json, _ -> JsonRequestWrapper.parseBoolean(json) }
        )
    }
}
