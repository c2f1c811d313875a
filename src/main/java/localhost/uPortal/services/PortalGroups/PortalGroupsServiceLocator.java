/*
 * Builds client proxies for the PortalGroups remote interface on top of an Axis client service.
 * Every stub is a PortalGroupsSoapBindingStub tied to this locator and named after the port name
 * held in a mutable field. The no-argument getPortalGroups parses the fixed endpoint address and
 * hands it to the URL overload. The two getPort methods route a request by interface or by port
 * name onto the same stub construction.
 */
package localhost.uPortal.services.PortalGroups;

public class PortalGroupsServiceLocator extends org.apache.axis.client.Service implements PortalGroupsService {

    public PortalGroupsServiceLocator() {
    }

    // Use to get a proxy class for PortalGroups
    private final String PortalGroups_address = "http://localhost:8080/uPortal/services/PortalGroups";

    public String getPortalGroupsAddress() {
        return PortalGroups_address;
    }

    // The WSDD service name defaults to the port name.
    private String PortalGroupsWSDDServiceName = "PortalGroups";

    public String getPortalGroupsWSDDServiceName() {
        return PortalGroupsWSDDServiceName;
    }

    public void setPortalGroupsWSDDServiceName(String name) {
        PortalGroupsWSDDServiceName = name;
    }

    public PortalGroups getPortalGroups() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(PortalGroups_address);
        }
        catch (java.net.MalformedURLException e) {
            // The address is a constant, so this path is reached only if that literal cannot be
            // parsed as a URL.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getPortalGroups(endpoint);
    }

    public PortalGroups getPortalGroups(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // If stub construction raises an AxisFault, this method returns null rather than
            // throwing, so callers must check for null.
            PortalGroupsSoapBindingStub _stub = new PortalGroupsSoapBindingStub(portAddress, this);
            // The port name is read when each stub is built, so a call to
            // setPortalGroupsWSDDServiceName affects only stubs created after it.
            _stub.setPortName(getPortalGroupsWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom accepts PortalGroups itself and any of its supertypes; for example,
            // both PortalGroups.class and java.rmi.Remote.class get a stub here.
            if (localhost.uPortal.services.PortalGroups.PortalGroups.class.isAssignableFrom(serviceEndpointInterface)) {
                PortalGroupsSoapBindingStub _stub = new PortalGroupsSoapBindingStub(new java.net.URL(PortalGroups_address), this);
                _stub.setPortName(getPortalGroupsWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Unlike the URL overload of getPortalGroups, any failure while building the stub,
            // including an AxisFault, is rethrown as a ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a "PortalGroups" name in any namespace takes the
        // default-address path, and that path can return null.
        if ("PortalGroups".equals(inputPortName)) {
            return getPortalGroups();
        }
        else  {
            // For any other port name, the stub is resolved by interface and then renamed to the
            // given QName. The cast requires the returned object to be an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://localhost:8080/uPortal/services/PortalGroups", "PortalGroupsService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built on first use and holds a single QName "PortalGroups" with no namespace.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("PortalGroups"));
        }
        return ports.iterator();
    }

}
