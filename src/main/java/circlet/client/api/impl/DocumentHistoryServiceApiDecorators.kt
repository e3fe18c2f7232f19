/*
 * Declares an empty decorator collection for the DocumentHistoryService API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object DocumentHistoryServiceApiDecorators: ApiDecoratorCollection() {
}
