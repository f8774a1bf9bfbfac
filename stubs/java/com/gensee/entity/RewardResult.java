/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a reward event. */
package com.gensee.entity;

public class RewardResult {
}
