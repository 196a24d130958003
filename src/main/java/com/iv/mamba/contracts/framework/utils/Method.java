/*
 * Declares three method constants: POST, GET and PUT.
 */
package com.iv.mamba.contracts.framework.utils;

public enum Method {
    POST,
    GET,
    PUT
}
