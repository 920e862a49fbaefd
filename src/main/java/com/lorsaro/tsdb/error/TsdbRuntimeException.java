/*
 * Unchecked counterpart of TsdbException, carrying only a message.
 */
package com.lorsaro.tsdb.error;

public class TsdbRuntimeException extends RuntimeException {

    public TsdbRuntimeException(String message) {
        super(message);
    }
    
}
