/*
 * Memberless singleton decorator collection whose decorate wraps planning-modification calls.
 */
package circlet.planning.api.impl

import circlet.platform.client.ApiDecoratorCollection

object PlanningModificationServiceApiDecorators : ApiDecoratorCollection()
