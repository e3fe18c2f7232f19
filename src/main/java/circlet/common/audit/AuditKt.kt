package circlet.common.audit
