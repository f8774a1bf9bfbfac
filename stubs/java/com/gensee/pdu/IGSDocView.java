/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): a document view. */
package com.gensee.pdu;

public interface IGSDocView {
}
