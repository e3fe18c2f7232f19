/*
 * Declares an API interface that adds no members of its own to Api.
 */
package circlet.client.api

import circlet.platform.api.Api

public interface ImportSources : Api
