/*
 * Client-side proxy for the VcsPasswords remote service. Each of its three suspend methods packs
 * its arguments into a Jackson object node and sends it by service and method name through the
 * shared ApiService inside service.execute. The profile argument is written as a nested object
 * under "profile", built with its own JsonBuilderContext and then attached with sink. Only
 * getVcsPassword reads a reply, turning the returned JSON object into a VcsHostingPassword; the
 * set and delete calls return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.VcsHostingPassword
import circlet.client.api.td.VcsPasswords
import circlet.platform.api.CallContext
import circlet.platform.api.toDate
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper
import runtime.persistence.writeJson

internal class VcsPasswordsProxy(private val service: ApiService) : VcsPasswords {
 suspend fun setVcsPassword(profile: ProfileIdentifier? = null, password: kotlin.String? = null) {
   service.execute {
      val factory = JsonNodeFactory(false)
      val node = ObjectNode(factory)
      val arguments = JsonBuilderContext(node, factory, objectMapper)
      val profileValue = arguments.field("profile")
      val profileNode = ObjectNode(profileValue.factory)
      val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
      if (profile != null) service.writeJson(profile, profileBuilder)
      // When profile is null, writeJson is skipped but the empty nested node is still sunk, so the
      // request carries "profile" as an empty object rather than omitting the field.
      profileValue.sink(profileNode)
      arguments.putValue("password", password)
      service.call("VcsPasswords", "setVcsPassword", JsonObjectWrapper(node), true)
      Unit
   }
   }
 suspend fun getVcsPassword(profile: ProfileIdentifier? = null): circlet.client.api.td.VcsHostingPassword {
   val result = service.execute {
      val factory = JsonNodeFactory(false)
      val node = ObjectNode(factory)
      val arguments = JsonBuilderContext(node, factory, objectMapper)
      val profileValue = arguments.field("profile")
      val profileNode = ObjectNode(profileValue.factory)
      val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
      if (profile != null) service.writeJson(profile, profileBuilder)
      profileValue.sink(profileNode)
      // The lambda parses the reply object, and its value becomes the result of execute, which the
      // method returns.
      service.callWithParserDefaults("VcsPasswords", "getVcsPassword", JsonObjectWrapper(node), { pa: JsonElement, ctx: CallContext ->

         pa as JsonObject
         // The fingerprint is mandatory: if the reply lacks it, !! throws NullPointerException and
         // the call fails.
         val fingerprint = getElement("fingerprint", pa)!!.let { asText2(it as JsonValue) }
         // The lastUsed field is optional and stays null when absent; otherwise its number is read
         // with asLong and converted by toDate.
         val lastUsed = getElement("lastUsed", pa)?.let { asLong(it as JsonValue).toDate() }
         val res = VcsHostingPassword(lastUsed, fingerprint)
         res })
   }
   return result
   }
 suspend fun deleteVcsPassword(profile: ProfileIdentifier? = null) {
   service.execute {
      val factory = JsonNodeFactory(false)
      val node = ObjectNode(factory)
      val arguments = JsonBuilderContext(node, factory, objectMapper)
      val profileValue = arguments.field("profile")
      val profileNode = ObjectNode(profileValue.factory)
      val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
      if (profile != null) service.writeJson(profile, profileBuilder)
      profileValue.sink(profileNode)
      service.call("VcsPasswords", "deleteVcsPassword", JsonObjectWrapper(node), true)
      Unit
   }
   }
}
