/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a vote or questionnaire. */
package com.gensee.vote;

public class VoteGroup {
}
