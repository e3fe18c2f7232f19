/*
 * Declares a singleton ApiDecoratorCollection whose body adds no members.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object AutomationCreditsServiceApiDecorators : ApiDecoratorCollection() {

}
