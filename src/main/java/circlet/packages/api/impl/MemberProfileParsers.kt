/*
 * Turns JSON elements into member profile, profile name and language, package unfurl details, and
 * lists of permission recipients, strings, package data and repository connections. Object parsers
 * cast the element to JsonObject and read fields by key: required fields with !! and a hard cast,
 * optional ones through a nullable cast so an absent field becomes null. List parsers unwrap the
 * JsonArrayWrapper node and map indices in order into a presized ArrayList, handing every item to
 * a per-item parser. parseMemberProfile delegates to parseProfileName and parseProfileLanguages,
 * and parseProfileLanguage resolves its language through the context registry.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.packages.PackageData
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.packages.api.unfurl.UnfurlDetailsPackageDetails
import circlet.platform.api.CallContext
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime

import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asDateValue
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement

/**
 * Required fields are id, username, name, languages, notAMember and arenaId. A null from
 * getElement for any of them throws NullPointerException, and a value of the wrong JSON type
 * throws ClassCastException. The optional fields simply become null.
 */
suspend fun parseMemberProfile(element: JsonElement, context: CallContext): TD_MemberProfile {
  // Rebinding element to JsonObject makes every later getElement read from the object, and a
  // non-object element fails here with ClassCastException.
  @Suppress("NAME_SHADOWING")
  val element = element as JsonObject
  val id = (getElement("id", element)!! as JsonValue).asText2()
  val username = (getElement("username", element)!! as JsonValue).asText2()
  val name = getElement("name", element)!!.let(::parseProfileName)
  // speaksEnglish and archived are read through CommonHelpers.getJsonElement instead of getElement and are cast to
  // JsonValue without a null check.
  val speaksEnglish = (CommonHelpers.getJsonElement(element, "speaksEnglish") as JsonValue).asBoolean()
  // The cast `as JsonValue?` turns a null lookup into null, but a present non-value element, such
  // as an object, still throws.
  val smallAvatar = (getElement("smallAvatar", element) as JsonValue?)?.asText2()
  val avatar = (getElement("avatar", element) as JsonValue?)?.asText2()
  val profilePicture = (getElement("profilePicture", element) as JsonValue?)?.asText2()
  val languages = getElement("languages", element)!!.let { parseProfileLanguages(it, context) }
  val archived = (CommonHelpers.getJsonElement(element, "archived") as JsonValue).asBoolean()
  val notAMember = (getElement("notAMember", element)!! as JsonValue).asBoolean()
  val suspended = (getElement("suspended", element) as JsonValue?)?.asBoolean()
  // suspendedAt and leftAt are read as Long and converted to date-times, while joined goes through
  // asDateValue to a plain date.
  val suspendedAt = (getElement("suspendedAt", element) as JsonValue?)?.asLong()?.toKotlinXDateTime()
  val joined = getElement("joined", element)?.asDateValue()?.toKotlinXDate()
  val leftAt = (getElement("leftAt", element) as JsonValue?)?.asLong()?.toKotlinXDateTime()
  val external = (getElement("external", element) as JsonValue?)?.asBoolean()
  val externalLight = (getElement("externalLight", element) as JsonValue?)?.asBoolean()
  val arenaId = (getElement("arenaId", element)!! as JsonValue).asText2()
  return TD_MemberProfile(id = id, username = username, name = name, speaksEnglish = speaksEnglish, smallAvatar = smallAvatar, avatar = avatar, profilePicture = profilePicture, languages = languages, archived = archived, notAMember = notAMember, suspended = suspended, suspendedAt = suspendedAt, joined = joined, leftAt = leftAt, external = external, externalLight = externalLight, arenaId = arenaId)
}

/**
 * A non-array element yields null rather than an error. An array that is not a JsonArrayWrapper
 * fails the cast. Items are parsed without the context.
 */
suspend fun parseListNullablePermissionsRecipientIdentifier(element: JsonElement, context: CallContext): ArrayList<PermissionsRecipientIdentifier?>? {
  val arr = element as? JsonArray ?: return null
  val arrayNode = (arr as JsonArrayWrapper).node
  return (0 until arrayNode.size()).mapTo(ArrayList(arrayNode.size())) { parsePermissionsRecipientIdentifier(JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")) }
}

suspend fun parseProfileLanguage(element: JsonElement, context: CallContext): TD_ProfileLanguage {
  @Suppress("NAME_SHADOWING")
  val element = element as JsonObject
  // The name is optional here, while in parseMemberProfile it is required.
  val name = getElement("name", element)?.let { parseProfileName(it) }
  // The language reference is resolved through the registry rather than parsed inline.
  val language = CommonHelpers.getJsonElement(element, "language").let { context.registry.deserializeRef<TD_Language>(it, context) { el, c -> c.registry.deserialize<TD_Language>(el.asObject(), c, "TD_Language")!! }!! }
  // languageCode is optional and becomes null when absent.
  val languageCode = (getElement("languageCode", element.asObject()) as JsonValue?)?.asText2()
  return TD_ProfileLanguage(name = name, language = language, languageCode = languageCode)
}

/**
 * A non-array element yields null. Every item must be a JsonValue, so a nested object or array
 * throws ClassCastException.
 */
fun parseValueList(element: JsonElement): ArrayList<String>? {
  val arr = element as? JsonArray ?: return null
  val arrayNode = (arr as JsonArrayWrapper).node
  val size = arrayNode.size()
  // The list is presized to the array length and keeps its order.
  return (0 until size).mapTo(ArrayList(size)) { (JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]") as JsonValue).asText2() }
}

/**
 * Both parts of the name are required, so a missing firstName or lastName throws
 * NullPointerException.
 */
fun parseProfileName(element: JsonElement): TD_ProfileName {
  @Suppress("NAME_SHADOWING")
  val element = element as JsonObject
  val firstName = (getElement("firstName", element)!! as JsonValue).asText2()
  val lastName = (getElement("lastName", element)!! as JsonValue).asText2()
  return TD_ProfileName(firstName = firstName, lastName = lastName)
}

/**
 * Unlike the nullable list parser, a non-array element throws ClassCastException instead of
 * returning null.
 */
suspend fun parseListPackageData(element: JsonElement, context: CallContext): ArrayList<PackageData> {
  val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
  return (0 until arrayNode.size()).mapTo(ArrayList(arrayNode.size())) { parsePackageData(JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]"), context) }
}

/**
 * repoRef is required and parsed as a repository reference with the context. packageName and
 * version are optional.
 */
suspend fun parseUnfurlDetailsPackageDetails(element: JsonElement, context: CallContext): UnfurlDetailsPackageDetails {
  @Suppress("NAME_SHADOWING")
  val element = element as JsonObject
  val repoRef = getElement("repoRef", element)!!.let { parseRefProjectPackageRepository(it, context) }
  val packageName = (getElement("packageName", element.asObject()) as JsonValue?)?.asText2()
  // The JSON key "version" fills the packageVersion property.
  val packageVersion = (getElement("version", element) as JsonValue?)?.asText2()
  return UnfurlDetailsPackageDetails(repoRef = repoRef, packageName = packageName, packageVersion = packageVersion)
}

/**
 * Follows the same non-nullable pattern as parseListPackageData, delegating every item to
 * parsePackageRepositoryConnection.
 */
suspend fun parseListPackageRepositoryConnection(element: JsonElement, context: CallContext): ArrayList<PackageRepositoryConnection> {
  val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
  return (0 until arrayNode.size()).mapTo(ArrayList(arrayNode.size())) { parsePackageRepositoryConnection(JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]"), context) }
}
