package com.norretix.upcloud.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The envelope of a paged reply: Code, Message and one page of rows in Data, plus Total (the
 * totals over the whole range, TCNT and TAMT) and After (the cursor to send for the next page).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePaging<D, T> {
    /**
     * An Integer, so a missing Code stays null rather than 0.
     */
    @JsonProperty("Code")
    private Integer retCode;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
    private D data;

    /**
     * Covers the whole range, not just this page, so adding up the pages' rows should match it
     * rather than be added to it.
     */
    @JsonProperty("Total")
    private T total;

    /**
     * Opaque to the app: passed back as it is to ask for the next page.
     */
    @JsonProperty("After")
    private String after;

    public Integer getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public D getData() {
        return data;
    }

    public T getTotal() {
        return total;
    }

    public String getAfter() {
        return after;
    }
}
