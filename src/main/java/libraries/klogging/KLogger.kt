package libraries.klogging

/**
 * Logger that forwards every call to [delegate].
 */
@Suppress("unused")
class KLogger(val delegate: JVMLogger) : BaseLogger by delegate {

}
