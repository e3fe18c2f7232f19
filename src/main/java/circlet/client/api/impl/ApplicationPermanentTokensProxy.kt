package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.PermanentToken
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serializeDate
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.serialize

/**
 * Each method builds its arguments with serialize and then calls ApiService under the service name
 * "ApplicationPermanentTokens" and a method name. These strings must match the interface member
 * exactly, or the call will not route.
 */
internal class ApplicationPermanentTokensProxy : ApplicationPermanentTokens {
    override suspend fun createPermanentToken(
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
        application: ApplicationIdentifier?
    ): Pair<String, PermanentToken> = serialize { args ->
        `arg$application`(args, "application", application)
        args.putString("name", name)
        args.putString("scope", scope)
        // A null expiry leaves the "expires" key out entirely rather than sending a null value.
        if (expires != null) args.putValue("expires", serializeDate(expires))
    }.let {
        // The reply is parsed by parseCreatedPermanentToken into the Pair of a String and the
        // PermanentToken.
        ApiService.callNotNull(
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
        serialize { args ->
            `arg$application`(args, "application", application)
            args.putString("tokenId", tokenId)
        }.let {
            ApiService.callVoid(
                "ApplicationPermanentTokens",
                "deletePermanentToken",
                it,
                true
            )
        }

    /**
     * Only the optional application is sent, so the token to delete is not named in the arguments.
     */
    override suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier?): Unit = serialize { args ->
        `arg$application`(args, "application", application)
    }.let {
        ApiService.callVoid(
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
    override suspend fun permanentTokens(batchInfo: BatchInfo?, application: ApplicationIdentifier?): Batch<*> = serialize { args ->
        `arg$batchInfo`(args, "batchInfo", batchInfo)
        `arg$application`(args, "application", application)
    }.let {
        ApiService.callNotNull(
            "ApplicationPermanentTokens",
            "permanentTokens",
            it,
            true
        ) { r, c ->
            parsePermanentTokensBatch(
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
    ): Unit = serialize { args ->
        `arg$application`(args, "application", application)
        args.putString("tokenId", tokenId)
        // A null name or scope is not written, unlike the "expires" object below.
        if (name != null) args.putString("name", name)
        if (scope != null) args.putString("scope", scope)
        // the "expires" object is always written, filled only when a value is given
        `arg$expires`(args, "expires", expires)
    }.let {
        ApiService.callVoid(
            "ApplicationPermanentTokens",
            "updatePermanentToken",
            it,
            true
        )
    }
}
