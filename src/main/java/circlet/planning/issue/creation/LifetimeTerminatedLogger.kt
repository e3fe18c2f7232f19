/*
 * Callback that writes a "lifetime terminated" debug line each time it is invoked.
 */
package circlet.planning.issue.creation

class LifetimeTerminatedLogger : () -> Unit {

    override fun invoke() {
        IssueDraftsVMImpl.logger.debug("lifetime terminated")
    }

}
