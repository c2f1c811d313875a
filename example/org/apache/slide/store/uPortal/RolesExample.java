/*
 * Opens Slide's default namespace from Domain.xml and makes every request through one SlideToken
 * whose principal name is args[0]. All reads run in a single transaction. The transaction is begun
 * on the namespace and committed in finally, so it is committed even when a uri fails. The user's
 * SubjectNode is resolved once, before the loop, and the membership test reuses it for every uri.
 */
package org.apache.slide.store.uPortal;

import java.security.Principal;
import java.util.Enumeration;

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
import org.apache.slide.structure.ObjectNode;
import org.apache.slide.structure.SubjectNode;

/**
 * Runs the roles store in Slide as a front end would: for the user named by the first argument,
 * prints the children, the displayname and the membership of each uri given after it.
 * Usage: RolesExample user uri...
 */
public class RolesExample {

    public static void main(final String[] args) throws Exception {
        Domain.init("Domain.xml");
        NamespaceAccessToken namespace = Domain.accessNamespace(new SecurityToken(new Object()), Domain.getDefaultNamespace());
        // getName reads args[0] each time it is called, so with no arguments it throws
        // ArrayIndexOutOfBoundsException when Slide first asks for the name.
        SlideToken token = new SlideTokenImpl(new CredentialsToken(new Principal() {
            public String getName() {
                return args[0];
            }
        }));
        Content content = namespace.getContentHelper();
        Security security = namespace.getSecurityHelper();

        namespace.begin();
        try {
            SubjectNode user = (SubjectNode) security.getPrincipal(token);
            for (int i = 1; i < args.length; i++) {
                ObjectNode node = namespace.getStructureHelper().retrieve(token, args[i]);
                System.out.println(args[i]);
                for (Enumeration children = node.enumerateChildren(); children.hasMoreElements();) {
                    System.out.println("  child: " + children.nextElement());
                }
                // The inner retrieve gives the NodeRevisionDescriptors of the uri; the outer one
                // picks a single NodeRevisionDescriptor from them, whose properties are read next.
                NodeRevisionDescriptor descriptor = content.retrieve(token, content.retrieve(token, args[i]));
                NodeProperty displayName = descriptor.getProperty("displayname");
                System.out.println("  displayname: " + (displayName == null ? null : displayName.getValue()));
                // The cast needs every uri to name a SubjectNode, such as a role. Any other node
                // throws ClassCastException and ends the run, though finally still commits.
                System.out.println("  member: " + security.matchPrincipal(token, user, (SubjectNode) node));
            }
        } finally {
            namespace.commit();
        }
    }
}
