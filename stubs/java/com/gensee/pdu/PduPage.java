/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a page of a shared document. */
package com.gensee.pdu;

public class PduPage {
}
