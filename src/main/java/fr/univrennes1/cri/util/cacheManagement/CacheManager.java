/*
 * Keeps Cacheable objects in one static Hashtable shared by every CacheManager instance. The
 * static putCache and getCache therefore work even when no instance was built, but then expired
 * entries are dropped only when getCache meets them. Each constructor adds its own sweeping daemon
 * thread, which does not keep the JVM alive.
 */
package fr.univrennes1.cri.util.cacheManagement;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * One cache shared by the whole application, keyed by the identifier of each
 * Cacheable. Each CacheManager starts a daemon thread that removes the
 * expired entries every sleepingTime milliseconds.
 */
public class CacheManager {

    private static Hashtable cacheHashtable = new Hashtable();

    private long sleepingTime;

    public CacheManager(long sleepingTime) {
        this.sleepingTime = sleepingTime;
        Thread cleaningThread = new Thread("CacheManager cleaning thread") {
            public void run() {
                try {
                    while (true) {
                        // A sleepingTime of zero loops without pause. A negative one makes sleep
                        // throw IllegalArgumentException, which is not caught, so the thread ends.
                        Thread.sleep(CacheManager.this.sleepingTime);
                        removeExpiredEntries();
                    }
                } catch (InterruptedException e) {
                    // the thread ends
                }
            }
        };
        cleaningThread.setDaemon(true);
        cleaningThread.start();
    }

    // store the object, or replace the one under the same identifier
    public static void putCache(Cacheable object) {
        cacheHashtable.put(object.getIdentifier(), object);
    }

    // return the object stored under the identifier, or null if there is none or it is expired
    public static Cacheable getCache(Object identifier) {
        Cacheable object = (Cacheable) cacheHashtable.get(identifier);
        if (object == null) {
            return null;
        }
        if (object.isExpired()) {
            // The two-argument remove drops the entry only if it is still this object, so a put
            // made by another thread since the get is kept.
            cacheHashtable.remove(identifier, object);
            return null;
        }
        return object;
    }

    private static void removeExpiredEntries() {
        // Iterating a Hashtable view is not atomic. Holding the table's own lock, which its
        // methods also take, blocks puts and gets during the sweep, so the iterator never meets a
        // concurrent change.
        synchronized (cacheHashtable) {
            Iterator iterator = cacheHashtable.values().iterator();
            while (iterator.hasNext()) {
                if (((Cacheable) iterator.next()).isExpired()) {
                    iterator.remove();
                }
            }
        }
    }
}
