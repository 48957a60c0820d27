package c.b.a.j;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded map that evicts the least recently used entries once the total size exceeds the limit.
 */
public class e<T,Y> {
    /**
     * Kept in access order (third argument true), so iteration always starts at the least recently
     * used entry.
     */
    public final LinkedHashMap<T,Y> a;
    /**
     * Running total of item sizes currently held; each item counts as 1 unless a(Y) is overridden.
     */
    public int c=0;
    public int b;
    public e(int b){
        a = new LinkedHashMap<T, Y>(100, 0.75f, true);
        this.b =b;
    }

    // Evicts least recently used entries until the total size is at most the given limit
    public void a(int i) {
        while (c > i) {
            // The head of the access-ordered map is the least recently used entry.
            final Map.Entry<T, Y> toEvict = a.entrySet().iterator().next();
            Y value = toEvict.getValue();
            c -= a(value);
            T key = toEvict.getKey();
            a.remove(key);

            // Runs after removal, so the evicted entry is no longer in the map when the callback
            // sees it.
            a(key,value);
        }
    }

    // Stores an entry and returns the value it replaced; items as large as the limit are rejected
    public Y b(T key, Y value){
        Y result;
        if (a(value)>=b){
            a(key,value);
            return null;
        }else {
            result = a.put(key, value);
            if (value!=null){
                c+=a(value);
            }
            if (result!=null){
                c -= a(result);
            }
        }
        // Trims to the limit after the put, which may have grown the total past it.
        a(b);
        return result;
    }
    // Called when an entry is evicted or rejected
    public void a(T key,Y value){}
    // Size of a single item
    public int a(Y item){
        return 1;
    }
}
