/*
 * Event block taking a CompleteTutorial event and a MetricsEventBuilder; it ignores both arguments
 * and sets no columns on the builder.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class CompleteTutorialEventBlock : Function2<TutorialEvents.CompleteTutorial, MetricsEventBuilder, Unit> {
  override fun invoke(event: TutorialEvents.CompleteTutorial, builder: MetricsEventBuilder): Unit {
    // Always fails with a NullPointerException.
    throw NullPointerException()
  }
}
