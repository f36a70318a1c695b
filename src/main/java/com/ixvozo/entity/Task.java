/*
 * Holds the settings of one search job and drives its schedule. Task is Serializable, and Options
 * stores task lists in settings.dat. thread and timer are transient, so a loaded task has neither,
 * even though its active flag is restored. setActive(true) starts a Timer that runs a Schedule for
 * this task at a fixed rate of runPeriod minutes; setActive(false) cancels that timer. equals and
 * hashCode compare configuration values, which Options uses to drop duplicate tasks on load.
 */
package com.ixvozo.entity;

import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.dialog.AddTaskDialog;

import java.io.Serializable;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Task implements Serializable {

	private static transient Logger logger = LoggerFactory.getLogger(Task.class);

	/**
	 * Changing this makes tasks in an existing settings.dat fail to deserialize; Options then
	 * catches the IOException and the saved lists are not loaded.
	 */
	private static final long serialVersionUID = 3649935091726112097L;
	/**
	 * Field initializers do not run during deserialization, and a field absent from an older
	 * stream comes back null, which is why getSelected maps null to false.
	 */
	private Boolean selected = false;
	private Boolean active = false;
	private String searchTerm;
	private String keyword;
	private SearchTypeEnum searchType;
	private AffilateId affilateId;
	private TwitterUser user;
	private Integer runPeriod;
	private Integer postCount;
	private Boolean includePicture;
	private Boolean includeDescription;
	private String lastUpdate;
	private EbayContryEnum ebayCountryCode;
	private String sellerId;
	/**
	 * Not serialized: null after loading until setActive(true) creates a new timer.
	 */
	private transient Thread thread;
	private transient Timer timer;
	private Boolean usePrefixHash = false;
	private Boolean useSearchTermHash = false;

	private Boolean state = false;

	private String guid;

	/**
	 * Milliseconds per minute; runPeriod is multiplied by this, so a runPeriod of 5 gives a period
	 * of 300000 ms.
	 */
	static Long timeScale = 60 * 1000L;

	MainWindow mainWindow;
	AddTaskDialog addTask;
	Task task;

	public Task() {
		super();
		this.selected = false;
		this.active = false;

	}

	// Flags. Define where to use hash (#)
	public Boolean getUsePrefixHash() {
		return usePrefixHash;
	}

	public void setUsePrefixHash(Boolean usePrefixHash) {
		this.usePrefixHash = usePrefixHash;
	}

	public Boolean getUseSearchTermHash() {
		return useSearchTermHash;
	}

	public void setUseSearchTermHash(Boolean useSearchTermHash) {
		this.useSearchTermHash = useSearchTermHash;
	}

	// Flow related varialbles
	public Thread getThread() {
		return thread;
	}

	public void setThread(Thread thread) {
		this.thread = thread;
	}

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}

	public Boolean getSelected() {
		if (selected == null) {
			return false;
		} else {
			return selected;
		}
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Boolean getActive() {
		return active;
	}

	/**
	 * Precondition for true: runPeriod must be set and positive. A null runPeriod throws
	 * NullPointerException on unboxing, and Timer rejects a period of zero or less with
	 * IllegalArgumentException. The first run starts with no delay.
	 */
	public synchronized void setActive(Boolean active) {
		this.active = active;
		if (this.active) {
			// Schedule is the TimerTask scheduled below; it is given this task before it is
			// scheduled.
			Schedule schedule = new Schedule(0);
			Timer timer = new Timer();
			schedule.setTask(this);
			setTimer(timer);
			timer.scheduleAtFixedRate(schedule, 0, getRunPeriod() * timeScale);
			logger.info("Timer start. Task:{}", timer);
		} else {
			// Uses the timer stored by the last activation; a task that was loaded and never
			// activated has none, so nothing is cancelled.
			Timer timer = this.getTimer();
			if (timer != null) {
				// A cancelled Timer cannot be reused, which is why activating always builds a new
				// one.
				timer.cancel();
				logger.info("Timer stoped. Task:{}", timer);
			}
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public SearchTypeEnum getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchTypeEnum searchType) {
		this.searchType = searchType;
	}

	public AffilateId getAffilateId() {
		return affilateId;
	}

	public void setAffilateId(AffilateId affilateId) {
		this.affilateId = affilateId;
	}

	public TwitterUser getUser() {
		return user;
	}

	public void setUser(TwitterUser user) {
		this.user = user;
	}

	/**
	 * In minutes, scaled by timeScale when scheduling.
	 */
	public Integer getRunPeriod() {
		return runPeriod;
	}

	public void setRunPeriod(Integer runPeriod) {
		this.runPeriod = runPeriod;
	}

	public Integer getPostCount() {
		return postCount;
	}

	public void setPostCount(Integer postCount) {
		this.postCount = postCount;
	}

	public Boolean getIncludePicture() {
		return includePicture;
	}

	public void setIncludePicture(Boolean includePicture) {
		this.includePicture = includePicture;
	}

	public String getSearchTerm() {
		return searchTerm;
	}

	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Boolean getIncludeDescription() {
		return includeDescription;
	}

	public void setIncludeDescription(Boolean includeDescription) {
		this.includeDescription = includeDescription;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public EbayContryEnum getEbayCountryCode() {
		return ebayCountryCode;
	}

	public void setEbayCountryCode(EbayContryEnum ebayCountryCode) {
		this.ebayCountryCode = ebayCountryCode;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * Compares configuration values, including guid and lastUpdate. It ignores selected, active,
	 * state, thread, timer and the GUI fields, so two tasks that differ only in running state are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Task task = (Task) obj;
		if (searchTerm == null) {
			if (task.searchTerm != null)
				return false;
		} else if (!searchTerm.equals(task.searchTerm))
			return false;
		if (keyword == null) {
			if (task.keyword != null)
				return false;
		} else if (!keyword.equals(task.keyword))
			return false;
		if (searchType == null) {
			if (task.searchType != null)
				return false;
		} else if (!searchType.equals(task.searchType))
			return false;
		if (affilateId == null) {
			if (task.affilateId != null)
				return false;
		} else if (!affilateId.equals(task.affilateId))
			return false;
		if (user == null) {
			if (task.user != null)
				return false;
		} else if (!user.equals(task.user))
			return false;
		if (runPeriod == null) {
			if (task.runPeriod != null)
				return false;
		} else if (!runPeriod.equals(task.runPeriod))
			return false;
		if (postCount == null) {
			if (task.postCount != null)
				return false;
		} else if (!postCount.equals(task.postCount))
			return false;
		if (includePicture == null) {
			if (task.includePicture != null)
				return false;
		} else if (!includePicture.equals(task.includePicture))
			return false;
		if (includeDescription == null) {
			if (task.includeDescription != null)
				return false;
		} else if (!includeDescription.equals(task.includeDescription))
			return false;
		if (usePrefixHash == null) {
			if (task.usePrefixHash != null)
				return false;
		} else if (!usePrefixHash.equals(task.usePrefixHash))
			return false;
		if (useSearchTermHash == null) {
			if (task.useSearchTermHash != null)
				return false;
		} else if (!useSearchTermHash.equals(task.useSearchTermHash))
			return false;
		if (lastUpdate == null) {
			if (task.lastUpdate != null)
				return false;
		} else if (!lastUpdate.equals(task.lastUpdate))
			return false;
		if (ebayCountryCode == null) {
			if (task.ebayCountryCode != null)
				return false;
		} else if (!ebayCountryCode.equals(task.ebayCountryCode))
			return false;
		if (sellerId == null) {
			if (task.sellerId != null)
				return false;
		} else if (!sellerId.equals(task.sellerId))
			return false;
		if (guid == null) {
			if (task.guid != null)
				return false;
		} else if (!guid.equals(task.guid))
			return false;
		return true;
	}

	/**
	 * Uses a subset of the fields equals checks; it leaves out usePrefixHash, useSearchTermHash
	 * and sellerId. Equal tasks therefore still get equal hashes, but tasks that differ only in
	 * those fields collide.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((searchTerm == null) ? 0 : searchTerm.hashCode());
		result = prime * result + ((keyword == null) ? 0 : keyword.hashCode());
		result = prime * result + ((searchType == null) ? 0 : searchType.hashCode());
		result = prime * result + ((affilateId == null) ? 0 : affilateId.hashCode());
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		result = prime * result + ((runPeriod == null) ? 0 : runPeriod.hashCode());
		result = prime * result + ((postCount == null) ? 0 : postCount.hashCode());
		result = prime * result + ((includePicture == null) ? 0 : includePicture.hashCode());
		result = prime * result + ((includeDescription == null) ? 0 : includeDescription.hashCode());
		result = prime * result + ((lastUpdate == null) ? 0 : lastUpdate.hashCode());
		result = prime * result + ((ebayCountryCode == null) ? 0 : ebayCountryCode.hashCode());
		result = prime * result + ((guid == null) ? 0 : guid.hashCode());
		return result;
	}

}
