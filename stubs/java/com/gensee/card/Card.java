/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): an answer card pushed by the room. */
package com.gensee.card;

public class Card {
}
