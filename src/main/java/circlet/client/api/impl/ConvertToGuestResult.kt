/*
 * Builds and sends the convertToGuest request and returns the DryRunResult that
 * ConvertToGuestResultLambda parses from the reply. invoke writes the "profile" object, which
 * stays empty when profile is null, and the "dryrun" boolean. Only when guestType is non-null does
 * it also write a "guestType" object. It then calls "Profiles"/"convertToGuest" through
 * proxy.service. ProfilesProxy.convertToGuest builds one instance per call and passes it to its
 * decorator.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ConvertToGuestResult(private val proxy: ProfilesProxy, private val dryRun: Boolean, private val guestType: GuestType?, private val profile: ProfileIdentifier?) : suspend () -> DryRunResult {
    override suspend operator fun invoke(): DryRunResult {
        // The Convert flag is checked first, on every call, before any JSON is built.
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
        // The key is the lowercase "dryrun", while the argument is dryRun.
        context.putBoolean(dryRun, "dryrun")
        guestType?.let {
            // LightGuests is checked only when a guest type is given, so converting without one
            // never depends on that flag.
            requireApiFlag(Profiles.Flags.LightGuests, proxy.service)
            val guestTypeContext = context.field("guestType")
            val guestTypeFactory = guestTypeContext.factory
            val guestTypeNode = CommonHelpers.newObjectNode(guestTypeFactory, guestTypeFactory)
            val guestTypeBuilder = JsonBuilderContext(guestTypeNode, guestTypeFactory, guestTypeContext.mapper)
            serializeGuestType(it, guestTypeBuilder, proxy.service.serializationRegistry)
            guestTypeContext.sink.invoke(guestTypeNode)
        }
        val wrapper = JsonObjectWrapper(node)
        return proxy.service.call("Profiles", "convertToGuest", wrapper, true, null, ConvertToGuestResultLambda())
    }
}
