/* Stand-in for the Sensors analytics SDK (not served): marks methods the SDK's build plugin instrumented; it has no effect. Written from this app's calls. */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
