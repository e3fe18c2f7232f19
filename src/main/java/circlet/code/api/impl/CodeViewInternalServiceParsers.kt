/*
 * Turns the code view service's commit replies into typed commit values and hands them to the
 * proxy as parser functions. Each object reader casts its element to JsonObject, reads required
 * keys with !! and optional ones with ?.let. Nested authors and commits go straight to sibling
 * readers, while profiles, reviews, signatures and generic issue ids go through parseRef or the
 * context's registry. The list and subscription parsers only wrap those readers: plain lists map
 * over a JsonArray, commit pages go through parseBatch, and pushed packets are read with a new
 * call context made from the proxy's service.
 */
package circlet.code.api.impl

import circlet.client.api.GenericIssueId
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitSignature
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.parseBatch
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseUnfurl
import circlet.code.api.CodeReviewRecord
import circlet.code.api.GitCommitBranchHeads
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.platform.api.CallContext
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/*
 * Readers of the commit values that CodeViewInternalService returns, field by field as the
 * classes declare them; a nullable field may be missing from the reply.
 */

private fun JsonElement.strings(): List<String> = (this as JsonArray).elements().map { it.asValue().asText2() }

/**
 * Both name and email are required, so an author object missing either key throws
 * NullPointerException from !! before GitAuthorInfo is built; parseGitCommitInfo calls this once
 * for author and once for committer.
 */
suspend fun parseGitAuthorInfo(reader: JsonElement, context: CallContext): GitAuthorInfo {
    val json = reader as JsonObject
    return GitAuthorInfo(
        name = getElement("name", json)!!.asValue().asText2(),
        email = getElement("email", json)!!.asValue().asText2()
    )
}

/**
 * author and committer go straight to parseGitAuthorInfo, while the two profile links are optional
 * TD_MemberProfile refs read with parseRef. authorDate and committerDate stay raw Long values
 * here, not dates. signature is read inline through the registry and verified may be missing, so
 * each can be null on its own.
 */
suspend fun parseGitCommitInfo(reader: JsonElement, context: CallContext): GitCommitInfo {
    val json = reader as JsonObject
    // parents and heads use the private strings helper, which casts to JsonArray and reads every
    // element as text in order: [] gives an empty list and ["a", "b"] gives two ids with "a"
    // first.
    return GitCommitInfo(
        id = getElement("id", json)!!.asValue().asText2(),
        message = getElement("message", json)!!.asValue().asText2(),
        authorDate = getElement("authorDate", json)!!.asValue().asLong(),
        committerDate = getElement("committerDate", json)!!.asValue().asLong(),
        author = parseGitAuthorInfo(getElement("author", json)!!, context),
        authorProfile = getElement("authorProfile", json)?.let { parseRef<TD_MemberProfile>(it, context, "TD_MemberProfile") },
        committer = parseGitAuthorInfo(getElement("committer", json)!!, context),
        committerProfile = getElement("committerProfile", json)?.let { parseRef<TD_MemberProfile>(it, context, "TD_MemberProfile") },
        parents = getElement("parents", json)!!.strings(),
        heads = getElement("heads", json)!!.strings(),
        signature = getElement("signature", json)?.let { context.registry.deserialize<GitCommitSignature>(it.asObject(), context, "GitCommitSignature")!! },
        verified = getElement("verified", json)?.let { it.asValue().asBoolean() }
    )
}

/** Deployments come as pairs of strings, each an object with "first" and "second". */
suspend fun parseGitCommitWithGraph(reader: JsonElement, context: CallContext): GitCommitWithGraph {
    // commitMessageUnfurls, reviews and issueIds are required arrays. genericIssueIds is the only
    // optional list, and when its key is absent the field is null rather than an empty list.
    val json = reader as JsonObject
    return GitCommitWithGraph(
        repositoryName = getElement("repositoryName", json)!!.asValue().asText2(),
        commit = parseGitCommitInfo(getElement("commit", json)!!, context),
        commitMessageUnfurls = (getElement("commitMessageUnfurls", json)!! as JsonArray).elements().map { parseUnfurl(it, context) },
        reviews = (getElement("reviews", json)!! as JsonArray).elements().map { parseRef<CodeReviewRecord>(it, context, "CodeReviewRecord") },
        issueIds = getElement("issueIds", json)!!.strings(),
        genericIssueIds = getElement("genericIssueIds", json)?.let { ids ->
            (ids as JsonArray).elements().map { context.registry.deserialize<GenericIssueId>(it.asObject(), context, "GenericIssueId")!! }
        },
        deployments = (getElement("deployments", json)!! as JsonArray).elements().map {
            // Both keys are required in every deployment element, unlike findRebasedCommitsResult
            // where second may be absent. For example {"first": "a", "second": "b"} becomes the
            // pair ("a", "b").
            getElement("first", it)!!.asValue().asText2() to getElement("second", it)!!.asValue().asText2()
        },
        isMerged = getElement("isMerged", json)!!.asValue().asBoolean()
    )
}

