/*
 * Starts Slide with the cache on and reads a group's children and displayname. It then stops the
 * service and expects the same answers again.
 */
package org.apache.slide.store.uPortal;

import static org.apache.slide.store.uPortal.SlideRoles.children;
import static org.apache.slide.store.uPortal.SlideRoles.list;
import static org.apache.slide.store.uPortal.SlideRoles.property;
import static org.apache.slide.store.uPortal.SlideRoles.user;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** With uportal.store.cache.disableCache false, what was read once is answered without the service. */
public class UPortalRolesStoreCacheTest {

    @Test
    public void aNodeAGroupNameAndTheGroupsOfAUserOnceReadAreAnsweredFromTheCache() throws Exception {
        SlideRoles.start(false);
        String staff = "/roles/local.0/local.1";
        String aliceHref = "<D:href xmlns:D='DAV:'>/users/alice</D:href>";
        assertEquals(list(staff + "/local.2"), children(user("alice"), staff));
        assertEquals("Staff", property(user("alice"), staff, "displayname"));
        // After this nothing answers at the service URL, so every value below must come from the
        // cache.
        SlideRoles.stopStandIn();
        assertEquals(list(staff + "/local.2"), children(user("alice"), staff));
        assertEquals("Staff", property(user("alice"), staff, "displayname"));
        // group-member-set is first asked for only now, yet it still comes back, so alice's groups
        // were kept from the reads before the stop.
        assertEquals(aliceHref, property(user("alice"), staff, "group-member-set"));
    }
}
