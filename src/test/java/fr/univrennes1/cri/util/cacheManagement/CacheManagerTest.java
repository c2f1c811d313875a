package fr.univrennes1.cri.util.cacheManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.slide.store.uPortal.CachedGroupName;
import org.junit.Test;

public class CacheManagerTest {

    @Test
    public void aLiveEntryComesBackUntilAPutUnderTheSameIdentifierReplacesIt() {
        CacheManager.putCache(new CachedGroupName("local.7", "First", 10));
        assertEquals("First", ((CachedGroupName) CacheManager.getCache("local.7")).getGroupName());
        CacheManager.putCache(new CachedGroupName("local.7", "Second", 10));
        assertEquals("Second", ((CachedGroupName) CacheManager.getCache("local.7")).getGroupName());
        assertNull(CacheManager.getCache("local.8"));
    }

    @Test
    public void anEntryPastItsEndOfLifeComesBackNull() {
        CacheManager.putCache(new CachedGroupName("local.9", "Expired", -5));
        assertNull(CacheManager.getCache("local.9"));
    }
}
