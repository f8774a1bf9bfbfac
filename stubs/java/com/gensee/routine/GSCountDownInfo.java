/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a room countdown. */
package com.gensee.routine;

public class GSCountDownInfo {
}
