/*
 * Service contract that gives the PortalGroups endpoint address and a PortalGroups proxy for
 * either that address or a given URL.
 */
package localhost.uPortal.services.PortalGroups;

public interface PortalGroupsService extends javax.xml.rpc.Service {
    public String getPortalGroupsAddress();

    public PortalGroups getPortalGroups() throws javax.xml.rpc.ServiceException;

    public PortalGroups getPortalGroups(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
