/*
 * Describes how a sprint launches: scheduled for a time with notification and auto-start flags,
 * manual, or immediate with notify and skip-validation flags.
 */
package circlet.planning

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class SprintLaunch {
   @ApiSerializable
   class Scheduled(launchTime: KotlinXDateTimeImpl, val sendNotifications: Boolean, val autoStart: Boolean) : SprintLaunch() {

      /**
       * Exposes the Impl argument under the KotlinXDateTime type.
       */
      val launchTime: KotlinXDateTime = launchTime

   }

   @ApiSerializable
   object Manual : SprintLaunch()

   @ApiSerializable
   class Immediate(val notifyMembers: Boolean, val skipValidation: Boolean) : SprintLaunch()
}
