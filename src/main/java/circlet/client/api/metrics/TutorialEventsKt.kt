package circlet.client.api.metrics
