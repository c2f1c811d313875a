/*
 * Uses CacheManager's static methods without building an instance, so no sweeping thread runs and
 * expiry can only be seen through getCache.
 */
package fr.univrennes1.cri.util.cacheManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.slide.store.uPortal.CachedGroupName;
import org.apache.slide.store.uPortal.UPortalRolesStore;
import org.junit.Test;

public class CacheManagerTest {

    // group names are cached under their key after this prefix
    private static final String GROUP = UPortalRolesStore.CACHE_DESCRIPTOR_PREFIX;

    @Test
    public void aLiveEntryComesBackUntilAPutUnderTheSameIdentifierReplacesIt() {
        CacheManager.putCache(new CachedGroupName("local.7", "First", 10));
        assertEquals("First", ((CachedGroupName) CacheManager.getCache(GROUP + "local.7")).getGroupName());
        CacheManager.putCache(new CachedGroupName("local.7", "Second", 10));
        assertEquals("Second", ((CachedGroupName) CacheManager.getCache(GROUP + "local.7")).getGroupName());
        // This key is never put, so the lookup gives null. The table is static, so each test keeps
        // to its own keys.
        assertNull(CacheManager.getCache(GROUP + "local.8"));
    }

    @Test
    public void anEntryPastItsEndOfLifeComesBackNull() {
        // A negative third argument makes the entry expired from the start, and getCache also
        // removes it.
        CacheManager.putCache(new CachedGroupName("local.9", "Expired", -5));
        assertNull(CacheManager.getCache(GROUP + "local.9"));
    }
}
