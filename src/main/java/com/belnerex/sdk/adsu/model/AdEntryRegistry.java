/*
 * Turns the ad entries of a settings response into AdData2 records keyed by zone, held in a static
 * map, so entries converted through one instance are seen by getEntry on every other instance.
 */
package com.belnerex.sdk.adsu.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdEntryRegistry {
    private static Map<String, AdData2> uAdMap = new HashMap<>();

    public void convertUAdEntry(List<SettingResponse2.SettingData2.AdEntry2> uAdEntries){
        for (SettingResponse2.SettingData2.AdEntry2 item: uAdEntries){
            AdData2 entry = new AdData2();
            entry.setType(item.getType());
            entry.setCode(item.getCode());
            // Only the exact string "ON" marks an entry live; "on", null or any other value gives
            // false.
            entry.setLive(TextUtils.equals(item.getLive(), "ON"));

            uAdMap.put(item.getZone(), entry);
        }
    }

    public AdData2 getEntry(String zone){
        return uAdMap.get(zone);
    }
}
