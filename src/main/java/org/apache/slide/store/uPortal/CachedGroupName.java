package org.apache.slide.store.uPortal;

import fr.univrennes1.cri.util.cacheManagement.Cacheable;

import java.util.Calendar;
import java.util.Date;

/**
 * Cache entry mapping a group key to its name. The key, after UPortalRolesStore.CACHE_DESCRIPTOR_PREFIX,
 * is the cache identifier, apart from the user names that the same cache holds.
 */
public class CachedGroupName implements Cacheable {

	private String groupKey;
	private String groupName;
	private Date endOfLife;

	public CachedGroupName(String groupKey, String groupName, int minutesToLive) {
		this.groupKey = groupKey;
		this.groupName = groupName;
		// -1 means the entry never expires. Any other value, even zero or negative, counts from
		// now.
		if (minutesToLive == -1) {
			this.endOfLife = null;
		}
		else {
			endOfLife = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(endOfLife);
			cal.add(Calendar.MINUTE, minutesToLive);
			endOfLife = cal.getTime();
		}

	}

	//return true if the object is out of life date.
	public boolean isExpired() {
		if (endOfLife != null) {
			if (endOfLife.before(new Date())) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	public Object getIdentifier() {
		return UPortalRolesStore.CACHE_DESCRIPTOR_PREFIX + groupKey;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public String getGroupName() {
		return groupName;
	}

}
