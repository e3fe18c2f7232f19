/*
 * Implements the FeatureFlags client API by sending each method as a JSON request to the
 * "FeatureFlags" service through ApiService. Every method runs inside decorator.decorate and
 * builds a fresh ObjectNode with its own node factory. It writes the arguments into that node,
 * wraps it in JsonObjectWrapper and hands it to call or callNotNull, together with a lambda that
 * parses the response. The init block registers the API hash on the transport while the proxy is
 * being constructed, so registration happens before any method can send a request. flagsUpdated
 * works differently: it opens a flux channel under a generated id, sends a subscribe call that
 * carries that id, and then binds the id to the caller's lifetime.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.FeatureFlagSetting
import circlet.client.api.FeatureFlags
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.objectMapper

internal class FeatureFlagsProxy(private val service: ApiService, private val decorator: FeatureFlagsApiDecorators) : FeatureFlags {

  init {
    // Runs once per proxy instance, so the hash is registered on the service's transport before
    // this proxy issues its first call.
    service.transport.registerApiHash("FeatureFlags", "2c4793ef27ecf2ec02da53994e060ea037a12b15")
  }

  override suspend fun featureFlagSettings(): List<FeatureFlagSetting> {
    return decorator.decorate {
      // Empty JSON object as the request body
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      JsonBuilderContext(node, factory, objectMapper)
      // callNotNull gives the lambda both the response JSON and the call context, and
      // parseFeatureFlagSettings turns them into the non-null list this method returns.
      service.callNotNull("FeatureFlags", "featureFlagSettings", JsonObjectWrapper(node), true) { it, ctx -> it.parseFeatureFlagSettings(ctx) }
    }
  }

  override suspend fun hasClientFeature(featureName: String): Boolean {
    return decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "featureName", featureName, node)
      // The only request field is featureName, and the whole response is read as a single JSON
      // value and converted to Boolean.
      service.callNotNull("FeatureFlags", "hasClientFeature", wrapper, true) { it, _ -> it.asValue().asBoolean() }
    }
  }

  override suspend fun myFeatureFlags(): List<FeatureFlagSetting> {
    return decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      JsonBuilderContext(node, factory, objectMapper)
      service.callNotNull("FeatureFlags", "myFeatureFlags", JsonObjectWrapper(node), true) { it, ctx -> it.parseMyFeatureFlags(ctx) }
    }
  }

  override suspend fun updateFlagSettings(
    flagName: String,
    enabledForEverybody: Boolean,
    selfEditable: Boolean,
    enabledForTeams: List<String>,
    enabledForProfiles: List<String>
  ): FeatureFlagSetting {
    return decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      val context = JsonBuilderContext(node, factory, objectMapper)
      context.putString("flagName", flagName)
      context.putBoolean(enabledForEverybody, "enabledForEverybody")
      val nodeFactory = context.factory
      // The teams array is attached under enabledForTeams before it is filled. An empty
      // enabledForTeams list still sends the key, holding an empty array.
      val teamsNode = CommonHelpers.newArrayNode(nodeFactory, nodeFactory)
      val objectNode = context.node
      objectNode.replace("enabledForTeams", teamsNode)
      val mapper = context.mapper
      val teamsContext = JsonArrayBuilderContext(teamsNode, nodeFactory, mapper)
      for (team in enabledForTeams) {
        teamsContext.addString(team)
      }
      // The profiles array is created and attached in one putArrayNode call instead of the
      // newArrayNode-plus-replace pair used for teams. It is then filled the same way, so an empty
      // list again sends an empty array.
      val profilesNode = CommonHelpers.putArrayNode(nodeFactory, objectNode, "enabledForProfiles")
      val profilesContext = JsonArrayBuilderContext(profilesNode, nodeFactory, mapper)
      for (profile in enabledForProfiles) {
        profilesContext.addString(profile)
      }
      // "selfEditable" is written last, then the finished node is wrapped as the request.
      context.putBoolean(selfEditable, "selfEditable")
      val wrapper = JsonObjectWrapper(node)
      service.callNotNull(
        "FeatureFlags", "updateFlagSettings",
        wrapper, true
      ) { it, ctx -> it.parseUpdatedFlagSetting(ctx) }
    }
  }

  override suspend fun updateMyFeatureFlag(flagName: String, enabled: Boolean) {
    decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      val context = JsonBuilderContext(node, factory, objectMapper)
      context.putString("flagName", flagName)
      context.putBoolean(enabled, "enabled")
      val wrapper = JsonObjectWrapper(node)
      // Uses call rather than callNotNull, with no parser, so any response is discarded and the
      // function returns Unit.
      service.call("FeatureFlags", "updateMyFeatureFlag", wrapper, true)
    }
  }

  /**
   * Builds no request of its own and delegates to hasFeatureFlagsSupport, so both return the same
   * answer for the same server state.
   */
  override suspend fun isEditable(): Boolean = hasFeatureFlagsSupport()

  override suspend fun hasFeatureFlagsSupport(): Boolean {
    return decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      JsonBuilderContext(node, factory, objectMapper)
      service.callNotNull("FeatureFlags", "hasFeatureFlagsSupport", JsonObjectWrapper(node), true) { it, _ -> it.asValue().asBoolean() }
    }
  }

  override suspend fun myEnabledFeatureFlagNames(): List<String> {
    return decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      JsonBuilderContext(node, factory, objectMapper)
      // Only the JSON is passed to parseStringList; the call context is ignored here.
      service.callNotNull("FeatureFlags", "myEnabledFeatureFlagNames", JsonObjectWrapper(node), true) { it, _ -> parseStringList(it) }
    }
  }

  override suspend fun flagsUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit> {
    return decorator.decorate {
      val factory = CommonHelpers.newNodeFactory(Unit, 0)
      val node = ObjectNode(factory)
      JsonBuilderContext(node, factory, objectMapper)
      val wrapper = JsonObjectWrapper(node)
      // The key joins the method path with service.nextId(). For example, if nextId returns 7, the
      // key is "FeatureFlags::flagsUpdated/7", so each subscription gets its own id.
      val id = FluxId<Unit>("FeatureFlags::flagsUpdated/${service.nextId()}")
      // The channel is opened before the subscribe call below. Its parser ignores the event
      // payload and yields Unit with a fresh call context for every event.
      val channel = id.openFluxChannel(service, lifetime) {
        val ctx = service.createCallContext()
        val it = it.json
        
        ParseResult(Unit, ctx, null)
      }

      // Goes to the "flux/FeatureFlags" path with false in place of the true used elsewhere.
      // PacketMeta carries id.fluxId, which links this request to the channel opened above.
      service.call(
        "flux/FeatureFlags", "flagsUpdated", wrapper, false,
        PacketMeta(id.fluxId, 1))
      // Binding happens after the call, and the open channel is then returned to the caller.
      id.bindFluxLifetime(service, lifetime)
      channel
    }
  }
}
