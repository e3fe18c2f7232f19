/*
 * Runs a createPlanItem request through the proxy's decorator, leaving every argument at its
 * default, and casts the decorated result to Ref.
 */
package circlet.planning.api.impl

import circlet.platform.api.Ref

public suspend fun ChecklistsProxy.createPlanItem(): Ref<*> {
    val decorated = decorator.decorate { CreatePlanItemRequest(this@createPlanItem).invoke() }
    return decorated as Ref<*>
}
