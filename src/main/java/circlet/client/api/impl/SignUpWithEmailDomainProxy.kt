/*
 * Implements SignUpWithEmailDomain by forwarding each method to ApiService as a remote call
 * addressed by the service name "SignUpWithEmailDomain" and the method name. Each method builds a
 * JSON object node for its arguments, wraps it in JsonObjectWrapper and passes it to the call.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.SignUpWithEmailDomain
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class SignUpWithEmailDomainProxy(private val apiService: ApiService) : SignUpWithEmailDomain {
  override suspend fun enableSignUpWithEmailDomain(email: String) {
    apiService.let { service ->
      val factory = JsonNodeFactory.instance
      val node = ObjectNode(factory)
      // The builder writes into node, so after this step node holds {"email": email}, which input
      // then wraps.
      JsonBuilderContext(node, factory, objectMapper).apply {
          put("email", email)
      }
      val input = JsonObjectWrapper(node)
      return service.call("SignUpWithEmailDomain", "enableSignUpWithEmailDomain", input, true)
    }
  }

  override suspend fun getMyBusinessEmails(): List<String> {
    apiService.let { service ->
      val factory = JsonNodeFactory.instance
      val node = ObjectNode(factory)
      // Nothing is added through this builder, so the request sends an empty JSON object.
      JsonBuilderContext(node, factory, objectMapper)
      val input = JsonObjectWrapper(node)
      // The lambda decodes the response with parseStringList to give the returned list.
      return service.callNotNull<List<String>>("SignUpWithEmailDomain", "getMyBusinessEmails", input, true, null, { inn, _ -> parseStringList(inn) })
    }
  }
}
