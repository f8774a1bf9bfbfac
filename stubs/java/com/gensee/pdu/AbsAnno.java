/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): an annotation on a document page. */
package com.gensee.pdu;

public class AbsAnno {
}
