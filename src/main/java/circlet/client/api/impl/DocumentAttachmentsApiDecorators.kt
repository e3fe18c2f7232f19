/*
 * Declares an empty decorator collection for the DocumentAttachments API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object DocumentAttachmentsApiDecorators: ApiDecoratorCollection() {
}
