/*
 * Compile-time flag for debug behaviour, set to false here.
 */
package com.melvetix.model;

public interface Debug {
    boolean ENABLE = false;
}
