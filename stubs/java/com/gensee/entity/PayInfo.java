/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a payment prompt. */
package com.gensee.entity;

public class PayInfo {
}
