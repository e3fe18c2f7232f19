package circlet.m2.permissions
