// Stand-in for the com.wzp viewpager library (no registry serves it): how a banner page loads its
// picture from a URL into its ImageView (the app passes its own image loader). Written from its
// callers.
package com.wzp.viewpager;

import android.widget.ImageView;

public interface BannerImageLoader {

    void loadImage(ImageView imageView, String path);
}
