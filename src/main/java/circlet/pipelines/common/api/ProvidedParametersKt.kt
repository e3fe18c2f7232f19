package circlet.pipelines.common.api
