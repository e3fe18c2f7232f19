/*
 * Opens a live subscription to the issue statuses used in a project and returns it together with
 * the first values. It builds a JSON body with a "project" object and derives a fresh flux id from
 * the service counter. It then opens the channel under that id before it issues the call, so the
 * channel exists before the call is made. The call is tagged with the same id, and its reply is
 * parsed by parseUsedStatuses. The subscription is bound to the lifetime last.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

public suspend fun IssuesProxyIssueStatusesUsedInProjectLiveResult1(proxy1: IssuesProxy, lifetime1: LifetimeSource, project1: ProjectIdentifier?): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> {
            val factory = JsonNodeFactory(false)
            val json1 = ObjectNode(factory)
            // The "project" object is always written, left empty when no project is given
            val projectContext = JsonBuilderContext(json1, factory, defaultJsonConfig).field("project")
            val projectNode = ObjectNode(projectContext.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.config)
            if (project1 != null) {
                serializeProjectIdentifier(project1, projectBuilder, proxy1.service.serializationRegistry)
            }
            projectContext.valueSetter.invoke(projectNode)
            val wrapper1 = JsonObjectWrapper(json1)
            // The id is the endpoint name plus nextId(), so repeated calls get ids such as ".../7"
            // and then ".../8", and no two calls share one.
            val f1 = FluxId<Array<Ref<IssueStatus>>>("Issues::issueStatusesUsedInProjectLive/${proxy1.service.nextId()}")
            val ch1 = openFluxChannel(f1, proxy1.service, lifetime1, IssuesProxyIssueStatusesUsedInProjectLiveChannel(proxy1))
            // The call carries the flux id in PacketMeta. Its non-null parsed reply becomes the
            // initial array paired with the channel.
            val r1 = proxy1.service.callNotNull("flux/Issues", "issueStatusesUsedInProjectLive", wrapper1, false,
                PacketMeta(f1.fluxId, 1), ::parseUsedStatuses)
            // Ties the flux subscription to the lifetime once the initial values have arrived
            bindFluxLifetime(f1, proxy1.service, lifetime1)
            // The caller gets both the open channel and the initial values it was seeded with.
            return InitializedChannel(ch1, r1)
        }
