/*
 * Cache entry that pairs an ObjectNode with its URI. The URI serves as the cache identifier, and
 * an optional expiry time is fixed at construction.
 */
package org.apache.slide.store.uPortal;

import fr.univrennes1.cri.util.cacheManagement.Cacheable;

import java.util.Calendar;
import java.util.Date;

import org.apache.slide.structure.ObjectNode;

public class CachedObjectNode implements Cacheable{
    
    private ObjectNode objectNode;
    private String uri;
    private Date endOfLife;

	public CachedObjectNode(ObjectNode objectNode, String uri, int minutesToLive) {
        this.objectNode = objectNode;
        this.uri = uri;
        // A value of -1 means the entry never expires. Any other value is added to the current
        // time, so 30 at 10:00 gives 10:30, while 0 or a negative value gives a time that is
        // already reached or past.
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
            // The check is strictly before now, so an entry whose end time equals the current
            // instant is not yet expired.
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
     * Entries with equal URIs share one identifier.
     */
    public Object getIdentifier() {
        return uri;
    }

    public ObjectNode getObjectNode() {
        return objectNode;
    }

    public String getUri() {
        return uri;
    }
}
