/*
 * Declares an API interface that so far exposes no calls.
 */
package circlet.platform.api.services

import circlet.platform.api.Api

@Suppress("SpellCheckingInspection")

public interface RefServiceExperimental : Api
