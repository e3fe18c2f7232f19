/*
 * Sends personal permanent token operations as remote calls. Each method runs inside the service's
 * execute block, builds a JSON object from its arguments, and sends it with call or callNotNull
 * under the "PersonalPermanentTokens" name and the method's own name. Plain values are written
 * straight into the root with putString or putValue. Object arguments (profile, batchInfo,
 * expires) each get their own ObjectNode and builder context taken from the parent field, are
 * filled by the service's serialize, and are then handed to the field's sink. Only
 * createPermanentToken and permanentTokens parse a reply, through a lambda given to callNotNull;
 * the others use call and return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.permanentTokens.PermanentToken
import circlet.client.api.auth.permanentTokens.PersonalPermanentTokens
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toTimestamp
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.serialize

/**
 * Holds only the service; each method creates its root node, contexts and nested nodes inside its
 * own execute block, so no request data is kept between calls.
 */
public class PersonalPermanentTokensProxy(
    private val __service: ApiService
) : PersonalPermanentTokens {
    override suspend fun createPermanentToken(
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
        profile: ProfileIdentifier?
    ): Pair<PermanentToken, TokenInfo?> {
        // The execute block's value is whatever callNotNull's parse lambda produces, and it is
        // returned unchanged.
        val result: Pair<PermanentToken, TokenInfo?> = this.__service.execute {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // nested object values are built separately and handed back through the field's setter
            val profileField = context.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            // When profile is null, the empty profileNode is still passed to sink below; serialize
            // is simply skipped.
            if (profile != null) {
                __service.serialize(profile, profileContext)
            }
            profileField.sink(profileNode)
            context.putString("name", name)
            context.putString("scope", scope)
            // With no expiry the "expires" key is never written. When present, it goes through
            // toTimestamp before putValue rather than being serialized as a nested object.
            if (expires != null) {
                context.putValue("expires", toTimestamp(expires))
            }
            // The reply JSON and its context are mapped by parsePermanentTokenPair into the token
            // plus an optional TokenInfo.
            __service.callNotNull(
                "PersonalPermanentTokens",
                "createPermanentToken",
                JsonObjectWrapper(node),
                true
            ) { json, ctx -> parsePermanentTokenPair(json, ctx) }
        }
        return result
    }

    override suspend fun deletePermanentToken(tokenId: String, profile: ProfileIdentifier?) {
        val result: Unit = this.__service.execute {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val profileField = context.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (profile != null) {
                __service.serialize(profile, profileContext)
            }
            profileField.sink(profileNode)
            context.putString("tokenId", tokenId)
            // Uses call instead of callNotNull because nothing is read from the reply. The
            // trailing true is passed in the same way by every method here.
            __service.call(
                "PersonalPermanentTokens",
                "deletePermanentToken",
                JsonObjectWrapper(node),
                true
            )
        }
        return result
    }

    override suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier?) {
        val result: Unit = this.__service.execute {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            // The root context is built inline only to open the profile field, since this request
            // carries no other keys.
            val profileField = JsonBuilderContext(node, factory, objectMapper).field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (profile != null) {
                __service.serialize(profile, profileContext)
            }
            profileField.sink(profileNode)
            __service.call(
                "PersonalPermanentTokens",
                "deleteSelfPermanentToken",
                JsonObjectWrapper(node),
                true
            )
        }
        return result
    }

    override suspend fun permanentTokens(batchInfo: BatchInfo?, profile: ProfileIdentifier?): Batch<PermanentToken> {
        val result: Batch<PermanentToken> = this.__service.execute {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // batchInfo and profile each get a separate nested node built the same way. A null
            // batchInfo still leaves its empty node sunk into the request.
            val batchInfoField = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
            if (batchInfo != null) {
                __service.serialize(batchInfo, batchInfoContext)
            }
            batchInfoField.sink(batchInfoNode)
            val profileField = context.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (profile != null) {
                __service.serialize(profile, profileContext)
            }
            profileField.sink(profileNode)
            // The reply is read as a Batch of tokens through parsePermanentTokenBatch.
            __service.callNotNull(
                "PersonalPermanentTokens",
                "permanentTokens",
                JsonObjectWrapper(node),
                true
            ) { json, ctx -> parsePermanentTokenBatch(json, ctx) }
        }
        return result
    }

    override suspend fun updatePermanentToken(
        tokenId: String,
        name: String?,
        scope: String?,
        profile: ProfileIdentifier?,
        expires: KOption<KotlinXDateTime>?
    ) {
        val result: Unit = this.__service.execute {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val profileField = context.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (profile != null) {
                __service.serialize(profile, profileContext)
            }
            profileField.sink(profileNode)
            // tokenId is always written. name and scope are written only when non-null, so passing
            // null for either leaves that key out of the request.
            context.putString("tokenId", tokenId)
            if (name != null) {
                context.putString("name", name)
            }
            if (scope != null) {
                context.putString("scope", scope)
            }
            // Unlike createPermanentToken, expires arrives as a nullable KOption and is serialized
            // as a nested object instead of through toTimestamp. A null KOption leaves the expires
            // node empty, but it is still sunk.
            val expiresField = context.field("expires")
            val expiresNode = ObjectNode(expiresField.factory)
            val expiresContext = JsonBuilderContext(expiresNode, expiresField.factory, expiresField.mapper)
            if (expires != null) {
                __service.serialize(expires, expiresContext)
            }
            expiresField.sink(expiresNode)
            // Like the other mutating calls, this returns Unit, so any result of the call is
            // discarded.
            __service.call(
                "PersonalPermanentTokens",
                "updatePermanentToken",
                JsonObjectWrapper(node),
                true
            )
        }
        return result
    }
}
