/*
 * Event block taking a StartTutorial event and a MetricsEventBuilder; it ignores both arguments
 * and sets no columns on the builder.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class StartTutorialEventBlock : Function2<TutorialEvents.StartTutorial, MetricsEventBuilder, Unit> {
  override fun invoke(event: TutorialEvents.StartTutorial, builder: MetricsEventBuilder): Unit {
    // Always fails with a NullPointerException.
    throw NullPointerException()
  }
}
