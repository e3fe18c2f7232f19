/*
 * Final Failure subtype with no detail; toString gives "IOFailure - {null}".
 */
package runtime.exceptions

class IOFailure : Failure()
