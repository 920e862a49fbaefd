/*
 * Starts the app: builds shared state, restores the saved session, then shows the window.
 */
package com.lorsaro.tsdb;

public class Main {

    public static void main( String[] args ) {
        App.init();
        App.loadState();
        App.materialize();
        App.log.info("Application started");
    }
    
}
