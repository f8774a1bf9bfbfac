/* Stand-in for the youth banner 1.x image loader (com.youth.banner.loader is not in the served banner 2.2.3): the type a banner image loader extends. Written from this app's calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows path, whatever form the banner was given it in, in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
