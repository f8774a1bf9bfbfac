/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a publish/record state of the room. */
package com.gensee.routine;

public class State {
}
