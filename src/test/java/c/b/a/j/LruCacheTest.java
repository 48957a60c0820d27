/*
 * Drives LruCache through a subclass that sizes each string by its length and records every key
 * passed to onItemEvicted. It then checks the eviction order, the rejection of an item as large as
 * the limit, and the size accounting when a key is replaced.
 */
package c.b.a.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LruCacheTest {

    /** Counts each string by its length, and records what is evicted or rejected. */
    static class Sized extends LruCache<String, String> {
        final List<String> dropped = new ArrayList<>();

        Sized(int limit) {
            super(limit);
        }

        @Override
        public int getSize(String item) {
            return item.length();
        }

        @Override
        public void onItemEvicted(String key, String value) {
            dropped.add(key);
        }
    }

    @Test
    public void evictsTheLeastRecentlyUsedPastTheLimit() {
        Sized cache = new Sized(3);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        // Reading through the map itself moves "a" to the tail, because the map is access-ordered,
        // which leaves "b" as the oldest entry.
        cache.cache.get("a");
        // The total goes from 3 to 4 against a limit of 3, so one eviction, of "b", brings it back
        // to 3.
        cache.put("d", "4");
        assertEquals(Arrays.asList("b"), cache.dropped);
        assertEquals(Arrays.asList("c", "a", "d"), new ArrayList<>(cache.cache.keySet()));
        assertEquals(3, cache.currentSize);
    }

    @Test
    public void rejectsAnItemAsLargeAsTheLimit() {
        Sized cache = new Sized(3);
        // Its length of 3 equals the limit of 3, so put refuses it, reports it as dropped and
        // returns null.
        assertNull(cache.put("big", "123"));
        assertEquals(Arrays.asList("big"), cache.dropped);
        assertEquals(0, cache.cache.size());
        assertEquals(0, cache.currentSize);
    }

    @Test
    public void replacingAKeyKeepsTheSizeRight() {
        Sized cache = new Sized(5);
        cache.put("a", "xx");
        assertEquals("xx", cache.put("a", "yyy"));
        assertEquals(3, cache.currentSize);
        assertEquals("yyy", cache.cache.get("a"));
    }
}
