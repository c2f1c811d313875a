package org.apache.slide.store.uPortal;

import fr.univrennes1.cri.util.cacheManagement.CacheManager;
import fr.univrennes1.cri.util.cacheManagement.Cacheable;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;
import javax.xml.rpc.ServiceException;

import localhost.uPortal.services.PortalGroups.PortalGroups;
import localhost.uPortal.services.PortalGroups.PortalGroupsServiceLocator;

import org.apache.slide.authenticate.CredentialsToken;
import org.apache.slide.common.AbstractXAService;
import org.apache.slide.common.NamespaceAccessToken;
import org.apache.slide.common.ServiceAccessException;
import org.apache.slide.common.ServiceConnectionFailedException;
import org.apache.slide.common.ServiceDisconnectionFailedException;
import org.apache.slide.common.ServiceInitializationFailedException;
import org.apache.slide.common.ServiceParameterErrorException;
import org.apache.slide.common.ServiceParameterMissingException;
import org.apache.slide.common.ServiceResetFailedException;
import org.apache.slide.common.SlideToken;
import org.apache.slide.common.Uri;
import org.apache.slide.content.NodeProperty;
import org.apache.slide.content.NodeRevisionContent;
import org.apache.slide.content.NodeRevisionDescriptor;
import org.apache.slide.content.NodeRevisionDescriptors;
import org.apache.slide.content.NodeRevisionNumber;
import org.apache.slide.content.RevisionAlreadyExistException;
import org.apache.slide.content.RevisionDescriptorNotFoundException;
import org.apache.slide.content.RevisionNotFoundException;
import org.apache.slide.lock.LockTokenNotFoundException;
import org.apache.slide.lock.NodeLock;
import org.apache.slide.security.NodePermission;
import org.apache.slide.store.ContentStore;
import org.apache.slide.store.LockStore;
import org.apache.slide.store.NodeStore;
import org.apache.slide.store.RevisionDescriptorStore;
import org.apache.slide.store.RevisionDescriptorsStore;
import org.apache.slide.store.SecurityStore;
import org.apache.slide.structure.ObjectAlreadyExistsException;
import org.apache.slide.structure.ObjectNode;
import org.apache.slide.structure.ObjectNotFoundException;
import org.apache.slide.structure.SubjectNode;
import org.apache.slide.util.logger.Logger;

/** This is an implementation of Slide stores used to
 * retrieve informations abouts groups from
 * the uPortal web service API.<br>
 * It does not manage :<br>
 * <ul>
 *   <li>revision descriptors</li>
 *   <li>revision content</li>
 *   <li>locks</li>
 * </ul>
 * Permissions are not stored; every node grants read to all.<br>
 * <br>
 * This implementation uses a cache for each node and user objects<br>
 * and can be disabled with the uportal.store.cache.disableCache
 * config file parameter.
 */

