/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a medal/praise event. */
package com.gensee.entity;

public class MedalPraiseResult {
}
