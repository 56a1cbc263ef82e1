package com.norretix.upcloud.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One store the logged-in user may see, as listed in the login reply's STORE array. The screens
 * also make a synthetic "all stores" entry with code "9999" through the no-arg constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Store {
    @JsonProperty("STORE_CODE")
    private String storeCode;

    @JsonProperty("STORE_NAME")
    private String storeName;

    /** Decimal places of the store's currency, used for every amount shown. */
    @JsonProperty("CURRENCY_DIGITS")
    private int currencyDigits;

    /**
     * Serves both Jackson and the synthetic "all stores" entry. That entry gets its code and name
     * through the setters, and it keeps currencyDigits 0 because there is no setter for it.
     */
    public Store() {
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * 0 for whole amounts, 2 for amounts like "3.50". A reply without CURRENCY_DIGITS gives 0.
     */
    public int getCurrencyDigits() {
        return currencyDigits;
    }

    @Override
    public String toString() {
        return "Store{" +
                "storeCode='" + storeCode + '\'' +
                ", storeName='" + storeName + '\'' +
                ", currencyDigits=" + currencyDigits +
                '}';
    }
}
