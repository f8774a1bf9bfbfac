/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a quick-answer round. */
package com.gensee.routine;

public class GSResponderInfo {
}
