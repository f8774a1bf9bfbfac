/* Stand-in for the Aria download library fork (not served as the app calls it): turns the variant
 * entry of a master m3u8 playlist into the URL of that variant's playlist. */
package com.arialyy.aria.core.processor;

public interface IBandWidthUrlConverter {
    String convert(String m3u8Url, String bandWidthUrl);
}
