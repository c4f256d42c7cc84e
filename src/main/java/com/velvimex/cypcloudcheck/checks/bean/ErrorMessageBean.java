/*
 * Wraps a single error text, which is null until setErrorMessage is called and is returned
 * unchanged.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Error body of a failed request.
 */
public class ErrorMessageBean {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
