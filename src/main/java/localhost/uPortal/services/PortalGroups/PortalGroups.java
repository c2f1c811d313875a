/*
 * Remote interface for querying portal groups: the root group, a group's name, the group
 * hierarchy, a group's nested groups and the groups a user belongs to.
 */
package localhost.uPortal.services.PortalGroups;

public interface PortalGroups extends java.rmi.Remote {
    public String getRoot() throws java.rmi.RemoteException;
    public String getGroupName(String groupKey) throws java.rmi.RemoteException;
    /**
     * Each method may throw RemoteException when the remote call fails.
     */
    public Object[] getGroupsHierarchy() throws java.rmi.RemoteException;
    public java.util.Vector getNestedGroupsOfGroup(String groupKey) throws java.rmi.RemoteException;
    public java.util.Vector getGroupsOfUser(String userName) throws java.rmi.RemoteException;
}
