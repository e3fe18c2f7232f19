/*
 * An empty generic class whose type parameter is bounded by PublicationDetails, holding no state.
 */
package circlet.draft

import circlet.client.api.PublicationDetails

class DraftPublicationExtension<TImpl: PublicationDetails>
