package circlet.client.api.impl

import runtime.batch.Batch

// The request is handed to the proxy's decorator, which runs it.
internal suspend fun ProjectsProxy.membersByAvailabilityBody(): Batch<*> {
    // Every filter is null, so each object field is sent empty and type gets no value.
    return apiDecorator.decorate { membersByAvailabilityResult(null, null, null, null) }
}
