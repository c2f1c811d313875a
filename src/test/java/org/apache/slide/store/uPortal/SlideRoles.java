/*
 * All helpers share the static namespace set by start, so start must run before any of them. Every
 * read opens its own transaction on the namespace and commits it in finally, even when the read
 * throws. Each result is computed inside its transaction and returned after the commit.
 */
package org.apache.slide.store.uPortal;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.slide.authenticate.CredentialsToken;
import org.apache.slide.authenticate.SecurityToken;
import org.apache.slide.common.Domain;
import org.apache.slide.common.NamespaceAccessToken;
import org.apache.slide.common.SlideToken;
import org.apache.slide.common.SlideTokenImpl;
import org.apache.slide.content.Content;
import org.apache.slide.content.NodeProperty;
import org.apache.slide.content.NodeRevisionDescriptor;
import org.apache.slide.security.Security;
import org.apache.slide.structure.SubjectNode;

import standin.PortalGroupsStandIn;

/**
 * Joins the store as RolesExample does: the stand-in PortalGroups service on a free port, and
 * Slide's Domain from the shipped Domain.xml pointed at it. Domain is one per JVM, so each test
 * class starts it once.
 */
class SlideRoles {

    static NamespaceAccessToken namespace;
    /**
     * Kept so stopStandIn can shut the server down, letting a test check what is answered once the
     * service is gone.
     */
    private static SimpleAxisServer standIn;

    static void start(boolean disableCache) throws Exception {
        standIn = PortalGroupsStandIn.start(0, new File("stubs/groups.txt"));
        int port = standIn.getServerSocket().getLocalPort();
        // Rewrites the text of Domain.xml in memory. The service URL moves from port 8080 to the
        // bound port, and the word after the first disableCache"> becomes the argument; for
        // start(true), disableCache">false turns into disableCache">true.
        String domain = new String(Files.readAllBytes(new File("Domain.xml").toPath()), "UTF-8")
            .replace("http://localhost:8080/", "http://localhost:" + port + "/")
            .replaceFirst("(disableCache\">)\\w+", "$1" + disableCache);
        // Domain is initialised from the rewritten bytes, so Domain.xml itself is never changed.
        Domain.init(new ByteArrayInputStream(domain.getBytes("UTF-8")));
        namespace = Domain.accessNamespace(new SecurityToken(new Object()), Domain.getDefaultNamespace());
    }

    static void stopStandIn() {
        standIn.stop();
    }

    // a token of a connected user, built from a Principal as a front end does
    static SlideToken user(final String name) {
        return new SlideTokenImpl(new CredentialsToken(new Principal() {
            public String getName() {
                return name;
            }
        }));
    }

    static List children(SlideToken token, String uri) throws Exception {
        namespace.begin();
        try {
            // Collections.list copies the children into an ArrayList while the transaction is
            // still open.
            return Collections.list(namespace.getStructureHelper().retrieve(token, uri).enumerateChildren());
        } finally {
            namespace.commit();
        }
    }

    static NodeRevisionDescriptor descriptor(SlideToken token, String uri) throws Exception {
        namespace.begin();
        try {
            Content content = namespace.getContentHelper();
            // The inner retrieve gives the node's revision descriptors, the outer one a single
            // descriptor from them.
            return content.retrieve(token, content.retrieve(token, uri));
        } finally {
            namespace.commit();
        }
    }

    static Object property(SlideToken token, String uri, String name) throws Exception {
        NodeProperty property = descriptor(token, uri).getProperty(name);
        // Gives null when the descriptor has no such property; otherwise its raw value, e.g. the
        // string Staff.
        return property == null ? null : property.getValue();
    }

    static boolean isMember(SlideToken token, String uri) throws Exception {
        namespace.begin();
        try {
            Security security = namespace.getSecurityHelper();
            SubjectNode role = (SubjectNode) namespace.getStructureHelper().retrieve(token, uri);
            // Matches the principal of the token against the role node at uri; the cast needs uri
            // to name a SubjectNode.
            return security.matchPrincipal(token, (SubjectNode) security.getPrincipal(token), role);
        } finally {
            namespace.commit();
        }
    }

    /**
     * A raw ArrayList, so assertEquals can compare it with the lists from children; List.equals
     * compares elements in order, whatever the List class.
     */
    static List list(String... items) {
        List result = new ArrayList();
        Collections.addAll(result, items);
        return result;
    }
}
