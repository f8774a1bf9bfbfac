/*
 * Maps primitive int keys to object values in a chained hash table, where the key itself is the
 * hash. A key lands in bucket (key & 0x7FFFFFFF) % table.length; put, get, containsKey and remove
 * all walk that bucket's linked chain and compare the stored hash. put grows the table through
 * rehash when count has reached threshold, and count is kept by put, remove and clear. Only clear
 * is synchronized.
 */
package com.nd.enaea.android.edu.study.commune.view.util.String;

/**
 * Hashtable keyed by primitive ints; the key itself serves as the hash.
 */
class IntKeyHashtable {
    /**
     * Number of live entries: put raises it only for a new key, remove lowers it, and clear sets
     * it to zero.
     */
    private transient int    count;
    private final   float    loadFactor;
    /**
     * Each slot holds the head of a singly linked chain of entries that share that bucket index.
     */
    private transient HashEntry[] table;
    /**
     * Entry count at which the next new key triggers rehash, equal to capacity * loadFactor
     * truncated; the default 20 * 0.75 gives 15.
     */
    private int threshold;

    public IntKeyHashtable() {
        this(20, 0.75F);
    }

    public IntKeyHashtable(int initialCapacity) {
        this(initialCapacity, 0.75F);
    }

    public IntKeyHashtable(int initialCapacity, float loadFactor) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
        } else if (loadFactor <= 0.0F) {
            throw new IllegalArgumentException("Illegal Load: " + loadFactor);
        } else {
            // A zero capacity is raised to 1 so the modulo in every lookup never divides by zero.
            if (initialCapacity == 0) {
                initialCapacity = 1;
            }

            this.loadFactor = loadFactor;
            this.table = new HashEntry[initialCapacity];
            this.threshold = (int) ((float) initialCapacity * loadFactor);
        }
    }

    public synchronized void clear() {
        HashEntry tab[] = table;
        // Only the slots are emptied; the table keeps its current length and threshold.
        for (int i = tab.length; --i >= 0;)
            tab[i] = null;
        count = 0;
    }

    public boolean containsValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }

        HashEntry tab[] = table;
        for (int i = tab.length ; i-- > 0 ;) {
            for (HashEntry e = tab[i] ; e != null ; e = e.next) {
                // Every bucket is scanned and compared with equals, so the cost grows with
                // capacity plus size; a null value throws before any scan.
                if (value.equals(e.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsKey(int key) {
        HashEntry tab[] = table;
        int       hash  = key;
        // Masking the sign bit keeps the index non-negative for negative keys: key -1 gives
        // 2147483647 % 20 = 7.
        int       index = (hash & 0x7FFFFFFF) % tab.length;
        for (HashEntry e = tab[index] ; e != null ; e = e.next) {
            // Comparing the hash alone is enough because the hash is the key.
            if ((e.hash == hash)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(Object value) {
        return containsValue(value);
    }


    public Object get(int key) {
        HashEntry tab[] = table;
        int       hash  = key;
        int       index = (hash & 0x7FFFFFFF) % tab.length;
        for (HashEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) ) {
                return e.value;
            }
        }
        return null;
    }


    public boolean isEmpty() {
        return (count == 0);
    }

    public Object put(int key, Object value) {
        HashEntry tab[]   = table;
        int       hash    = key;
        int       index   = (hash & 0x7FFFFFFF) % tab.length;
        HashEntry entry = tab[index];
        while (entry != null) {
            // For an existing key, the value is replaced in place and the old value is returned;
            // count is unchanged and no resize happens.
            if ((entry.hash == hash)) {
                Object old = entry.value;
                entry.value = value;
                return old;
            }
            entry = entry.next;
        }

        // The check runs before inserting, so with capacity 20 the 16th new key (count 15) grows
        // the table to 41 with threshold 30.
        if (count >= threshold) {
            rehash();

            // rehash replaced the table, so the bucket index must be recomputed against the new
            // length.
            tab = table;
            index = (hash & 0x7FFFFFFF) % tab.length;
        }

        // A new entry is pushed onto the head of its chain.
        tab[index] = new HashEntry(hash, key, value, tab[index]);
        count++;
        return null;
    }

    protected void rehash() {
        int       oldCapacity = table.length;
        HashEntry oldMap[]     = table;

        // The new capacity is 2n+1, which keeps it odd: 20 becomes 41, then 83.
        int         newCapacity = oldCapacity * 2 + 1;
        HashEntry[] newMap      = new HashEntry[newCapacity];

        threshold = (int)((float)newCapacity * loadFactor);
        table = newMap;

        for (int i = oldCapacity ; i-- > 0 ;) {
            for (HashEntry old =  oldMap[i] ; old != null ; ) {
                HashEntry e = old;
                // Save the successor before e.next is overwritten by relinking into the new table.
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }
        }
    }

    public Object remove(int key) {
        HashEntry tab[] = table;
        int       hash  = key;
        int       index = (hash & 0x7FFFFFFF) % tab.length;
        HashEntry e     = tab[index];
        // prev trails e so the match can be unlinked from the middle of a chain or from the bucket
        // head.
        for(HashEntry prev = null ; e != null ; prev = e, e = e.next) {
            if ((e.hash == hash)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                count--;
                Object oldValue = e.value;
                // The removed entry's value is cleared after being read for the return.
                e.value = null;
                return oldValue;
            }
        }
        return null;
    }

    public int size() {
        return count;
    }


    /**
     * Chain node; hash and key always hold the same int here.
     */
    private static class HashEntry {
        final int      hash;
        final int      key;
        Object                value;
        HashEntry next;

        protected HashEntry(int hash, int key, Object value, HashEntry next) {
            this.hash = hash;
            this.key = key;
            this.value = value;
            this.next = next;
        }

    }
}
