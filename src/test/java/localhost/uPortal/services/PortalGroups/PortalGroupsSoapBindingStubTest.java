/*
 * Runs the client proxy against a real HTTP server from PortalGroupsStandIn, so every call makes a
 * SOAP round trip. The server is started once for the class on a free port and stopped afterwards.
 * The expected keys, names and members all come from stubs/groups.txt.
 */
package localhost.uPortal.services.PortalGroups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.PortalGroupsStandIn;

public class PortalGroupsSoapBindingStubTest {

    private static SimpleAxisServer server;
    private static URL url;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the operating system choose a free port; the URL is then built from the port
        // actually bound.
        server = PortalGroupsStandIn.start(0, new File("stubs/groups.txt"));
        url = new URL("http://localhost:" + server.getServerSocket().getLocalPort() + "/axis/services/PortalGroups");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    private static Vector path(String... keys) {
        return new Vector(Arrays.asList(keys));
    }

    @Test
    public void operationsAnswerFromTheDataFile() throws Exception {
        PortalGroups portalGroups = new PortalGroupsServiceLocator().getPortalGroups(url);
        assertEquals("local.0", portalGroups.getRoot());
        assertEquals("Library", portalGroups.getGroupName("local.2"));
        assertNull(portalGroups.getGroupName("unknown"));
        // Nested groups come back as a Vector of keys. A leaf or an unknown key gives an empty
        // Vector rather than null.
        assertEquals(path("local.1", "local.3"), portalGroups.getNestedGroupsOfGroup("local.0"));
        assertEquals(path(), portalGroups.getNestedGroupsOfGroup("local.2"));
        assertEquals(path(), portalGroups.getNestedGroupsOfGroup("unknown"));
        // Each group naming the user gives one key path from the root down, so alice gives a
        // single path ending at local.2.
        assertEquals(new Vector(Arrays.asList(path("local.0", "local.1", "local.2"))), portalGroups.getGroupsOfUser("alice"));
        assertEquals(new Vector(), portalGroups.getGroupsOfUser("nobody"));
        // One path per group, in the order of the data file.
        assertArrayEquals(new Object[] {path("local.0"), path("local.0", "local.1"), path("local.0", "local.1", "local.2"),
            path("local.0", "local.3")}, portalGroups.getGroupsHierarchy());
    }

    @Test
    public void getPortGivesAWorkingStubForThePortalGroupsInterfaceOnly() throws Exception {
        PortalGroupsServiceLocator locator = new PortalGroupsServiceLocator();
        // Getting a port by interface alone gives the port name PortalGroups; asking with a QName
        // keeps that name.
        PortalGroupsSoapBindingStub byInterface = (PortalGroupsSoapBindingStub) locator.getPort(PortalGroups.class);
        assertEquals(new QName("PortalGroups"), byInterface.getPortName());
        PortalGroupsSoapBindingStub byName = (PortalGroupsSoapBindingStub) locator.getPort(new QName("OtherPort"), PortalGroups.class);
        assertEquals(new QName("OtherPort"), byName.getPortName());
        // Setting ENDPOINT_ADDRESS_PROPERTY points this stub at the server before it is called.
        byName._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, url.toString());
        assertEquals("Staff", byName.getGroupName("local.1"));
        try {
            locator.getPort(Runnable.class);
            fail("no port for another interface");
        }
        catch (ServiceException expected) {
        }
    }

    @Test(expected = RemoteException.class)
    public void aCallWhereNothingListensThrowsRemoteException() throws Exception {
        // Binding and closing port 0 yields a port where nothing listens, unless something takes
        // it in between. The connection then fails, and Axis reports that as a RemoteException.
        ServerSocket socket = new ServerSocket(0);
        int freePort = socket.getLocalPort();
        socket.close();
        new PortalGroupsServiceLocator().getPortalGroups(new URL("http://localhost:" + freePort + "/axis/services/PortalGroups")).getRoot();
    }
}
