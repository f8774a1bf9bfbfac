/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): information about the live session. */
package com.gensee.entity;

public class LiveInfo {
}
