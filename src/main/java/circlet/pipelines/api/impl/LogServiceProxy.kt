/*
 * Implements LogService with an empty body, visible only inside this module.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.LogService

internal class LogServiceProxy : LogService {

}
