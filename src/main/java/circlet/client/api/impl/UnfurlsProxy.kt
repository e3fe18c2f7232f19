package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Unfurls
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Client-side proxy for the "Unfurls" service: every method sends one authorized remote call whose
 * name matches the method, with arguments as named input fields.
 */
internal class UnfurlsProxy : Unfurls {


    // ---------------------------------------------- listBlocked ----------------------------------------------


    override suspend fun listBlocked(batchInfo: BatchInfo?): Batch<*> {
        // A null batchInfo is still sent as the "batchInfo" field; the reply is parsed into a
        // Batch of blocked unfurls, and callNotNullDefaults requires a non-null result.
        return ApiService.callNotNullDefaults(
            cl = null,
            service = "Unfurls",
            funcName = "listBlocked",
            makeInput = {
                addJsonField("batchInfo", batchInfo)
            },
            authorized = true,
            parser = { json, context -> parseBlockedUnfurlsBatch(json, context) },
        )
    }

    // ---------------------------------------------- blockUnfurl ----------------------------------------------

    override suspend fun blockUnfurl(link: String, wholeHost: Boolean) {
        val service = "Unfurls"
        // Nothing is parsed from the reply; wholeHost is always sent, so the server receives both
        // fields even when false.
        ApiService.callDefaults(
            cl = null,
            service = service,
            funcName = "blockUnfurl",
            makeInput = {
                addStringField("link", link)
                addBooleanField("wholeHost", wholeHost)
            },
            authorized = true,
        )
    }

    // ---------------------------------------------- unblockUnfurl ----------------------------------------------

    override suspend fun unblockUnfurl(link: String, wholeHost: Boolean) {
        val service = "Unfurls"
        ApiService.callDefaults(
            cl = null,
            service = service,
            funcName = "unblockUnfurl",
            makeInput = {
                addStringField("link", link)
                addBooleanField("wholeHost", wholeHost)
            },
            authorized = true,
        )
    }

    // ---------------------------------------------- blockUnfurlForOrganization ----------------------------------------------

    override suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean) {
        // Organization-wide variant of blockUnfurl; it takes the same link and wholeHost input
        // fields under a different function name.
        ApiService.callDefaults(
            cl = null,
            service = "Unfurls",
            funcName = "blockUnfurlForOrganization",
            makeInput = {
                addStringField("link", link)
                addBooleanField("wholeHost", wholeHost)
            },
            authorized = true,
        )
    }

    // ---------------------------------------------- unblockUnfurlForOrganization ----------------------------------------------

    override suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean) {
        // Reverses blockUnfurlForOrganization; it sends the same inputs, so pass the same link and
        // wholeHost that were used to block.
        val service = "Unfurls"
        ApiService.callDefaults(
            cl = null,
            service = service,
            funcName = "unblockUnfurlForOrganization",
            makeInput = {
                addStringField("link", link)
                addBooleanField("wholeHost", wholeHost)
            },
            authorized = true,
        )
    }

    // ---------------------------------------------- checkBlocked ----------------------------------------------

    override suspend fun checkBlocked(link: String): Boolean {
        // The reply is read as a bare boolean rather than an object, so it does not use the shared
        // context.
        return ApiService.callNotNullDefaults(
            cl = null,
            service = "Unfurls",
            funcName = "checkBlocked",
            makeInput = {
                addStringField("link", link)
            },
            authorized = true,
            parser = { json, _ -> JsonRequestWrapper.parseBoolean(json) },
        )
    }
}
