package com.norretix.upcloud.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reply envelope {"Code":0,"Message":"","Data":...}; a non-zero Code means the request was
 * refused and Message says why.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response<T> {
    /**
     * An Integer, so a reply without Code leaves null here. Callers must test for null before
     * unboxing.
     */
    @JsonProperty("Code")
    private Integer retCode;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
    private T data;

    public Integer getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
