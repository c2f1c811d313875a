/*
 * Stand-in for the portal's PortalGroups SOAP service, which cannot be had here.
 * It serves the five PortalGroups operations over Axis's SimpleAxisServer at
 * http://localhost:<port>/axis/services/PortalGroups, each computed from a groups data file
 * (stubs/groups.txt: one group a line, "key;name;parent key;member;member...").
 *
 * Start: standin.PortalGroupsStandIn [port [data file]], by default 8080 and stubs/groups.txt.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class PortalGroupsStandIn {

    private static final String DEPLOYMENT =
        "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
        + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
        + "<service name='PortalGroups' provider='java:RPC'>"
        + "<namespace>http://localhost:8080/uPortal/services/PortalGroups</namespace>"
        + "<parameter name='className' value='standin.PortalGroupsStandIn'/>"
        + "<parameter name='allowedMethods' value='*'/>"
        + "</service></deployment>";

    // Each group as {key, name, parent key, members...}. Axis makes a new instance of this
    // class for each call, so the data read by start is kept here.
    private static List groups = new ArrayList();

    public static SimpleAxisServer start(int port, File dataFile) throws Exception {
        List read = new ArrayList();
        BufferedReader reader = new BufferedReader(new FileReader(dataFile));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0 && !line.startsWith("#")) {
                    read.add(line.split(";", -1));
                }
            }
        } finally {
            reader.close();
        }
        groups = read;

        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new XMLStringProvider(DEPLOYMENT));
        server.setServerSocket(new ServerSocket(port));
        server.start(true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/groups.txt");
        start(port, dataFile);
        // No string concatenation in this class: javac compiles it to invokedynamic, which the
        // bytecode reader of Axis 1.4 (looking for parameter names) cannot read.
        System.out.println("PortalGroups stand-in at http://localhost:".concat(String.valueOf(port)).concat("/axis/services/PortalGroups"));
        Thread.currentThread().join();
    }

    private static String[] findGroup(String key) {
        for (int i = 0; i < groups.size(); i++) {
            String[] group = (String[]) groups.get(i);
            if (group[0].equals(key)) {
                return group;
            }
        }
        return null;
    }

    // the keys from the root group down to the given group
    private static Vector keyPath(String[] group) {
        Vector path = new Vector();
        while (group != null) {
            path.add(0, group[0]);
            group = group[2].length() == 0 ? null : findGroup(group[2]);
        }
        return path;
    }

    public String getRoot() {
        for (int i = 0; i < groups.size(); i++) {
            String[] group = (String[]) groups.get(i);
            if (group[2].length() == 0) {
                return group[0];
            }
        }
        return null;
    }

    public String getGroupName(String groupKey) {
        String[] group = findGroup(groupKey);
        return group == null ? null : group[1];
    }

    public Object[] getGroupsHierarchy() {
        Object[] hierarchy = new Object[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            hierarchy[i] = keyPath((String[]) groups.get(i));
        }
        return hierarchy;
    }

    public Vector getNestedGroupsOfGroup(String groupKey) {
        Vector nested = new Vector();
        for (int i = 0; i < groups.size(); i++) {
            String[] group = (String[]) groups.get(i);
            if (group[2].length() > 0 && group[2].equals(groupKey)) {
                nested.add(group[0]);
            }
        }
        return nested;
    }

    public Vector getGroupsOfUser(String userName) {
        Vector groupsOfUser = new Vector();
        for (int i = 0; i < groups.size(); i++) {
            String[] group = (String[]) groups.get(i);
            if (Arrays.asList(group).subList(3, group.length).contains(userName)) {
                groupsOfUser.add(keyPath(group));
            }
        }
        return groupsOfUser;
    }
}
