/*
 * Turns tagged JSON objects into ChannelIdentifier and related identifier values. Each function
 * reads the "className" key and picks a branch. Branches that wrap another identifier call the
 * matching sibling function on a nested object, so parseChannelIdentifier descends through
 * parseChatChannel, parseApplicationIdentifier, parseReviewIdentifier and parseIssueIdentifier as
 * needed. None of these functions takes a CallContext. An unknown tag ends in error(), which
 * throws IllegalStateException.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatChannel
import circlet.client.api.IssueIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads a ChannelIdentifier as serializeChannelIdentifier writes it, by its "className". Its
// subclass names ("Id", "Channel", ...) stand in no registry or stand there for other classes, so
// the registry cannot read it; the nested identifiers are read the same way.
fun parseChannelIdentifier(element: JsonElement): ChannelIdentifier {
    val obj = element.asObject()
    // If getElement finds no className, the chain yields null and the else branch fires, so
    // {"id":"x"} throws "Unknown ChannelIdentifier class: null". Payload keys differ from tag
    // names in three branches: Profile reads "member", Review reads "codeReview", and Thread reads
    // "message".
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Application" -> ChannelIdentifier.Application(parseApplicationIdentifier(getElement("application", obj)!!))
        "Article" -> ChannelIdentifier.Article(getElement("article", obj)!!.asValue().asText())
        "Profile" -> ChannelIdentifier.Profile(parseProfileIdentifier(getElement("member", obj)!!))
        "Channel" -> ChannelIdentifier.Channel(parseChatChannel(getElement("channel", obj)!!))
        "Review" -> ChannelIdentifier.Review(parseReviewIdentifier(getElement("codeReview", obj)!!))
        "Issue" -> ChannelIdentifier.Issue(parseIssueIdentifier(getElement("issue", obj)!!))
        "ContactKey" -> ChannelIdentifier.ContactKey(getElement("contactKey", obj)!!.asValue().asText())
        "Thread" -> ChannelIdentifier.Thread(getElement("message", obj)!!.asValue().asText())
        "Id" -> ChannelIdentifier.Id(getElement("id", obj)!!.asValue().asText())
        else -> error("Unknown ChannelIdentifier class: $className")
    }
}

// As serializeChatChannel writes it.
fun parseChatChannel(element: JsonElement): ChatChannel {
    val obj = element.asObject()
    // FromId and FromName each carry one required text field, and any other tag throws.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "FromId" -> ChatChannel.FromId(getElement("id", obj)!!.asValue().asText())
        "FromName" -> ChatChannel.FromName(getElement("name", obj)!!.asValue().asText())
        else -> error("Unknown ChatChannel class: $className")
    }
}

// As serializeApplicationIdentifier writes it.
fun parseApplicationIdentifier(element: JsonElement): ApplicationIdentifier {
    val obj = element.asObject()
    // Me is an object built from the tag alone with no further keys, while Id and ClientId read
    // one required text field each.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Me" -> ApplicationIdentifier.Me
        "Id" -> ApplicationIdentifier.Id(getElement("id", obj)!!.asValue().asText())
        "ClientId" -> ApplicationIdentifier.ClientId(getElement("clientId", obj)!!.asValue().asText())
        else -> error("Unknown ApplicationIdentifier class: $className")
    }
}

// A code review named by its number, key or id.
fun parseReviewIdentifier(element: JsonElement): ReviewIdentifier {
    val obj = element.asObject()
    // Number reads its value with asInt, so {"className":"Number","number":12} gives
    // ReviewIdentifier.Number(12). Key and Id read text.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Number" -> ReviewIdentifier.Number(getElement("number", obj)!!.asValue().asInt())
        "Key" -> ReviewIdentifier.Key(getElement("key", obj)!!.asValue().asText())
        "Id" -> ReviewIdentifier.Id(getElement("id", obj)!!.asValue().asText())
        else -> error("Unknown ReviewIdentifier class: $className")
    }
}

// An issue named by its id, key, or project and external id.
fun parseIssueIdentifier(element: JsonElement): IssueIdentifier {
    val obj = element.asObject()
    // ExternalId needs both keys. project is read by parseProjectIdentifier and externalId as
    // text, and if either is missing the function throws NullPointerException.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Id" -> IssueIdentifier.Id(getElement("id", obj)!!.asValue().asText())
        "Key" -> IssueIdentifier.Key(getElement("key", obj)!!.asValue().asText())
        "ExternalId" -> IssueIdentifier.ExternalId(parseProjectIdentifier(getElement("project", obj)!!), getElement("externalId", obj)!!.asValue().asText())
        else -> error("Unknown IssueIdentifier class: $className")
    }
}
