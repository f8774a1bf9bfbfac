/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a broadcast message of the room. */
package com.gensee.entity;

public class BroadCastMsg {
}
