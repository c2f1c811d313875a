/*
 * Starts Slide once for the class with the cache on, over the group tree in stubs/groups.txt.
 * Through Slide's helpers it checks the nodes, properties, membership and revisions the store
 * gives.
 */
package org.apache.slide.store.uPortal;

import static org.apache.slide.store.uPortal.SlideRoles.children;
import static org.apache.slide.store.uPortal.SlideRoles.isMember;
import static org.apache.slide.store.uPortal.SlideRoles.list;
import static org.apache.slide.store.uPortal.SlideRoles.property;
import static org.apache.slide.store.uPortal.SlideRoles.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.apache.slide.authenticate.CredentialsToken;
import org.apache.slide.common.SlideToken;
import org.apache.slide.common.SlideTokenImpl;
import org.apache.slide.content.Content;
import org.apache.slide.content.NodeRevisionDescriptors;
import org.junit.BeforeClass;
import org.junit.Test;

/** The store's jobs through Slide, with Domain.xml as shipped. */
public class UPortalRolesStoreTest {

    /**
     * Role uris nest group keys along the tree: local.0 is the root, local.1 and local.3 hang
     * under it, and local.2 hangs under local.1.
     */
    private static final String EVERYONE = "/roles/local.0";
    private static final String STAFF = "/roles/local.0/local.1";
    private static final String LIBRARY = "/roles/local.0/local.1/local.2";
    private static final String STUDENTS = "/roles/local.0/local.3";

    @BeforeClass
    public static void startSlide() throws Exception {
        SlideRoles.start(false);
    }

    @Test
    public void theRoleTreeListsTheRootGroupThenNestedGroupsByKey() throws Exception {
        // Children come back as full uris: /roles holds only the root group, and a leaf such as
        // LIBRARY holds none.
        assertEquals(list(EVERYONE), children(user("alice"), "/roles"));
        assertEquals(list(STAFF, STUDENTS), children(user("alice"), EVERYONE));
        assertEquals(list(), children(user("alice"), LIBRARY));
    }

    @Test
    public void namesAndResourceTypesComeFromThePortal() throws Exception {
        assertEquals("Staff", property(user("alice"), STAFF, "displayname"));
        // A node that is not a group gets its last segment as displayname, and so does a key the
        // portal does not know, like unknown.9.
        assertEquals("roles", property(user("alice"), "/roles", "displayname"));
        assertEquals("unknown.9", property(user("alice"), "/roles/local.0/unknown.9", "displayname"));
        // /roles is only a collection, while a group is a collection and also a principal.
        assertEquals("<collection/>", property(user("alice"), "/roles", "resourcetype"));
        assertEquals("<collection/><principal/>", property(user("alice"), STAFF, "resourcetype"));
    }

    @Test
    public void aUserIsMemberOfItsGroupsAndOfTheGroupsAboveThem() throws Exception {
        String aliceHref = "<D:href xmlns:D='DAV:'>/users/alice</D:href>";
        for (String uri : new String[] {EVERYONE, STAFF, LIBRARY}) {
            // alice is a member of local.2. The set also names her at each group above it, and
            // isMember agrees at each.
            assertEquals(uri, aliceHref, property(user("alice"), uri, "group-member-set"));
            assertTrue(uri, isMember(user("alice"), uri));
        }
        for (String uri : new String[] {"/roles", STUDENTS}) {
            // Nodes outside her path have no group-member-set at all: null, not an empty string.
            assertNull(uri, property(user("alice"), uri, "group-member-set"));
            assertFalse(uri, isMember(user("alice"), uri));
        }
        // bob is named at STUDENTS, so he is a member of EVERYONE above it but not of STAFF, a
        // sibling branch.
        assertTrue(isMember(user("bob"), EVERYONE));
        assertFalse(isMember(user("bob"), STAFF));
    }

    @Test
    public void twoUsersReadingAtOnceEachGetTheirOwnMembership() throws Exception {
        final String bobHref = "<D:href xmlns:D='DAV:'>/users/bob</D:href>";
        final List wrong = Collections.synchronizedList(new ArrayList());
        // bob and alice ask for the same node from two threads. Any answer that belongs to the
        // other user, and any exception, goes into a synchronized list that is checked for
        // emptiness after join.
        Thread bob = new Thread() {
            public void run() {
                for (int i = 0; i < 200; i++) {
                    try {
                        Object set = property(user("bob"), STUDENTS, "group-member-set");
                        if (!bobHref.equals(set)) {
                            wrong.add("bob: " + set);
                        }
                    } catch (Exception e) {
                        wrong.add("bob: " + e);
                    }
                }
            }
        };
        bob.start();
        for (int i = 0; i < 200; i++) {
            Object set = property(user("alice"), STUDENTS, "group-member-set");
            // alice is not in STUDENTS, so anything but null means she got bob's answer.
            if (set != null) {
                wrong.add("alice: " + set);
            }
        }
        bob.join();
        assertEquals(list(), wrong);
    }

    @Test
    public void aUserOfNoGroupAndATokenWithoutPrincipalAreMemberOfNothing() throws Exception {
        // A user named in no group gets no member set and no membership.
        assertNull(property(user("guest"), EVERYONE, "group-member-set"));
        assertFalse(isMember(user("guest"), EVERYONE));
        // a credentials string gives Slide a user but leaves the store without a principal
        assertNull(property(new SlideTokenImpl(new CredentialsToken("alice")), EVERYONE, "group-member-set"));
    }

    @Test
    public void theCacheParametersMayBeLeftOutAndThenTheCacheIsOn() throws Exception {
        // Built directly with only the web service URL set, the store falls back to disableCache
        // false and objectNodeMinutesToLive 1.
        UPortalRolesStore store = new UPortalRolesStore();
        Hashtable parameters = new Hashtable();
        parameters.put(UPortalRolesStore.PARAM_UPORTAL_WEBSERVICE_URL, "http://localhost/axis/services/PortalGroups");
        store.setParameters(parameters);
        assertFalse(store.disableCache);
        assertEquals(1, store.objectNodeMinutesToLive);
    }

    @Test
    public void aGroupIsReadOnlyWithOneEmptyRevisionAndNoLocks() throws Exception {
        SlideToken guest = user("guest");
        SlideRoles.namespace.begin();
        try {
            Content content = SlideRoles.namespace.getContentHelper();
            NodeRevisionDescriptors revisions = content.retrieve(guest, STAFF);
            // Each group has exactly one revision, 1.0, on the single branch main, with empty
            // content and no locks.
            assertEquals("1.0", revisions.getLatestRevision().toString());
            assertEquals(list("main"), Collections.list(revisions.enumerateBranchNames()));
            // retrieve with the descriptors and their descriptor gives the revision's content,
            // here zero bytes.
            assertEquals(0, content.retrieve(guest, revisions, content.retrieve(guest, revisions)).getContent().length);
            assertFalse(SlideRoles.namespace.getLockHelper().enumerateLocks(guest, STAFF).hasMoreElements());
        } finally {
            SlideRoles.namespace.commit();
        }
    }
}
