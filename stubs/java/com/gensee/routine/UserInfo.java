/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a member of the room. */
package com.gensee.routine;

public class UserInfo {
}
