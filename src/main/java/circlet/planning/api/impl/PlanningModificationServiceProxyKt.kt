/*
 * Wraps an ApiService in a proxy that sends planning modifications through it.
 */
@file:JvmName("PlanningModificationServiceProxyKt")

package circlet.planning.api.impl

import circlet.planning.PlanningModificationService
import circlet.platform.client.ApiService

/**
 * Every call builds a new proxy, whose init registers the API again.
 */
fun ApiService.toPlanningModificationService(): PlanningModificationService =
    PlanningModificationServiceProxy(this, PlanningModificationServiceApiDecorators)
