/*
 * Sends the Settings.setOnboardingRequired request as a suspend block that can be resumed. In
 * state 0 it builds a JSON object with a "profile" sub-object and a "required" boolean, then hands
 * it to proxy.service.call. If that call suspends, it returns the suspension marker; otherwise it
 * finishes. When resumed in state 1, it only rethrows a failure and returns Unit. create copies
 * the captured arguments into a new instance, so each invoke starts from state 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class SettingsProxySetOnboardingRequiredResult(
    val proxy: SettingsProxy,
    val required: Boolean,
    val identifier: ProfileIdentifier?,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    /**
     * Resume state: 0 means the request is not yet sent and 1 means the service call is pending.
     * Any other value is rejected with IllegalStateException.
     */
    var label = 0

    /**
     * Builds a copy bound to the given continuation and starts it in state 0 with a successful
     * Unit result.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as SettingsProxySetOnboardingRequiredResult).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Reached on resume after the service call: a failed call is rethrown here, otherwise
            // the block ends with Unit.
            result.getOrThrow()
        } else {
            val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val profileContext = context.field("profile")
            val profileFactory = profileContext.factory
            val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
            val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
            // A null identifier still produces an empty "profile" object, because the node is sunk
            // below in either case.
            if (identifier != null) {
                serializeProfileIdentifier(identifier, profileBuilder, proxy.service.serializationRegistry)
            }
            profileContext.sink(profileNode)
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(required, context, "required", node)
            val service = proxy.service
            // Set before calling so that a later resume enters the label 1 branch instead of
            // building and sending the request again.
            label = 1
            if (service.call( "Settings", "setOnboardingRequired", wrapper, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        SettingsProxySetOnboardingRequiredResult(
            proxy,
            required,
            identifier,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
}
