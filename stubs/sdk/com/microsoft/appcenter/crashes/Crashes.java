// Stand-in for App Center's com.microsoft.appcenter.crashes.Crashes: the crash reporting service,
// named when App Center starts. Nothing is reported from this machine.
package com.microsoft.appcenter.crashes;

/**
 * Empty here, while App Center's Crashes offers static methods such as generateTestCrash.
 */
public class Crashes {
}
