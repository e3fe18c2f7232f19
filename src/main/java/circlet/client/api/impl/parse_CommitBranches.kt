/*
 * Builds CommitBranches and GitCommitterProfile from JSON objects. parse_CommitBranches is not
 * suspend and takes no call context. It reads a required commit id and maps each element of
 * "branches" through parseBranchInfo. parse_GitCommitterProfile requires author and email text. It
 * passes a present "profile" to deserializeRef with a lambda that deserializes the element as
 * TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.CommitBranches
import circlet.client.api.GitCommitterProfile
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Code view replies whose classes the registry does not hold: plain objects under their property names.

fun parse_CommitBranches(reader: JsonElement): CommitBranches {
    val json = reader as JsonObject
    return CommitBranches(
        commitId = getElement("commitId", json)!!.asValue().asText2(),
        branches = getElement("branches", json)!!.let { (it as JsonArray).elements().map { parseBranchInfo(it) } }
    )
}

/**
 * An absent "profile" key gives a null profile. A present one must resolve to non-null, or the !!
 * throws.
 */
suspend fun parse_GitCommitterProfile(reader: JsonElement, context: CallContext): GitCommitterProfile {
    val json = reader as JsonObject
    return GitCommitterProfile(
        profile = getElement("profile", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        author = getElement("author", json)!!.asValue().asText2(),
        email = getElement("email", json)!!.asValue().asText2()
    )
}
