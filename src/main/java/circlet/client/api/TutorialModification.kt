/*
 * Serializable sealed set of tutorial changes, either completing or skipping, each naming the
 * tutorial.
 */
package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TutorialModification {
    data class Complete(val tutorial: Tutorial) : TutorialModification()
    data class Skip(val tutorial: Tutorial) : TutorialModification()
}
