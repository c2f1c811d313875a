/*
 * Contract for CacheManager entries: getIdentifier gives the Hashtable key, which must not be
 * null, and isExpired decides removal.
 */
package fr.univrennes1.cri.util.cacheManagement;

/**
 * An object that can be kept by the CacheManager under its identifier
 * until it is expired.
 */
public interface Cacheable {

    //return true if the object is out of life date.
    public boolean isExpired();

    public Object getIdentifier();
}
