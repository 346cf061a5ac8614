// Stand-in for com.chauthai.swipereveallayout (not served by any registry): keeps the open or
// closed state of recycled SwipeRevealLayout rows by item id, and with setOpenOnlyOne closes the
// other rows when one opens.
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled row drops the id it showed before.
        layoutsById.values().remove(layout);
        layoutsById.put(id, layout);
        layout.setStateListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener(opened -> onStateChanged(id, opened));
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    private void onStateChanged(String id, boolean opened) {
        if (!opened) {
            openIds.remove(id);
            return;
        }
        openIds.add(id);
        if (!openOnlyOne) {
            return;
        }
        for (Map.Entry<String, SwipeRevealLayout> entry : new HashMap<>(layoutsById).entrySet()) {
            if (!entry.getKey().equals(id) && openIds.contains(entry.getKey())) {
                entry.getValue().close(true);
            }
        }
        openIds.retainAll(Collections.singleton(id));
    }
}
