/*
 * Receives the video list a MediaScanTask collected once the scan finishes.
 */
package com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils;

import java.util.List;

public interface MediaScanCallback {
    void onVideosFound(List<MediaBean> mediaBeanList);
}
