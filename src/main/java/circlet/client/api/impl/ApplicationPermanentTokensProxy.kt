package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.PermanentToken
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toTimestamp
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

/**
 * Each method builds its arguments with request and then calls ApiService under the service name
 * "ApplicationPermanentTokens" and a method name. These strings must match the interface member
 * exactly, or the call will not route.
 */
internal class ApplicationPermanentTokensProxy(val service: ApiService) : ApplicationPermanentTokens {
    override suspend fun createPermanentToken(
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
        application: ApplicationIdentifier?
    ): Pair<String, PermanentToken> = request { args ->
        `arg$application`(args, "application", application)
        args.putString("name", name)
        args.putString("scope", scope)
        // A null expiry leaves the "expires" key out entirely rather than sending a null value.
        if (expires != null) args.putValue("expires", toTimestamp(expires))
    }.let {
        // The reply is parsed by parseCreatedPermanentToken into the Pair of a String and the
        // PermanentToken.
        service.callNotNull(
            "ApplicationPermanentTokens",
            "createPermanentToken",
            it,
            true
        ) { r, c ->
            parseCreatedPermanentToken(
                r,
                c
            )
        }
    }

    override suspend fun deletePermanentToken(tokenId: String, application: ApplicationIdentifier?): Unit =
        request { args ->
            `arg$application`(args, "application", application)
            args.putString("tokenId", tokenId)
        }.let {
            service.call(
                "ApplicationPermanentTokens",
                "deletePermanentToken",
                it,
                true
            )
        }

    /**
     * Only the optional application is sent, so the token to delete is not named in the arguments.
     */
    override suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier?): Unit = request { args ->
        `arg$application`(args, "application", application)
    }.let {
        service.call(
            "ApplicationPermanentTokens",
            "deleteSelfPermanentToken",
            it,
            true
        )
    }

    /**
     * The batchInfo and application arguments are written by helpers, so a null for either is
     * handled there rather than here.
     */
    override suspend fun permanentTokens(batchInfo: BatchInfo?, application: ApplicationIdentifier?): Batch<*> = request { args ->
        `arg$batchInfo`(args, "batchInfo", batchInfo)
        `arg$application`(args, "application", application)
    }.let {
        service.callNotNull(
            "ApplicationPermanentTokens",
            "permanentTokens",
            it,
            true
        ) { r, c ->
            parsePermanentTokenBatch(
                r,
                c
            )
        }
    }

    override suspend fun updatePermanentToken(
        tokenId: String,
        name: String?,
        scope: String?,
        application: ApplicationIdentifier?,
        expires: KOption<KotlinXDateTime>?
    ): Unit = request { args ->
        `arg$application`(args, "application", application)
        args.putString("tokenId", tokenId)
        // A null name or scope is not written, unlike the "expires" object below.
        if (name != null) args.putString("name", name)
        if (scope != null) args.putString("scope", scope)
        // the "expires" object is always written, filled only when a value is given
        `arg$expires`(args, "expires", expires)
    }.let {
        service.call(
            "ApplicationPermanentTokens",
            "updatePermanentToken",
            it,
            true
        )
    }

    // The arguments object of one call, written by [body].
    private fun request(body: (JsonBuilderContext) -> Unit): JsonObjectWrapper = jsonObject { body(this) }

    // The application and the batch info always go out as objects, left empty when not given.
    private fun `arg$application`(args: JsonBuilderContext, key: String, application: ApplicationIdentifier?) = args.putObject(key) {
        if (application != null) serializeApplicationIdentifier(application, this, service.serializationRegistry)
    }

    private fun `arg$batchInfo`(args: JsonBuilderContext, key: String, batchInfo: BatchInfo?) = args.putObject(key) {
        if (batchInfo != null) serializeBatchInfo(batchInfo, this, service.serializationRegistry)
    }

    // An option of a date-time: "hasValue", and the value as a timestamp when it holds one.
    private fun `arg$expires`(args: JsonBuilderContext, key: String, expires: KOption<KotlinXDateTime>?) = args.putObject(key) {
        if (expires != null) {
            putBoolean("hasValue", expires.hasValue)
            expires.value?.let { putValue("value", toTimestamp(it)) }
        }
    }
}
