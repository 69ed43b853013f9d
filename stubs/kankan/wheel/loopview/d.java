// Stand-in for the LoopView wheel picker's item-selected listener, named d as its callers name it
// (no registry serves the kankan.wheel LoopView library). Written from its callers.
package kankan.wheel.loopview;

import android.view.View;

public interface d {

    /** The wheel came to rest on the item at index. */
    void a(int index, View view);
}
