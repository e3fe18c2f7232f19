package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * A single shared collection, handed to every proxy that asTodo creates.
 */
public object TodoApiDecorators : ApiDecoratorCollection()
