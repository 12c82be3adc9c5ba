package tv.melsadex.teadsevent.model;

import java.util.Date;

/** An event pixel waiting to be sent: its URL, how often it failed, and when to try it next. */
public class ScheduledEvent {

    private final long id;
    private final String url;
    private int retryCount;
    private Date lastAttemptDate;
    private Date nextAttemptDate;

    public ScheduledEvent(long id, String url, int retryCount, Date lastAttemptDate, Date nextAttemptDate) {
        this.id = id;
        this.url = url;
        this.retryCount = retryCount;
        this.lastAttemptDate = lastAttemptDate;
        this.nextAttemptDate = nextAttemptDate;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Date getLastAttemptDate() {
        return lastAttemptDate;
    }

    public void setLastAttemptDate(Date lastAttemptDate) {
        this.lastAttemptDate = lastAttemptDate;
    }

    public Date getNextAttemptDate() {
        return nextAttemptDate;
    }

    public void setNextAttemptDate(Date nextAttemptDate) {
        this.nextAttemptDate = nextAttemptDate;
    }
}
