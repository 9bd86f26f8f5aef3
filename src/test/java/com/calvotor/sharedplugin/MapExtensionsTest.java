/*
 * Checks that MapExtensions.getOrDefault gives the default only when the key is absent from the
 * map.
 */
package com.calvotor.sharedplugin;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MapExtensionsTest {

    @Test
    public void defaultOnlyForAMissingKey() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("present", "value");
        map.put("null", null);

        assertEquals("value", MapExtensions.getOrDefault(map, "present", "default"));
        assertEquals("default", MapExtensions.getOrDefault(map, "missing", "default"));
        // A key mapped to null still counts as present, so null comes back instead of the default.
        assertNull(MapExtensions.getOrDefault(map, "null", "default"));
    }
}
