/*
 * Holds key-value pairs up to a total size of maxSize, where each value's size comes from getSize,
 * and drops the least recently used pairs once a put pushes the total past that limit. put adds
 * the new value's size to currentSize and subtracts the size of the value it replaced, then calls
 * trimToSize, which removes entries from the head of the access-ordered map. Both eviction and
 * rejection go through onItemEvicted, so subclasses override getSize and onItemEvicted as a pair.
 * currentSize stays right only while the map is changed through put and trimToSize.
 */
package c.b.a.j;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded map that evicts the least recently used entries once the total size exceeds the limit.
 */
public class LruCache<T,Y> {
    /**
     * Kept in access order (third argument true), so iteration always starts at the least recently
     * used entry.
     */
    public final LinkedHashMap<T,Y> cache;
    /**
     * Running total of item sizes currently held; each item counts as 1 unless getSize(Y) is
     * overridden.
     */
    public int currentSize=0;
    /**
     * Changing this field does not trim on its own: a new limit takes effect at the next put, or
     * when trimToSize is called.
     */
    public int maxSize;
    public LruCache(int maxSize){
        // 100 is only the starting capacity, and the map grows past it as needed; the bound is
        // kept by currentSize, not by the map.
        cache = new LinkedHashMap<T, Y>(100, 0.75f, true);
        this.maxSize =maxSize;
    }

    // Evicts least recently used entries until the total size is at most the given limit
    public void trimToSize(int size) {
        // Example with the default size of 1 and maxSize 3: a fourth put makes currentSize 4, so
        // one pass removes the head and leaves 3.
        while (currentSize > size) {
            // The head of the access-ordered map is the least recently used entry.
            final Map.Entry<T, Y> toEvict = cache.entrySet().iterator().next();
            Y value = toEvict.getValue();
            // Subtracts the size computed now, so getSize must give the same number for a value as
            // it gave when the value was added, or currentSize drifts.
            currentSize -= getSize(value);
            T key = toEvict.getKey();
            cache.remove(key);

            // Runs after removal, so the evicted entry is no longer in the map when the callback
            // sees it.
            onItemEvicted(key,value);
        }
    }

    // Stores an entry and returns the value it replaced; items as large as the limit are rejected
    public Y put(T key, Y value){
        Y result;
        // Because the check is >=, an item exactly at the limit is refused too: with maxSize 3 and
        // sizes by length, "123" is rejected. A key already in the map keeps its old value in that
        // case, and null is returned.
        if (getSize(value)>=maxSize){
            onItemEvicted(key,value);
            return null;
        }else {
            // LinkedHashMap.put returns the previous value, or null when there was none.
            result = cache.put(key, value);
            if (value!=null){
                currentSize+=getSize(value);
            }
            // Example of replacing "xx" with "yyy" under sizes by length: the total goes from 2 to
            // 5, then back down to 3.
            if (result!=null){
                currentSize -= getSize(result);
            }
        }
        // Trims to the limit after the put, which may have grown the total past it.
        trimToSize(maxSize);
        // The new entry itself is never trimmed away, because it sits at the tail and its size is
        // below maxSize.
        return result;
    }
    // Called when an entry is evicted or rejected
    public void onItemEvicted(T key,Y value){}
    // Size of a single item
    public int getSize(Y item){
        // With this default every entry counts as 1, so maxSize acts as an entry count.
        return 1;
    }
}
