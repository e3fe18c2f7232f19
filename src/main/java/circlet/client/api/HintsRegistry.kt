/*
 * Singleton IHintsRegistry that adds no members or overrides.
 */
package circlet.client.api

import circlet.platform.api.hints.IHintsRegistry

object HintsRegistry : IHintsRegistry
