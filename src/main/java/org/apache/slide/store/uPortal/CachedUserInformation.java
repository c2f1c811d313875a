/*
 * Cache entry that holds the group keys of a user, with the user name as its identifier and an
 * optional expiry time fixed at construction.
 */
package org.apache.slide.store.uPortal;

import fr.univrennes1.cri.util.cacheManagement.Cacheable;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * This class stores the groups of a user together with
 * an expiry date.
 */

public class CachedUserInformation implements Cacheable{
    
    /**
     * The constructor stores the Vector reference as given and the getter returns that same
     * reference, so changes to it show in the cached entry.
     */
    private Vector groupsOfUser;
    private String userName;
    private Date endOfLife;

	public CachedUserInformation(Vector groupsOfUser, String userName, int minutesToLive) {
        this.groupsOfUser = groupsOfUser;
        this.userName = userName;
        // A value of -1 disables expiry. For example, 15 at 09:50 gives an end of life of 10:05.
        if(minutesToLive == -1) {
            this.endOfLife = null;
        } else {
            endOfLife = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(endOfLife);
            cal.add(Calendar.MINUTE, minutesToLive);
            endOfLife = cal.getTime();
        }
    }
    
    //return true if the object is out of life date.
    public boolean isExpired() {
        if(endOfLife != null) {
            // The entry expires only once its end time is strictly earlier than the current time.
            if(endOfLife.before(new Date())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * The identifier is the bare user name, with no prefix, unlike group-name entries.
     */
    public Object getIdentifier() {
        return userName;
    }

    public Vector getGroupsOfUser() {
        return groupsOfUser;
    }

    public String getUserName() {
        return userName;
    }
}
