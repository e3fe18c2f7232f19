package circlet.platform.metrics.product
