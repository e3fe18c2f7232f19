package circlet.common.dashboard
