/*
 * Declares the emoji API as an interface whose public methods are exposed over HTTP.
 * getEmojisMeta, getEmojiSetIndices and listCustomEmojis have default bodies that only forward to
 * emojisMeta, returnNonExisting and customEmojisInfo. So an implementation must supply saveEmojis,
 * fetchEmojiInfo and the four abstract members at the end. Flags groups the feature flags under
 * the "emojis" name.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.NotHttpApi
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

@HttpApi
interface Emojis : Api {
    /**
     * Three flags, numbered 1 to 3 within the emojis group, each tied to the same
     * SpaceOnPremiseVersions constant.
     */
    object Flags : ApiFlags("emojis") {
        object SyncApi : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object Search2 : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object EmojisMeta : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }

    /**
     * Flag-annotated; the result is exactly what emojisMeta returns.
     */
    @ApiFlagAnnotation
    suspend fun getEmojisMeta(): EmojisMetaDTO = emojisMeta()

    /**
     * Declared nullable, but the default body returns returnNonExisting's non-null list unchanged,
     * so it yields null only if overridden.
     */
    suspend fun getEmojiSetIndices(emojis: List<String>): List<Int>? = returnNonExisting(emojis)

    /**
     * Has no default body, so every implementation must provide it; it takes an ArrayList rather
     * than a List.
     */
    @Http.Post
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun saveEmojis(emojis: ArrayList<String>): Any?

    suspend fun listCustomEmojis(
        query: String,
        batchInfo: BatchInfo,
        sortBy: String?,
        sortOrder: ColumnSortOrder?
    ): Batch<CustomEmojiInfo> = customEmojisInfo(query, batchInfo, sortBy, sortOrder)

    /**
     * The emojis that match the text, a page at a time; orderBy is flagged and kept out of the HTTP
     * API, so HTTP callers send only the text and batchInfo.
     */
    @Http.Get
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun fetchEmojiInfo(matching: String, @NotHttpApi @ApiFlagAnnotation orderBy: String?, batchInfo: BatchInfo): Batch<EmojiSearchMatchData>

    /**
     * Empty, but gives a target for extension functions on Emojis.Companion.
     */
    companion object {}

    /**
     * Backs getEmojiSetIndices, receiving the same emoji strings and returning a non-null list.
     */
    suspend fun returnNonExisting(names: List<String>): List<kotlin.Int>

    /**
     * Backs listCustomEmojis, which passes its sortOrder here as order and the other arguments in
     * the same order.
     */
    suspend fun customEmojisInfo(
        query: kotlin.String,
        batchInfo: runtime.batch.BatchInfo,
        sortBy: kotlin.String?,
        order: runtime.x.ColumnSortOrder?,
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo>

    /**
     * No default method in this interface calls search2; label may be null.
     */
    suspend fun search2(
        query: kotlin.String,
        label: kotlin.String?,
        batchInfo: runtime.batch.BatchInfo,
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo>

    suspend fun emojisMeta(): circlet.client.api.EmojisMetaDTO
}
