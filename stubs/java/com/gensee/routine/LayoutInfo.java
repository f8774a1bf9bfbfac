/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): the room layout. */
package com.gensee.routine;

public class LayoutInfo {
}
