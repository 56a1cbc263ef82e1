package com.norretix.upcloud.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The login reply: Code (0 on success, -8 wrong user id or password, -1 unknown company), Message,
 * and Data with the employee and the stores the user may see. Data may be absent on a refusal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Login {
    /**
     * A primitive int, so a reply without Code reads as 0, the same value as success.
     */
    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    /**
     * Null when the reply carries no Data, as on a refusal. Check getCode before reading it.
     */
    @JsonProperty("Data")
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints Data and, through it, each Store with their own toString.
        return "Login{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The logged-in employee and the stores of the company that the employee may see.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        @JsonProperty("EMP_CODE")
        private String empCode;

        @JsonProperty("EMP_NAME")
        private String empName;

        /**
         * Null when the reply has no STORE array, since Jackson leaves an absent property unset.
         */
        @JsonProperty("STORE")
        private List<Store> store;

        public String getEmpCode() {
            return empCode;
        }

        public String getEmpName() {
            return empName;
        }

        public List<Store> getStore() {
            return store;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "empCode='" + empCode + '\'' +
                    ", empName='" + empName + '\'' +
                    ", store=" + store +
                    '}';
        }
    }
}
