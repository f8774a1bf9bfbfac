/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): one reachable server of the service. */
package com.gensee.entity;

public class PingEntity {
}
