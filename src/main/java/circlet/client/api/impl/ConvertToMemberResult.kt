/*
 * Builds and sends the convertToMember request, the guest-free counterpart of
 * ConvertToGuestResult. After the Convert flag check, invoke writes the "profile" object, filled
 * only when profile is non-null, and a "dryrun" boolean. It then calls
 * "Profiles"/"convertToMember" and returns the DryRunResult parsed by ConvertToMemberResultLambda.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.Profiles
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ConvertToMemberResult(private val proxy: ProfilesProxy, private val dryRun: Boolean, private val profile: ProfileIdentifier?) : suspend () -> DryRunResult {
    override suspend operator fun invoke(): DryRunResult {
        requireApiFlag(Profiles.Flags.Convert, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val profileContext = context.field("profile")
        val profileFactory = profileContext.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
        profile?.let { serializeProfileIdentifier(it, profileBuilder, proxy.service.serializationRegistry) }
        profileContext.sink.invoke(profileNode)
        // addBooleanFieldAndWrap takes the value, the context, the key and the root, and returns
        // the request wrapper. It replaces the separate putBoolean and JsonObjectWrapper steps
        // used in ConvertToGuestResult.
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(dryRun, context, "dryrun", node)
        return proxy.service.call("Profiles", "convertToMember", wrapper, true, null, ConvertToMemberResultLambda())
    }
}
