package circlet.common.m2
