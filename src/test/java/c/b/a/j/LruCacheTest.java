package c.b.a.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LruCacheTest {

    /** Counts each string by its length, and records what is evicted or rejected. */
    static class Sized extends e<String, String> {
        final List<String> dropped = new ArrayList<>();

        Sized(int limit) {
            super(limit);
        }

        @Override
        public int a(String item) {
            return item.length();
        }

        @Override
        public void a(String key, String value) {
            dropped.add(key);
        }
    }

    @Test
    public void evictsTheLeastRecentlyUsedPastTheLimit() {
        Sized cache = new Sized(3);
        cache.b("a", "1");
        cache.b("b", "2");
        cache.b("c", "3");
        cache.a.get("a");
        cache.b("d", "4");
        assertEquals(Arrays.asList("b"), cache.dropped);
        assertEquals(Arrays.asList("c", "a", "d"), new ArrayList<>(cache.a.keySet()));
        assertEquals(3, cache.c);
    }

    @Test
    public void rejectsAnItemAsLargeAsTheLimit() {
        Sized cache = new Sized(3);
        assertNull(cache.b("big", "123"));
        assertEquals(Arrays.asList("big"), cache.dropped);
        assertEquals(0, cache.a.size());
        assertEquals(0, cache.c);
    }

    @Test
    public void replacingAKeyKeepsTheSizeRight() {
        Sized cache = new Sized(5);
        cache.b("a", "xx");
        assertEquals("xx", cache.b("a", "yyy"));
        assertEquals(3, cache.c);
        assertEquals("yyy", cache.a.get("a"));
    }
}
