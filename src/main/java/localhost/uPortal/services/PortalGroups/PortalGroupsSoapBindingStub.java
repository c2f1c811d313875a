/*
 * Client proxy for the five PortalGroups SOAP operations. The static block describes each
 * operation once in _operations. Each public method passes its index there and its arguments to
 * _invoke, which builds a fresh Call through createCall. That Call gets the endpoint, credentials,
 * timeout, port name and properties held by the Axis Stub superclass, sends an RPC/encoded SOAP
 * 1.1 request and converts the answer to the operation's return class. No Call is kept between
 * requests, so settings changed on the stub apply from the next call on.
 */
package localhost.uPortal.services.PortalGroups;

public class PortalGroupsSoapBindingStub extends org.apache.axis.client.Stub implements PortalGroups {

    /**
     * Every operation name is qualified with this namespace, the same one the PortalGroupsStandIn
     * deployment declares.
     */
    private static final String NAMESPACE = "http://localhost:8080/uPortal/services/PortalGroups";

    /**
     * Indexes are fixed: 0 getRoot, 1 getGroupName, 2 getGroupsHierarchy, 3
     * getNestedGroupsOfGroup, 4 getGroupsOfUser. The public methods hard-code them, so reordering
     * the static block changes which operation each method sends.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[5];
        _operations[0] = _createOperationDesc("getRoot", null,
            new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class);
        _operations[1] = _createOperationDesc("getGroupName", "groupKey",
            new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class);
        _operations[2] = _createOperationDesc("getGroupsHierarchy", null,
            new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "Array"), java.lang.Object[].class);
        _operations[3] = _createOperationDesc("getNestedGroupsOfGroup", "groupKey",
            new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Vector"), java.util.Vector.class);
        _operations[4] = _createOperationDesc("getGroupsOfUser", "userName",
            new javax.xml.namespace.QName("http://xml.apache.org/xml-soap", "Vector"), java.util.Vector.class);
    }

    /**
     * Every operation takes at most one parameter, always an unqualified xsd:string passed IN and
     * not in a header; a null paramName gives an operation without parameters. The result element
     * is named after the operation, e.g. getGroupName expects getGroupNameReturn.
     */
    private static org.apache.axis.description.OperationDesc _createOperationDesc(String name, String paramName, javax.xml.namespace.QName returnType, Class returnClass) {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName(name);
        if (paramName != null) {
            org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", paramName), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
            oper.addParameter(param);
        }
        oper.setReturnType(returnType);
        oper.setReturnClass(returnClass);
        oper.setReturnQName(new javax.xml.namespace.QName("", name + "Return"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    /**
     * this(service) runs first, then the endpoint is stored for createCall to copy onto every
     * Call.
     */
    public PortalGroupsSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * A null service is replaced with a new Axis Service.
     */
    public PortalGroupsSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            // Each setting is copied only when it was set on the stub, leaving the Call's own
            // default otherwise; all cached properties are copied.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure, even an unchecked one, surfaces as an AxisFault, which is a
            // RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    // Calls the operation _operations[index] with the given arguments and converts the answer
    // to its return class.
    private java.lang.Object _invoke(int index, java.lang.Object[] args) throws java.rmi.RemoteException {
        // Checked before the Call is built, so a stub with no endpoint fails without contacting
        // anything.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[index]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header is sent, but empty.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // For getGroupName this gives the element getGroupName in NAMESPACE.
        _call.setOperationName(new javax.xml.namespace.QName(NAMESPACE, _operations[index].getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(args);

        // A response that is itself a RemoteException is thrown rather than returned, so callers
        // only receive it through the throws clause.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
        // Converts the decoded answer to the return class set in _operations, so the casts in the
        // public methods hold; getNestedGroupsOfGroup, for example, gets a Vector.
        return org.apache.axis.utils.JavaUtils.convert(_resp, _operations[index].getReturnClass());
    }

    public java.lang.String getRoot() throws java.rmi.RemoteException {
        return (java.lang.String) _invoke(0, new java.lang.Object[] {});
    }

    public java.lang.String getGroupName(java.lang.String groupKey) throws java.rmi.RemoteException {
        return (java.lang.String) _invoke(1, new java.lang.Object[] {groupKey});
    }

    public java.lang.Object[] getGroupsHierarchy() throws java.rmi.RemoteException {
        return (java.lang.Object[]) _invoke(2, new java.lang.Object[] {});
    }

    public java.util.Vector getNestedGroupsOfGroup(java.lang.String groupKey) throws java.rmi.RemoteException {
        return (java.util.Vector) _invoke(3, new java.lang.Object[] {groupKey});
    }

    public java.util.Vector getGroupsOfUser(java.lang.String userName) throws java.rmi.RemoteException {
        return (java.util.Vector) _invoke(4, new java.lang.Object[] {userName});
    }

}
