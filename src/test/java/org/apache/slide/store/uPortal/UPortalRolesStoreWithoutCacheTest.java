/*
 * Starts Slide with the cache off, reads once, then stops the service and checks what the store
 * answers once the service cannot be reached.
 */
package org.apache.slide.store.uPortal;

import static org.apache.slide.store.uPortal.SlideRoles.children;
import static org.apache.slide.store.uPortal.SlideRoles.list;
import static org.apache.slide.store.uPortal.SlideRoles.property;
import static org.apache.slide.store.uPortal.SlideRoles.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** With uportal.store.cache.disableCache true, each read reaches the PortalGroups service. */
public class UPortalRolesStoreWithoutCacheTest {

    @Test
    public void eachReadReachesTheService() throws Exception {
        SlideRoles.start(true);
        String staff = "/roles/local.0/local.1";
        assertEquals(list(staff + "/local.2"), children(user("alice"), staff));
        assertEquals("Staff", property(user("alice"), staff, "displayname"));
        SlideRoles.stopStandIn();
        // With nothing cached, a failed call shows as no children, an empty displayname and no
        // member set, not as an exception.
        assertEquals(list(), children(user("alice"), staff));
        assertEquals("", property(user("alice"), staff, "displayname"));
        assertNull(property(user("alice"), staff, "group-member-set"));
    }
}