/**
 * getCommitsParser calls this for each array element. Both fields are required, and the commit
 * goes through the same parseGitCommitInfo that the graph reader uses.
 */
suspend fun parseGitCommitWithMessageUnfurls(reader: JsonElement, context: CallContext): GitCommitWithMessageUnfurls {
    val json = reader as JsonObject
    return GitCommitWithMessageUnfurls(
        commit = parseGitCommitInfo(getElement("commit", json)!!, context),
        commitMessageUnfurls = (getElement("commitMessageUnfurls", json)!! as JsonArray).elements().map { parseUnfurl(it, context) }
    )
}

/**
 * All five fields are required. branchHeads and branchesWithMergeRequests are string arrays read
 * with strings, and the two reachability flags are read as independent booleans.
 */
suspend fun parseGitCommitBranchHeads(reader: JsonElement, context: CallContext): GitCommitBranchHeads {
    val json = reader as JsonObject
    return GitCommitBranchHeads(
        id = getElement("id", json)!!.asValue().asText2(),
        branchHeads = getElement("branchHeads", json)!!.strings(),
        branchesWithMergeRequests = getElement("branchesWithMergeRequests", json)!!.strings(),
        isReachable = getElement("isReachable", json)!!.asValue().asBoolean(),
        isReachableFromDefault = getElement("isReachableFromDefault", json)!!.asValue().asBoolean()
    )
}

/** One page of the commit graph: listCommits and listCommitsBetweenBranches share this shape. */
internal suspend fun parseCommitList(json: JsonElement, context: CallContext): Batch<GitCommitWithGraph> =
    parseBatch(json, context, ::parseGitCommitWithGraph)

/**
 * Returns the same parseCommitList reference as listCommitsBetweenBranchesParser, so any change to
 * parseCommitList alters both replies at once.
 */
internal fun listCommitsParser(): suspend (JsonElement, CallContext) -> Batch<GitCommitWithGraph> = ::parseCommitList

internal fun listCommitsBetweenBranchesParser(): suspend (JsonElement, CallContext) -> Batch<GitCommitWithGraph> = ::parseCommitList

/**
 * The reply is a bare JsonArray, not a batch. Each element becomes one
 * GitCommitWithMessageUnfurls, kept in reply order.
 */
internal fun getCommitsParser(): suspend (JsonElement, CallContext) -> List<GitCommitWithMessageUnfurls> = { json, context ->
    (json as JsonArray).elements().map { parseGitCommitWithMessageUnfurls(it, context) }
}

/** Each original commit id with the id of its rebased commit; null when it has none. */
internal val findRebasedCommitsResult: suspend (JsonElement, CallContext) -> List<Pair<String, String?>> = { json, _ ->
    (json as JsonArray).elements().map {
        // second is optional in each element: {"first": "a"} gives ("a", null) and {"first": "a",
        // "second": "b"} gives ("a", "b"). A missing first throws.
        getElement("first", it)!!.asValue().asText2() to getElement("second", it)?.let { second -> second.asValue().asText2() }
    }
}

/** Each pushed packet is one commit's new branch heads, read with a fresh call context. */
internal fun subscribeBranchHeadsChannel(proxy: CodeViewInternalServiceProxy): suspend (Packet) -> ParseResult<GitCommitBranchHeads> = { packet ->
    val context = createCallContext(proxy.service)
    ParseResult(parseGitCommitBranchHeads(packet.json, context), context, null)
}

/**
 * The initial snapshot is an array of the same objects that the channel parser reads one per
 * packet. Unlike the channel parser, it reuses the caller's context and does not create a new one.
 */
internal fun subscribeBranchHeadsInitial(): suspend (JsonElement, CallContext) -> List<GitCommitBranchHeads> = { json, context ->
    (json as JsonArray).elements().map { parseGitCommitBranchHeads(it, context) }
}