public class UPortalRolesStore
    extends AbstractXAService
	implements ContentStore, LockStore, NodeStore, RevisionDescriptorStore, RevisionDescriptorsStore,
			SecurityStore
{

    /**
     * Used to store elements in the cache system
     */
    public static final String CACHE_NAME = UPortalRolesStore.class.getName();
    public static final String CACHE_OBJECT_PREFIX = "object: ";
    public static final String CACHE_DESCRIPTOR_PREFIX = "descriptor: ";

    // Parameters that can be configured in the namespace.xml file.
    public static final String JNDI_PROPERTY_PREFIX = "java.naming";
    
    // uPortal Webservice params

    /**
     * The <code>url</code> parameter.<br>
     * Defines the url of the uPortal webservice
     */
    public static final String PARAM_UPORTAL_WEBSERVICE_URL = "uportal.webservice.url";

    /** The <code>disableCache</code> parameter.<br>
     * If set to "true", the uPortal implementation 
     * for Slide will not store nodes 
     * and users information in the cache system.
     * Default : false (cache is enabled)
     */
    public static final String PARAM_UPORTAL_STORE_CACHE_DISABLECACHE = "uportal.store.cache.disableCache";

    /**
     * The <code>cleaningThreadSleepingTime (in minutes) </code> parameter.<br>
     * Defines the sleep time between two cache cleaning operations.<br>
     * Values lower than 1, or a missing value, are raised to 1.
     */
    public static final String PARAM_UPORTAL_STORE_CACHE_SLEEPINGTIME = "uportal.store.cache.cleaningThreadSleepingTimeInMinutes";

    /** The <code>cachedUserInformationMinutesTolive</code> parameter.<br>
     * Defines the maximum time a user information entry 
     * will be kept in cache (without being refreshed).<br>
     * Values lower than 1, or a missing value, are raised to 1.
     */
    public static final String PARAM_UPORTAL_STORE_CACHE_USERINFO_MTL = "uportal.store.cache.cachedUserInformationMinutesTolive";

    /** The node time to live parameter.<br>
     * Defines the maximum time a node entry 
     * will be kept in cache (without being refreshed).<br>
     * Values lower than 1 are raised to 1. When it is missing, the user information
     * time to live is used.
     */
    public static final String PARAM_UPORTAL_STORE_CACHE_OBJECTNODE_MTL =
        "uportal.store.cache.cachedObjectNodeMinutesTolive";

    /**
     * Indicates whether the implementation should log error when it found some nodes
     * that are not valid (namely name contains a / for example).
     */
    public static final String PARAM_LOG_VALIDATION_ERRORS = "log.validationerrors";

    public static final String LOG_CHANNEL = UPortalRolesStore.class.getName();

    protected boolean logValidationErrors = false;
    
    
    public boolean disableCache;
    public int sleepingTime;
    
    public int userInfoMinutesToLive;
    
    public int objectNodeMinutesToLive;
    
    public CacheManager cacheManager;

    private String usersPath;
    private String rolesPath;
    private String roleScope;
    
    private PortalGroups uPortalWSStore;
    private String uPortalWebserviceUrl;

    /**
     * connectedUser, roleScope and the group vectors and enumerations below are per-request state
     * kept in fields. retrieveObject fills nestedGroupsOfCurrentGroupVector before getObject reads
     * it. retrieveRevisionDescriptor fills connectedUser, roleScope and
     * groupsOfConnectedUserEnumeration before getRevisionDescriptor reads them. Calling those
     * helpers on their own uses whatever the last request left. Both retrieve methods are
     * synchronized, so that the requests of several users at once keep their own state.
     */
    private String connectedUser;
    
    private Vector groupsOfConnectedUserVector;
    private Enumeration groupsOfConnectedUserEnumeration;
    private Vector nestedGroupsOfCurrentGroupVector;
    private Enumeration nestedGroupsOfCurrentGroupEnumeration;
    private Vector rootGroupsVector;
    private Enumeration rootGroupsEnumeration;

	public boolean cacheResults() {
		return false;
	}
    
    
    /**
     * Retrieve the user name from the given uri
     * @param uri the given uri
     * @return the user name, or an empty string if there is none
     */
    private String getPrincipal(Uri uri) {
        // Returns an empty string, not null, when the uri has no token, credentials or principal.
        // Callers treat "" as an anonymous user.
        String resultPrincipal = "";
        SlideToken slideToken = uri.getToken();
        if (slideToken != null) {
            CredentialsToken credentialsToken = slideToken.getCredentialsToken();
            if (credentialsToken != null) {
                Principal principal = credentialsToken.getPrincipal();
                if (principal != null) {
                    resultPrincipal = principal.getName();
                }
            }
        }
        return resultPrincipal;
    }

    /**
     * Build a group hierarchy path from the information stored in its parameter
     * @param group the information to build the path from
     * @return the group names joined by /
     */
    private String buildGroupHierarchy(Vector group) {
        // Null gives an empty path; ["Everyone","Staff"] gives "Everyone/Staff".
        if (group == null) {
            return new String();
        }

        Enumeration enumeration = group.elements();
        StringBuffer result = new StringBuffer();
        String nextElement = (String) enumeration.nextElement();

        while (nextElement != null) {
            result.append(nextElement);
            if (enumeration.hasMoreElements()) {
                nextElement = (String) enumeration.nextElement();
                result.append("/");
            }
            else {
                nextElement = null;
            }
        }
        return result.toString();
    }

    /**
     * Joins with "|" for log output, e.g. ["a","b"] gives "a|b". Null or an empty vector gives "".
     */
    private String convertVectorIntoString(Vector v) {
        if (v == null) {
            return new String("");
        }

        StringBuffer result = new StringBuffer();
        Enumeration enumeration = v.elements();
        if (enumeration.hasMoreElements()) {
            String s = (String) enumeration.nextElement();
            while (s != null) {
                result.append(s);
                if (enumeration.hasMoreElements()) {
                    s = (String) enumeration.nextElement();
                    result.append("|");
                }
                else {
                    s = null;
                }
            }
            return result.toString();
        }
        else {
            return new String("");
        }
    }

    /**
     * Inner vectors are joined with "|" and outer entries with " - ", so [["a","b"],["c"]] gives
     * "a|b - c". Used only for log output.
     */
    private String convertVectorOfVectorIntoString(Vector v) {
        if (v == null) {
            return new String("");
        }
        StringBuffer result = new StringBuffer();
        Enumeration enumeration = v.elements();
        if (enumeration.hasMoreElements()) {
            Vector vector = (Vector) enumeration.nextElement();
            while (vector != null) {
                Enumeration innerEnumeration = vector.elements();
                String innerElement = (String) innerEnumeration.nextElement();
                while (innerElement != null) {
                    result.append(innerElement);
                    if (innerEnumeration.hasMoreElements()) {
                        innerElement = (String) innerEnumeration.nextElement();
                        result.append("|");
                    }
                    else {
                        innerElement = null;
                    }
                }

                if (enumeration.hasMoreElements()) {
                    vector = (Vector) enumeration.nextElement();
                    result.append(" - ");
                }
                else {
                    vector = null;
                }
            }
            return result.toString();
        }
        else {
            return new String("");
        }
    }

    /**
     * Escapes the characters that are special in XML text.
     */
    private String escapeXml(String s) {
        // Null passes through as null. Covers the five characters predefined in XML.
        if (s == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': result.append("&amp;"); break;
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '\'': result.append("&apos;"); break;
                case '"': result.append("&quot;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Initializes the store and reads the users and roles paths from the namespace configuration.
     * 
     * @exception ServiceInitializationFailedException
     * 
     * @param token
     *            AccessToken that has been bound to this service's namespace specifying the
     *            permissions of this service.
     */
    public void initialize(NamespaceAccessToken token) throws ServiceInitializationFailedException {
        getLogger().log(this.getClass().getName() + ":initialize", LOG_CHANNEL, Logger.INFO);
        super.initialize(token);
        // usersPath prefixes the connected user in group-member-set hrefs.
        this.usersPath = token.getNamespaceConfig().getUsersPath();
        this.rolesPath = token.getNamespaceConfig().getRolesPath();
        getLogger().log(this.getClass().getName() + ":initialize:usersPath=" + usersPath, LOG_CHANNEL, Logger.INFO);
        getLogger().log(this.getClass().getName() + ":initialize:rolesPath=" + rolesPath, LOG_CHANNEL, Logger.INFO);
    }

    /**
     * Reads the cache and web service settings of this store.
     * 
     * @param parameters
     *            The parameters in the namespace.xml for this scope.
     * 
     * @exception ServiceParameterErrorException
     * @exception ServiceParameterMissingException
     */
    public void setParameters(Hashtable parameters) throws ServiceParameterErrorException,
        ServiceParameterMissingException {
        
        getLogger().log(this.getClass().getName() + ":setParameters", LOG_CHANNEL, Logger.INFO);

        String tmp = (String) parameters.get(PARAM_UPORTAL_STORE_CACHE_DISABLECACHE);
        // Only "true" or "false", in any case, are kept. Any other text, or none, falls back to
        // "false", which leaves the cache enabled.
        if ((tmp != null) && ((tmp.equalsIgnoreCase("true")) || (tmp.equalsIgnoreCase("false")))) {
        	;
        }
        else {
        	tmp = "false";
        }
        disableCache = Boolean.valueOf(tmp).booleanValue();
        
        tmp = (String) parameters.get(PARAM_UPORTAL_STORE_CACHE_SLEEPINGTIME);
        sleepingTime = (tmp == null) ? 0 : Integer.parseInt(tmp);
        
        // Clamped before the conversion below, so a missing value, 0 or a negative value gives
        // one minute.
        if (sleepingTime<1) {
        	sleepingTime = 1;
        }
        
        // sleepingTime value is ms
        sleepingTime = sleepingTime * 60 * 1000;

        tmp = (String) parameters.get(PARAM_UPORTAL_STORE_CACHE_USERINFO_MTL);
        userInfoMinutesToLive = (tmp == null) ? 0 : Integer.parseInt(tmp);
        if (userInfoMinutesToLive<1) {
        	userInfoMinutesToLive = 1;
        }
        
        tmp = (String) parameters.get(PARAM_UPORTAL_STORE_CACHE_OBJECTNODE_MTL);
        objectNodeMinutesToLive = (tmp == null) ? userInfoMinutesToLive : Integer.parseInt(tmp);
        if (objectNodeMinutesToLive<1) {
        	objectNodeMinutesToLive = 1;
        }

        if (disableCache == false) {
            getLogger().log(this.getClass().getName() + ":setParameters:starting cache manager", LOG_CHANNEL,
                    Logger.INFO);
            getLogger().log(this.getClass().getName() + ":setParameters:" + PARAM_UPORTAL_STORE_CACHE_USERINFO_MTL + "=" + userInfoMinutesToLive, LOG_CHANNEL,
            		Logger.INFO);
            getLogger().log(this.getClass().getName() + ":setParameters:" + PARAM_UPORTAL_STORE_CACHE_OBJECTNODE_MTL + "=" + objectNodeMinutesToLive, LOG_CHANNEL,
							Logger.INFO);
            getLogger().log(this.getClass().getName() + ":setParameters:" + PARAM_UPORTAL_STORE_CACHE_SLEEPINGTIME + "=" + sleepingTime, LOG_CHANNEL,
							Logger.INFO);
           // The CacheManager is created only when the cache is on. Every cache read and write
           // elsewhere is also guarded by disableCache and goes through static CacheManager
           // methods.
           cacheManager = new CacheManager(sleepingTime);
           
        } else {
            getLogger().log(this.getClass().getName() + ":setParameters:cache manager not started", LOG_CHANNEL,
                 Logger.INFO);
        }

        // get the uPortal webservice PARAM_UPORTAL_WEBSERVICE_URL
        uPortalWebserviceUrl = (String) parameters.get(PARAM_UPORTAL_WEBSERVICE_URL);
        // A missing or empty url is logged and rejected.
        if (uPortalWebserviceUrl == null || uPortalWebserviceUrl.length() == 0) {
            getLogger().log(this.getClass().getName() + ":no value set for " + PARAM_UPORTAL_WEBSERVICE_URL,
                    LOG_CHANNEL, Logger.CRITICAL);
            throw new ServiceParameterMissingException(this, PARAM_UPORTAL_WEBSERVICE_URL);
        }
        else {
            // value found for PARAM_UPORTAL_WEBSERVICE_URL
            getLogger().log(this.getClass().getName() + ":setParameters:" + PARAM_UPORTAL_WEBSERVICE_URL + "="
                    + uPortalWebserviceUrl, LOG_CHANNEL, Logger.INFO);
        }

        getLogger().log(this.getClass().getName() + "setParameters:connecting uPortalWSStore...", LOG_CHANNEL,
                Logger.INFO);

        // Connection errors are logged as CRITICAL and rethrown as an error of the url parameter,
        // so the store is never left without uPortalWSStore.
        try {
            uPortalWSStore = new PortalGroupsServiceLocator().getPortalGroups(new URL(uPortalWebserviceUrl));
        }
        catch (ServiceException e) {
            getLogger().log(this.getClass().getName() + ":setParameters:" + e.getMessage(), LOG_CHANNEL, Logger.CRITICAL);
            throw new ServiceParameterErrorException(this, PARAM_UPORTAL_WEBSERVICE_URL);
        }
        catch (MalformedURLException e) {
            getLogger().log(this.getClass().getName() + ":setParameters:" + e.getMessage(), LOG_CHANNEL, Logger.CRITICAL);
            throw new ServiceParameterErrorException(this, PARAM_UPORTAL_WEBSERVICE_URL);
        }

        String temp = (String) parameters.get(PARAM_LOG_VALIDATION_ERRORS);
        // Any value other than "true" in any case, including a missing one, leaves validation
        // logging off.
        if ("true".equalsIgnoreCase(temp)) {
            logValidationErrors = true;
        }
    }

	public void storeObject(Uri uri, ObjectNode object) throws ServiceAccessException, ObjectNotFoundException {
	}
	
	public void createObject(Uri uri, ObjectNode object) throws ServiceAccessException, ObjectAlreadyExistsException {
	}
	
	public void removeObject(Uri uri, ObjectNode object) throws ServiceAccessException, ObjectNotFoundException {
	}

    /**
     * Retrieve a group or user node
     * @param uri the uri of the node to retrieve
     * @return the node
     * @exception ObjectNotFoundException
     *                when the object cannot be found
     * @exception ServiceAccessException
     *                when there is an error accessing the service
     */
    public synchronized ObjectNode retrieveObject(Uri uri) throws ServiceAccessException, ObjectNotFoundException {
        getLogger().log(this.getClass().getName() + ":retrieveObject:uri=" + uri, LOG_CHANNEL, Logger.INFO);

        if (disableCache == false) {
        	// try to get the node from the cache
            getLogger().log(this.getClass().getName() + ":retrieveObject:..getting node " + uri.toString() + " from the cache", LOG_CHANNEL,
                    Logger.INFO);
        	// A hit returns the cached node without calling the web service, so child groups
        	// changed on the portal appear only once the entry has left the cache.
        	CachedObjectNode cachedObjectNode = (CachedObjectNode) CacheManager.getCache(uri.toString());
        	if (cachedObjectNode != null) {
                // node found in the cache
                getLogger().log(this.getClass().getName() + ":retrieveObject:....node " + uri.toString() + " found in the cache", LOG_CHANNEL,
                        Logger.INFO);
        		return cachedObjectNode.getObjectNode();
        	} else {
        		// value not found in the cache
                getLogger().log(this.getClass().getName() + ":retrieveObject:....node " + uri.toString() + " NOT found in the cache", LOG_CHANNEL,
                        Logger.INFO);
        	}
        } 
        
        // try to get portal root nodes from the web service
        rootGroupsVector = new Vector();
        try {
			// getRoot's result is added as a single element. On a remote failure the vector stays
			// empty and the store root gets no children.
			rootGroupsVector.add(uPortalWSStore.getRoot());
            getLogger().log(this.getClass().getName() + ":retrieveObject:..portal root group=" + convertVectorIntoString(rootGroupsVector), LOG_CHANNEL,
                    Logger.DEBUG);
		} catch (RemoteException e) {
	        getLogger().log(this.getClass().getName() + ":retrieveObject:" + e.getMessage(), LOG_CHANNEL, Logger.CRITICAL);
		}

        // get the key of the requested group
        String key = getObjectNameFromUri(uri);
        
        // get all the nested groups of the group
        nestedGroupsOfCurrentGroupVector = new Vector();
		try {
				nestedGroupsOfCurrentGroupVector = uPortalWSStore.getNestedGroupsOfGroup(key);
	            getLogger().log(this.getClass().getName() + ":retrieveObject:..nested group keys=" + convertVectorIntoString(nestedGroupsOfCurrentGroupVector), LOG_CHANNEL,
	                    Logger.DEBUG);
		} catch (RemoteException e) {
            getLogger().log(this.getClass().getName() + ":retrieveObject:" + e.getMessage(), LOG_CHANNEL, Logger.CRITICAL);
		}

        // if the node is the store root, its children are the portal root groups
        if (uri.isStoreRoot()) {
            getLogger().log(this.getClass().getName() + ":retrieveObject:..group " + key + " is store root", LOG_CHANNEL,
                    Logger.DEBUG);
            nestedGroupsOfCurrentGroupVector = rootGroupsVector;
        }

        // build the node
        return getObject(uri);
    }

	public void createRevisionDescriptor(Uri uri, NodeRevisionDescriptor revisionDescriptor) throws ServiceAccessException {
	}

	public void storeRevisionDescriptor(Uri uri, NodeRevisionDescriptor revisionDescriptor) throws ServiceAccessException,
			RevisionDescriptorNotFoundException {
	}

	public void removeRevisionDescriptor(Uri uri, NodeRevisionNumber revisionNumber) throws ServiceAccessException {
	}
	
	public synchronized NodeRevisionDescriptor retrieveRevisionDescriptor(Uri uri, NodeRevisionNumber revisionNumber) throws ServiceAccessException, RevisionDescriptorNotFoundException {
        getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:uri=" + uri.toString(), LOG_CHANNEL, Logger.INFO);

        // Clears the previous request's groups, so a failed or skipped lookup cannot report
        // membership from another user.
        groupsOfConnectedUserVector = null;
        groupsOfConnectedUserEnumeration = null;
        nestedGroupsOfCurrentGroupVector = null;
        nestedGroupsOfCurrentGroupEnumeration = null;

        // roleScope is the prefix under which the joined group paths are compared in
        // getRevisionDescriptor.
        roleScope = uri.getScope().toString();
        getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:role scope=" + roleScope.toString(), LOG_CHANNEL,
                Logger.DEBUG);

        connectedUser = getPrincipal(uri);
        getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:connected user=" + connectedUser, LOG_CHANNEL,
                Logger.INFO);

        // get the information for this user         
        Cacheable cachedUserInformation = null;
        
        // An empty principal skips the cache lookup. With the cache enabled it also skips the web
        // service, so the groups stay null and no membership is reported.
        if (disableCache == false && connectedUser != null && !connectedUser.equals("")) {
            // check that the user information is not in the cache system
            getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:trying to find info. in the cache for user " + connectedUser, LOG_CHANNEL,
                    Logger.INFO);

            cachedUserInformation = CacheManager.getCache(connectedUser);
        }
        
       
        // Reached on a cache miss for a named user, or on every call when the cache is disabled.
        if ((cachedUserInformation == null && connectedUser != null && !connectedUser.equals("")) || disableCache) {
        	// either the user information was not found in the cache or the cache is disabled
            getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:no info. in the cache for user " + connectedUser, LOG_CHANNEL,
                    Logger.INFO);
			try {
				groupsOfConnectedUserVector = uPortalWSStore
                        .getGroupsOfUser(connectedUser);
                getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:groups of connected user="
                        + convertVectorOfVectorIntoString(groupsOfConnectedUserVector), LOG_CHANNEL, Logger.DEBUG);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			// adding the gathered info to the cache
			if (!disableCache && groupsOfConnectedUserVector != null) {
                getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:caching gathered info. for user " + connectedUser, LOG_CHANNEL,
                        Logger.INFO);
                // The raw vector of group-name vectors is cached, not the joined paths, so a
                // cached and a fresh result go through the same conversion below. If
                // getGroupsOfUser failed, nothing is cached and the next request asks again.
                CacheManager.putCache(new CachedUserInformation(groupsOfConnectedUserVector,connectedUser,userInfoMinutesToLive));
			}
        } else if (cachedUserInformation != null) {
        	// information about the current user was in the cache
            getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptor:info. for user " + connectedUser + " found in the cache", LOG_CHANNEL,
                    Logger.INFO);
			groupsOfConnectedUserVector = ((CachedUserInformation)cachedUserInformation).getGroupsOfUser();
        }
        
        // build the groups of user format
        if (groupsOfConnectedUserVector != null) {
        	// each entry is a vector of group names, turned into a path
        	Vector temp = new Vector();
            groupsOfConnectedUserEnumeration = groupsOfConnectedUserVector.elements();
            Vector currentGroupVector = null;
            while (groupsOfConnectedUserEnumeration.hasMoreElements()) {
            	currentGroupVector = (Vector) groupsOfConnectedUserEnumeration.nextElement();
                // Turns each group vector into a slash path, e.g. ["Everyone","Staff"] becomes
                // "Everyone/Staff", the form getRevisionDescriptor appends to roleScope.
                temp.add(buildGroupHierarchy(currentGroupVector));
            }
            // Replaces the enumeration with one over the joined paths; only this one reaches
            // getRevisionDescriptor.
            groupsOfConnectedUserEnumeration = temp.elements();
        }
	
	    return getRevisionDescriptor(uri);
	}

	/**
	 * Note that these descriptors are not stored by this implementation
	 */
	public NodeRevisionDescriptors retrieveRevisionDescriptors(Uri uri) throws ServiceAccessException,
        RevisionDescriptorNotFoundException {
	    
        // generate bogus revision information
	    getLogger().log(this.getClass().getName() + ":retrieveRevisionDescriptors:uri=" + uri.toString(), LOG_CHANNEL, Logger.DEBUG);
        // Every uri gets the same single revision 1.0 as working, latest and only revision on
        // branch "main". This is the revision getRevisionDescriptor builds.
        NodeRevisionNumber rev = new NodeRevisionNumber(1, 0); 
        Hashtable workingRevisions = new Hashtable(); 
        workingRevisions.put("1.0", rev);
        Hashtable latestRevisionNumbers = new Hashtable(); 
        latestRevisionNumbers.put("main", rev);
        Vector branches = new Vector(); 
        branches.add(rev); 
        Hashtable branchNames = new Hashtable(); 
        branchNames.put("main", branches); 
	    return new NodeRevisionDescriptors(uri.toString(), rev, workingRevisions, latestRevisionNumbers, branchNames, false);
	}

	public void createRevisionDescriptors(Uri uri, NodeRevisionDescriptors revisionDescriptors) throws ServiceAccessException {
	}

	public void storeRevisionDescriptors(Uri uri, NodeRevisionDescriptors revisionDescriptors) throws ServiceAccessException,
			RevisionDescriptorNotFoundException {
	}

	public void removeRevisionDescriptors(Uri uri) throws ServiceAccessException {
	}

	public NodeRevisionContent retrieveRevisionContent(Uri uri, NodeRevisionDescriptor revisionDescriptor) throws ServiceAccessException,
			RevisionNotFoundException {
		// Nodes have no content; an empty char array is returned rather than null.
		NodeRevisionContent nrc = new NodeRevisionContent();
		nrc.setContent(new char[0]);
		return nrc;
	}

	public void createRevisionContent(Uri uri, NodeRevisionDescriptor revisionDescriptor, NodeRevisionContent revisionContent)
			throws ServiceAccessException, RevisionAlreadyExistException {
	}

	public void storeRevisionContent(Uri uri, NodeRevisionDescriptor revisionDescriptor, NodeRevisionContent revisionContent)
			throws ServiceAccessException, RevisionNotFoundException {
	}
	
	public void removeRevisionContent(Uri uri, NodeRevisionDescriptor revisionDescriptor) throws ServiceAccessException {
	}
	
	public void grantPermission(Uri uri, NodePermission permission) throws ServiceAccessException {
	}
	
	public void revokePermission(Uri uri, NodePermission permission) throws ServiceAccessException {
	}

	public void revokePermissions(Uri uri) throws ServiceAccessException {
	}
	
	public Enumeration enumeratePermissions(Uri uri) throws ServiceAccessException {
		Vector permissions = new Vector();
		// Grants read to "all" on every uri. Grant and revoke do nothing, so this is the only
		// permission ever reported.
		permissions.add(new NodePermission(uri.toString(),"all","/actions/read"));
		return permissions.elements();
	}
	
	public void putLock(Uri uri, NodeLock lock) throws ServiceAccessException {
	}
	
	public void renewLock(Uri uri, NodeLock lock) throws ServiceAccessException, LockTokenNotFoundException {
	}
	
	public void removeLock(Uri uri, NodeLock lock) throws ServiceAccessException, LockTokenNotFoundException {
	}
	
	public void killLock(Uri uri, NodeLock lock) throws ServiceAccessException, LockTokenNotFoundException {
	}
	
	public Enumeration enumerateLocks(Uri uri) throws ServiceAccessException {
		return new Vector().elements();
	}

    protected SubjectNode getObject(Uri uri) throws ObjectNotFoundException, ServiceAccessException {
    	
    	// example :
    	// uri = /slide/users/someuser
    	// parentUri = /slide/users
    	// objectName = someuser
        getLogger().log(this.getClass().getName() + ":getObject:uri=" + uri.toString(), LOG_CHANNEL, Logger.DEBUG);
        
        Uri parentUri = uri.getParentUri();
        String objectName = getObjectNameFromUri(uri);
        
        getLogger().log(this.getClass().getName() + ":getObject:parentUri=" + parentUri.toString(), LOG_CHANNEL, Logger.DEBUG);
        getLogger().log(this.getClass().getName() + ":getObject:objectName=" + objectName, LOG_CHANNEL, Logger.DEBUG);
        
        // create a binding with the information about the parent node
        Vector parentBindings = new Vector();
        Vector childBindings = new Vector();
        
        // if uri is not root, add a binding to the parent in the parentBindings vector
        if (!uri.toString().equals("/")) {
        	
        	parentBindings.add(new ObjectNode.Binding(objectName, parentUri.toString()));
        }

        // create a binding with the information about the children node
        getLogger().log(this.getClass().getName() + ":getObject:..creating ChildBindings for " + uri.toString(), LOG_CHANNEL, Logger.DEBUG);
        childBindings = new Vector();
        String bindingName;
        String bindingUri;
        
        // Null when getNestedGroupsOfGroup returned null. A failed remote call instead leaves the
        // empty Vector set in retrieveObject, which also yields no children.
        if (nestedGroupsOfCurrentGroupVector != null) {
	        nestedGroupsOfCurrentGroupEnumeration = nestedGroupsOfCurrentGroupVector.elements();
	        while (nestedGroupsOfCurrentGroupEnumeration.hasMoreElements()) {
	        	String element = (String) nestedGroupsOfCurrentGroupEnumeration.nextElement();
	        	
	        	bindingName = element;
	        	// A child uri is this uri plus the nested group key, e.g. "/roles/g1" with key
	        	// "g2" gives "/roles/g1/g2". getObjectNameFromUri later takes that key back from
	        	// the last segment.
	        	bindingUri = uri.toString() + "/" + element;
	        	getLogger().log(this.getClass().getName() + ":getObject:....adding ChildBinding - bindingName=" + bindingName + " bindingUri=" + bindingUri, LOG_CHANNEL, Logger.DEBUG);
	        	ObjectNode.Binding currentChildBinding = new ObjectNode.Binding(bindingName,bindingUri);
                childBindings.add(currentChildBinding);
	        }
        } else {
        	getLogger().log(this.getClass().getName() + ":getObject:..no ChildBindings for " + uri.toString(), LOG_CHANNEL, Logger.DEBUG);
        }
        
        // create a binding with the information about 'this' node
        bindingName = getObjectNameFromUri(uri);
        bindingUri = getObjectPathFromUri(uri);
        ObjectNode.ParentBinding currentParentBinding = new ObjectNode.ParentBinding(bindingName,bindingUri);
        parentBindings.add(currentParentBinding);
        
        getLogger().log(this.getClass().getName() + ":getObject:..creating node " + uri.toString(), LOG_CHANNEL, Logger.INFO);
        // The node gets no links. It is cached with the uri string that retrieveObject uses as its
        // lookup key.
        SubjectNode node = new SubjectNode(uri.toString(), childBindings, parentBindings, new Vector());
        node.setUri(uri.toString());
        if (disableCache == false) {
            getLogger().log(this.getClass().getName() + ":getObject:..caching the node " + uri.toString(), LOG_CHANNEL,
                    Logger.INFO);
            CacheManager.putCache(new CachedObjectNode(node,uri.toString(),objectNodeMinutesToLive));
        }
        
        return node;
    }

    protected NodeRevisionDescriptor getRevisionDescriptor(Uri uri) throws RevisionDescriptorNotFoundException,
            ServiceAccessException {
        getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:uri=" + uri.toString(), LOG_CHANNEL, Logger.DEBUG);
        
        // get the group name of the group corresponding to uri
        String groupKey = getObjectNameFromUri(uri);
        String groupName = null;
        
        // if the cache is enabled, try to get the name of the group from the cache system
        if (disableCache == false) {
            getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:..trying to find the group name of the group " + groupKey + " in the cache",
                    LOG_CHANNEL, Logger.INFO);
        	CachedGroupName cachedGroupName = (CachedGroupName) CacheManager.getCache(CACHE_DESCRIPTOR_PREFIX + groupKey);
        	if (cachedGroupName == null) {
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....group name of the group " + groupKey + " NOT found in the cache",
                        LOG_CHANNEL, Logger.INFO);
        	} else {
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....group name of the group " + groupKey + " found in the cache",
                        LOG_CHANNEL, Logger.INFO);
        		groupName = cachedGroupName.getGroupName();
        	}
        }
        
        // retrieve the group name from the uPortal Web Service
        // only if the group name was not found in the cache
    	if (groupName == null) {
	        try {
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:..getting the group name of the group " + groupKey, LOG_CHANNEL,
                        Logger.DEBUG);
				groupName = this.uPortalWSStore.getGroupName(groupKey);
				// The string "null" is treated like a missing name; either way the display name
				// falls back to the group key.
				if ((groupName == null) || (groupName.equals("null"))) {
					groupName = groupKey;
				}
                if (groupKey != null) {
                    getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....key=" + groupKey + " name=" + groupName, LOG_CHANNEL,
                            Logger.DEBUG);
                }
                
    			if (!disableCache) {
                    getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:..caching the group name of the group " + groupKey + " name=" + groupName, LOG_CHANNEL,
                            Logger.INFO);
	                // Group names are cached with objectNodeMinutesToLive, the same lifetime as
	                // nodes.
	                CacheManager.putCache(new CachedGroupName(groupKey,groupName,objectNodeMinutesToLive));
    			}
                    
			} catch (RemoteException e) {
		        getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:" + e.getMessage(), LOG_CHANNEL, Logger.CRITICAL);
			}
    	}

        // build bogus information to be returned
        Hashtable props = new Hashtable();
        StringBuffer instantGroupMemberSet = new StringBuffer();

    	// The store root is only a collection; every other node is also a principal, that is a
    	// group.
    	String resourceType = "<collection/>";
        if (!uri.isStoreRoot()) {
        	resourceType = resourceType + "<principal/>";
        }
        
    	props.put("DAV:resourcetype", new NodeProperty("resourcetype",resourceType, "DAV:", "", false));
        props.put("DAV:displayname", new NodeProperty("displayname", groupName, "DAV:", "", false));

        // check if the connected user is member of the group 
        if ((!uri.isStoreRoot()) && (connectedUser != null && !connectedUser.equals(""))) {
            getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:..finding if " + connectedUser + " is member of " + uri, LOG_CHANNEL, Logger.DEBUG);
        	
        	String currentRole = null;
        	boolean uriIsInGroupsOfConnectedUser = false;
        	
        	// verify that 'uri' is one of the groups that 'connectedUser' belongs to
        	while ((groupsOfConnectedUserEnumeration != null && groupsOfConnectedUserEnumeration.hasMoreElements()) && (!uriIsInGroupsOfConnectedUser)) {
        		// Each entry of groupsOfConnectedUserEnumeration is a slash-joined hierarchy. With
        		// roleScope "/roles" and groups ["Everyone","Staff"], the role path is
        		// "/roles/Everyone/Staff". A uri of "/roles/Everyone" matches it, so the user
        		// counts as a member of every ancestor group on that path as well.
        		currentRole = roleScope + "/" + groupsOfConnectedUserEnumeration.nextElement();
        		if (containsPathSegments(currentRole, uri.toString())) {
        			uriIsInGroupsOfConnectedUser = true;
        		}
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....uri=" + uri, LOG_CHANNEL, Logger.DEBUG);
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....current user role=" + currentRole, LOG_CHANNEL, Logger.DEBUG);
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....user is member of " + uri + "=" + uriIsInGroupsOfConnectedUser, LOG_CHANNEL, Logger.DEBUG);
        	}
        	
        	if (uriIsInGroupsOfConnectedUser) {
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:..user " + connectedUser + " is member of " + uri, LOG_CHANNEL, Logger.DEBUG);
                instantGroupMemberSet.append("<D:href xmlns:D='DAV:'>");
	            // Escaped because the user path is written inside the href element, e.g. "a&b"
	            // becomes "a&amp;b".
	            instantGroupMemberSet.append(escapeXml(usersPath + "/" + connectedUser));
	            instantGroupMemberSet.append("</D:href>");
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:..building instant group-member-set for " + uri, LOG_CHANNEL, Logger.DEBUG);
                getLogger().log(this.getClass().getName() + ":getRevisionDescriptor:....instantGroupMemberSet=" + instantGroupMemberSet, LOG_CHANNEL, Logger.DEBUG);
			}
            
            if (uriIsInGroupsOfConnectedUser) {
                // add property group-member-set
                // ... only if the node is not the store root
                // ... and only if the current user is indeed a member of the group
                getLogger().log(this.getClass().getName() + "getRevisionDescriptor:adding property \"group-member-set\" in namespace", LOG_CHANNEL,
                        Logger.DEBUG);
	            props.put("DAV:group-member-set", new NodeProperty("group-member-set",
	                    instantGroupMemberSet.toString(), "DAV:"));
			}
        }

        // Revision 1.0 on branch "main" matches the single revision that
        // retrieveRevisionDescriptors reports.
        NodeRevisionDescriptor descriptor = new NodeRevisionDescriptor(new NodeRevisionNumber(1, 0), "main", new Vector(), props); 
        
        return descriptor;
    }

    /**
     * Tells whether the given path contains the given sub path,
     * ending on a path segment boundary.
     */
    private boolean containsPathSegments(String path, String subPath) {
        // Only the end of a match is checked against a segment boundary. "/roles/a" is found in
        // "/roles/a/b" because the next char is '/', and in "/roles/a" because the match ends the
        // string, but not in "/roles/ab". Searching again from index + 1 lets a later occurrence
        // still qualify.
        int index = path.indexOf(subPath);
        while (index != -1) {
            int end = index + subPath.length();
            if (end == path.length() || path.charAt(end) == '/') {
                return true;
            }
            index = path.indexOf(subPath, index + 1);
        }
        return false;
    }

    protected String getObjectNameFromUri(Uri uri) {
    	// Takes the last segment: "/slide/users/someuser" gives "someuser", "/" gives "", and a
    	// string with no slash is returned whole.
    	String objectName = uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
        return objectName;
    }
    
    protected String getObjectPathFromUri(Uri uri) {
    	// Takes everything before the last slash: "/slide/users/someuser" gives "/slide/users",
    	// and "/slide" gives "".
    	String objectPath = uri.toString().substring(0,uri.toString().lastIndexOf("/"));
        return objectPath;
    }
    
    protected boolean validatePathName(String name) {
        boolean valid = true;

        // A name containing '/' would be read as several path segments. The ERROR log entry is
        // written only when log.validationerrors is true.
        if (name.indexOf("/") > -1) {
            valid = false;
            if (this.logValidationErrors) {
                getLogger().log(this.getClass().getName() + ": Skipping child with name \"" + name + "\" because " + "it contains a /.",
                        LOG_CHANNEL, Logger.ERROR);
            }
        }
        return valid;
    }

    public void connect() throws ServiceConnectionFailedException {
    }

    public void disconnect() throws ServiceDisconnectionFailedException {
    }

    public void reset() throws ServiceResetFailedException {
    }

    public boolean isConnected() throws ServiceAccessException {
        return false;
    }

    public int getTransactionTimeout() throws XAException {
        return 0;
    }

    public boolean setTransactionTimeout(int arg0) throws XAException {
        return false;
    }

    public boolean isSameRM(XAResource arg0) throws XAException {
        return false;
    }

    public Xid[] recover(int arg0) throws XAException {
        return null;
    }

    /**
     * Always answers XA_OK. The other XA methods do nothing, since every write method of this
     * store is empty.
     */
    public int prepare(Xid arg0) throws XAException {
        return XA_OK;
    }

    public void forget(Xid arg0) throws XAException {
    }

    public void rollback(Xid arg0) throws XAException {
    }

    public void end(Xid arg0, int arg1) throws XAException {
    }

    public void start(Xid arg0, int arg1) throws XAException {
    }

    public void commit(Xid arg0, boolean arg1) throws XAException {
    }
}
