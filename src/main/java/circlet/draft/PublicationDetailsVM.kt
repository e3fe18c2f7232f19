/*
 * A member-less interface for view models, typed by a PublicationDetails subtype T.
 */
package circlet.draft

import circlet.client.api.PublicationDetails

interface PublicationDetailsVM<T : PublicationDetails>
