/*
 * Client proxy for TrustedCertificates. Every method builds a root ObjectNode from objectMapper's
 * own node factory, fills it through a JsonBuilderContext or the helper calls on
 * JsonRequestWrapper and ProfileHelpers, and sends it with service. Results are read with
 * callNotNullDefaults and a parse lambda, while removal and update use call and return nothing.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CertificateInfo
import circlet.client.api.TrustedCertificate
import circlet.client.api.TrustedCertificates
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds only the ApiService; each call builds its own node tree, so calls share no request state.
 */
@Suppress("RemoveRedundantBackticks", "RedundantVisibilityModifier", "RemoveExplicitTypeArguments", "PrivatePropertyName", "RedundantUnitReturnType", "UselessCallOnNotNull", "UnusedImport", "LocalVariableName", "NestedLambdaShadowedImplicitParameter", "RedundantLambdaArrow", "ObjectPropertyName", "UnnecessaryVariable", "ClassName", "PublicApiImplicitType")
class TrustedCertificatesProxy(val service: ApiService) : TrustedCertificates {
  override suspend fun addCertificate(alias: kotlin.String, data: kotlin.String, archived: kotlin.Boolean): TrustedCertificate {
    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putValue("alias", alias)
    context.putValue("data", data)
    // addBooleanFieldAndWrap writes archived into node and returns the wrapper that is sent as the
    // request.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(archived, context, "archived", node)
    return service.callNotNullDefaults<TrustedCertificate>("TrustedCertificates", "addCertificate", wrapper, true) { json, callContext ->
      parseTrustedCertificate(json, callContext)
    }
  }

  override suspend fun getInfo(data: kotlin.String): CertificateInfo {
    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    // putStringAndWrap writes data and wraps node in one step.
    val wrapper = ProfileHelpers.putStringAndWrap(JsonBuilderContext(node, factory, objectMapper), "data", data, node)
    return service.callNotNullDefaults<CertificateInfo>("TrustedCertificates", "getInfo", wrapper, true) { json, callContext ->
      parseCertificateInfo(json, callContext)
    }
  }

  override suspend fun removeCertificate(certificateId: kotlin.String): kotlin.Unit {
    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    // The certificateId parameter goes out under the key "id".
    val wrapper = ProfileHelpers.putStringAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", certificateId, node)
    service.call("TrustedCertificates", "removeCertificate", wrapper, true)
  }

  override suspend fun trustedCertificates(): List<TrustedCertificate> {
    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    // Nothing is written, so the request is an empty object.
    JsonBuilderContext(node, factory, objectMapper)
    val wrapper = JsonObjectWrapper(node)
    return service.callNotNullDefaults<List<TrustedCertificate>>("TrustedCertificates", "trustedCertificates", wrapper, true) { json, callContext ->
      parseTrustedCertificateList(json, callContext)
    }
  }

  /**
   * Partial update: id is always sent, while alias, data and archived are sent only when non-null,
   * so a null value leaves that field out of the request.
   */
  override suspend fun updateCertificate(id: kotlin.String, alias: kotlin.String?, data: kotlin.String?, archived: kotlin.Boolean?): kotlin.Unit {
    val factory = objectMapper.nodeFactory
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putValue("id", id)
    if (alias != null) {
      context.putValue("alias", alias)
    }
    if (data != null) {
      context.putValue("data", data)
    }
    if (archived != null) {
      // archived is a nullable Boolean here, so null and false differ: null omits the key and
      // false sends it.
      ProfileHelpers.putBoolean(archived, context, "archived")
    }
    val wrapper = JsonObjectWrapper(node)
    service.call("TrustedCertificates", "updateCertificate", wrapper, true)
  }
}
