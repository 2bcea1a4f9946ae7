// Stand-in for Adjust 4.x's com.adjust.sdk.LogLevel.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * No Android log priorities are attached, unlike Adjust's enum.
     */
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
