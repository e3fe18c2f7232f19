package circlet.client.api.dashboard
