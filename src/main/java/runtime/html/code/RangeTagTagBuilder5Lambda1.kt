/*
 * Implements Function1 over CssBuilder, so it can be passed wherever a one-argument CSS builder
 * callback returning Unit is expected.
 */
package runtime.html.code

import kotlinx.css.CssBuilder

public class RangeTagTagBuilder5Lambda1 : Function1<CssBuilder, Unit> {

  override operator fun invoke(builder: CssBuilder): Unit {
    throw NullPointerException()
  }
}
