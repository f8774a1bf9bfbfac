/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): room component start-up; only its callback is used. */
package com.gensee.net;

public class RtComp {
    public interface Callback {
        void onInited(String param);
    }
}
