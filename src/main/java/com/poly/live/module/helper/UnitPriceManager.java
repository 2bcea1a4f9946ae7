/*
 * A process-wide cache of per-user UnitPrice entries, created lazily through getInstance.
 * setUnitPrices replaces the whole cache from a list keyed by uid, and getUnitPrice falls back to
 * one shared default with a video chat price of 60 when a uid is not cached.
 */
package com.poly.live.module.helper;

import com.poly.live.data.model.chat.UnitPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnitPriceManager {
    private static UnitPriceManager instance;
    private Map<String, UnitPrice> unitPriceMap = new HashMap<>();
    public UnitPrice defaultUnitPrice;

    private AtomicBoolean busy = new AtomicBoolean(false);

    public static UnitPriceManager getInstance() {
        // Double-checked creation: the second null check inside the lock stops two racing callers
        // from each building an instance.
        if (instance == null) {
            synchronized (UnitPriceManager.class) {
                if (instance == null) {
                    instance = new UnitPriceManager();
                }
            }
        }
        return instance;
    }

    public AtomicBoolean getBusy() {
        return busy;
    }

    public void setUnitPrices(List<UnitPrice> unitPrices) {
        // A null list leaves the existing cache untouched. An empty list clears it.
        if (unitPrices == null) {
            return;
        }
        unitPriceMap.clear();
        for (UnitPrice unitPrice : unitPrices) {
            // If two entries share a uid, the later one in the list wins.
            unitPriceMap.put(unitPrice.getUid(), unitPrice);
        }
    }

    public UnitPrice getUnitPrice(String uid) {
        UnitPrice unitPrice = unitPriceMap.get(uid);
        if (unitPrice != null) {
            return unitPrice;
        }
        if (defaultUnitPrice == null) {
            defaultUnitPrice = new UnitPrice();
            defaultUnitPrice.setVideoChatPrice(60);
        }
        // The fallback is one shared object whose uid is overwritten on each miss, so a reference
        // returned earlier will show the uid of the most recent miss.
        defaultUnitPrice.uid = uid;
        return defaultUnitPrice;
    }
}
