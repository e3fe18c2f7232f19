/*
 * Proxy for TwoFactorAuthentications in which each method defines its call's request inside a
 * suspend lambda stored in result. The request is a root object whose "profile" field holds an
 * empty object, plus the method's own fields. The lambda requires profile to be null and throws
 * NullPointerException otherwise; it adds code only when one is given, after checking the
 * RequireCodeOnDisablingOrDeleting2FA flag. Calls with a result go through
 * ApiService.callWithResult with a null first argument and a parse lambda, and the others use
 * service.call.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.client.api.auth.twoFA.TwoFactorAuthentications
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.objectMapper

/**
 * Holds the ApiService used by the calls built in each method.
 */
class TwoFactorAuthenticationsProxy(val service: ApiService) : TwoFactorAuthentications {
    /**
     * The lambda's request carries profile as an empty object and code as an integer, and both are
     * always present.
     */
    override suspend fun confirmTotp(code: Int, profile: ProfileIdentifier?) {
        val result = suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // field("profile") gives the sub-context, and the empty ObjectNode built next is what
            // sink attaches under that key, so profile always goes out as {}.
            val profileValue = context.field("profile")
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a non-null profile is not supported
            if (profile != null) throw NullPointerException()
            profileValue.sink(profileNode)
            // code is written after profile; putInt takes the value before the key.
            context.putInt(code, "code")
            service.call("TwoFactorAuthentications", "confirmTotp", JsonObjectWrapper(node), true)
        }
        // the request above is never sent
        throw NullPointerException()
    }

    /**
     * The lambda asks for the requirement list, which parseRequirements reads from the reply using
     * the call context.
     */
    override suspend fun getTwoFactorAuthenticationRequirements(
        profile: ProfileIdentifier?,
    ): List<TwoFactorAuthenticationRequirement> {
        val result = suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val profileValue = JsonBuilderContext(node, factory, objectMapper).field("profile")
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a non-null profile is not supported
            if (profile != null) throw NullPointerException()
            profileValue.sink(profileNode)
            // callWithResult is reached through the ApiService name with null as its first
            // argument, not through the service field.
            ApiService.callWithResult(
                null,
                "TwoFactorAuthentications",
                "getTwoFactorAuthenticationRequirements",
                JsonObjectWrapper(node),
                true
            ) { element, callContext -> parseRequirements(element, callContext) }
        }
        // the request above is never sent
        throw NullPointerException()
    }

    /**
     * The status reply is read as text and mapped with TwoFactorAuthenticationStatus.valueOf, so
     * the text must match a constant name exactly: a constant named Foo matches only "Foo". Any
     * other text makes valueOf throw IllegalArgumentException.
     */
    override suspend fun getTwoFactorAuthenticationStatus(profile: ProfileIdentifier?): TwoFactorAuthenticationStatus {
        val result = suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val profileValue = JsonBuilderContext(node, factory, objectMapper).field("profile")
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a non-null profile is not supported
            if (profile != null) throw NullPointerException()
            profileValue.sink(profileNode)
            ApiService.callWithResult(
                null,
                "TwoFactorAuthentications",
                "getTwoFactorAuthenticationStatus",
                JsonObjectWrapper(node),
                true
            ) { element, _ -> TwoFactorAuthenticationStatus.valueOf(asText2(element as JsonValue)) }
        }
        // the request above is never sent
        throw NullPointerException()
    }

    /**
     * code is optional here; when it is null, neither the flag check nor the code field happens,
     * and only profile stays in the request.
     */
    override suspend fun removeTotp(code: Int?, profile: ProfileIdentifier?) {
        val result = suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val profileValue = context.field("profile")
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a non-null profile is not supported
            if (profile != null) throw NullPointerException()
            profileValue.sink(profileNode)
            // The flag is checked before code is written, so a code is never added without that
            // check.
            if (code != null) {
                requireApiFlag(TwoFactorAuthentications.Flags.RequireCodeOnDisablingOrDeleting2FA, service)
                context.putInt(code, "code")
            }
            service.call("TwoFactorAuthentications", "removeTotp", JsonObjectWrapper(node), true)
        }
        // the request above is never sent
        throw NullPointerException()
    }

    /**
     * The lambda's request holds only profile, and parseSecret turns the reply into the secret.
     */
    override suspend fun setUpTotp(profile: ProfileIdentifier?): TwoFactorAuthenticationSecret {
        val result = suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val profileValue = JsonBuilderContext(node, factory, objectMapper).field("profile")
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a non-null profile is not supported
            if (profile != null) throw NullPointerException()
            profileValue.sink(profileNode)
            ApiService.callWithResult(
                null,
                "TwoFactorAuthentications",
                "setUpTotp",
                JsonObjectWrapper(node),
                true
            ) { element, callContext -> parseSecret(element, callContext) }
        }
        // the request above is never sent
        throw NullPointerException()
    }

    /**
     * enabled is always written, and code follows the same flag-gated rule as in removeTotp.
     */
    override suspend fun updateTotp(enabled: Boolean, code: Int?, profile: ProfileIdentifier?) {
        val result = suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val profileValue = context.field("profile")
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a non-null profile is not supported
            if (profile != null) throw NullPointerException()
            profileValue.sink(profileNode)
            context.putBoolean(enabled, "enabled")
            if (code != null) {
                requireApiFlag(TwoFactorAuthentications.Flags.RequireCodeOnDisablingOrDeleting2FA, service)
                context.putInt(code, "code")
            }
            service.call("TwoFactorAuthentications", "updateTotp", JsonObjectWrapper(node), true)
        }
        // the request above is never sent
        throw NullPointerException()
    }
}
