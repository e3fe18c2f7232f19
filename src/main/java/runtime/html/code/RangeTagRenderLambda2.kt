/*
 * Implements Function1 over MarkupTagBuilder, so it can be passed wherever a one-argument builder
 * callback returning Unit is expected.
 */
package runtime.html.code

import runtime.html.MarkupTagBuilder

public class RangeTagRenderLambda2 : Function1<MarkupTagBuilder, Unit> {

  override operator fun invoke(builder: MarkupTagBuilder): Unit {
    throw NullPointerException()
  }
}
