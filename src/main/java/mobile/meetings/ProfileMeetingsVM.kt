/*
 * A mobile view model whose companion logger is shared by the refresh and scheduling actions.
 */
package mobile.meetings

import circlet.vm.AsyncClientVM
import libraries.klogging.KLogging
import mobile.MobileVMBase

class ProfileMeetingsVM protected constructor(
) : MobileVMBase(null!!, null!!), AsyncClientVM {
    companion object : KLogging()
}
