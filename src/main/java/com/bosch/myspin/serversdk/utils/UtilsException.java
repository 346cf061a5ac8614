package com.bosch.myspin.serversdk.utils;

/**
 * Checked exception of the utils package
 */
public final class UtilsException extends Exception {
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4119178306978407747L;
}
