/*
 * Checked error whose message App.displayError shows to the user.
 */
package com.lorsaro.tsdb.error;

public class TsdbException extends Exception {

    public TsdbException(String message) {
        super(message);
    }
    
}
