/*
 * Groups conference sessions into named tracks and narrows them to one calendar day. fromSessions
 * wraps a session list in an unnamed track, and sortByName orders tracks in place.
 * findByDateFromList builds new track copies holding only the sessions that start on a given day
 * in the event's UTC offset. It can also drop tracks made up only of sessions whose track is
 * "ALL", and it leaves the input tracks and their session lists unmodified.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.model.Session;
import com.telratix.loopdandroid.model.Timezone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EventTrackItem {
    public static final String TAG = "EventTrackItem";

    private String mName; // track name
    private Date mTimeStart;
    private Date mTimeEnd;
    private String mImageUrl; // track logo image url

    private List<Session> mSessions;

    /**
     * Sorts in place; tracks with a null name come before named ones, and named ones follow
     * String.compareTo, which is case-sensitive.
     */
    public static void sortByName(List<EventTrackItem> eventTrackItems) {
        Collections.sort(eventTrackItems, new Comparator<EventTrackItem>() {
            @Override
            public int compare(final EventTrackItem object1, final EventTrackItem object2) {
                if (object1.getName() == null && object2.getName() == null) {
                    return 0;
                } else if (object2.getName() == null) {
                    return 1;
                } else if (object1.getName() == null) {
                    return -1;
                }
                return object1.getName().compareTo(object2.getName());
            }
        });
    }

    public static EventTrackItem fromSessions(List<Session> sessions) {
        EventTrackItem eventTrackItem = new EventTrackItem();
        // The name is the empty string, not null, so sortByName places this track among the named
        // ones, ahead of any non-empty name.
        eventTrackItem.setName("");

        // Copies the sessions into a new list, so later changes to the caller's list don't change
        // the track's list; the Session objects themselves are shared.
        List<Session> aTrackSessions = new ArrayList<>();
        for (Session aSession : sessions) {
            aTrackSessions.add(aSession);
        }
        eventTrackItem.setSessions(aTrackSessions);

        return eventTrackItem;
    }

    public static List<EventTrackItem> findByDateFromList(List<EventTrackItem> eventTrackItems, Date date, Timezone timezone, boolean filterOutOnlyAllSessionsTrack) {
        // Builds a zone ID by appending the offset to "GMT"; if Java does not recognize the
        // resulting ID, TimeZone.getTimeZone falls back to GMT.
        TimeZone javaTimeZone = TimeZone.getTimeZone("GMT" + timezone.getUtcOffset());
        Calendar particularTime = Calendar.getInstance(javaTimeZone);
        particularTime.setTime(date);
        int particularYear = particularTime.get(Calendar.YEAR);
        int particularDay = particularTime.get(Calendar.DAY_OF_YEAR);

        List<EventTrackItem> results = new ArrayList<>();
        for (EventTrackItem eventTrackItem : eventTrackItems) {
            // Copies hold only the name and that day's sessions; start, end and image URL stay
            // null.
            EventTrackItem copyEventTrackItem = new EventTrackItem();
            copyEventTrackItem.setName(eventTrackItem.getName());

            List<Session> sessions = new ArrayList<>();
            for (Session session : eventTrackItem.getSessions()) {
                Calendar sessionStartTime = Calendar.getInstance(javaTimeZone);
                sessionStartTime.setTime(session.getStart());
                int sessionStartYear = sessionStartTime.get(Calendar.YEAR);
                int sessionStartDay = sessionStartTime.get(Calendar.DAY_OF_YEAR);
                // Matching on year plus day-of-year in the event zone means a session two hours
                // before UTC midnight counts as the next day when the zone is three hours ahead of
                // UTC.
                if (sessionStartYear == particularYear && sessionStartDay == particularDay) {
                    sessions.add(session);
                }
            }

            // Tracks with no session on that day are left out entirely.
            if (sessions.size() > 0) {
                copyEventTrackItem.setSessions(sessions);
                results.add(copyEventTrackItem);
            }
        }

        if (filterOutOnlyAllSessionsTrack) {
            // Stays true while every session seen has track "ALL", which includes the case where
            // results is empty.
            boolean damnAllSessionsAreAll = true;
            List<EventTrackItem> filterOutOnlyAllTracksResult = new ArrayList<>();
            for (EventTrackItem result : results) {
                boolean isNeedToRemove = true;
                for (Session session : result.getSessions()) {
                    if (!session.getTrack().equals("ALL")) {
                        isNeedToRemove = false;
                        damnAllSessionsAreAll = false;
                    }
                }

                if (!isNeedToRemove) {
                    filterOutOnlyAllTracksResult.add(result);
                }
            }

            // keep the unfiltered result when every track holds only "ALL" sessions
            if (!damnAllSessionsAreAll) {
                results = filterOutOnlyAllTracksResult;
            }
        }

        return results;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Date getTimeStart() {
        return mTimeStart;
    }

    public void setTimeStart(Date timeStart) {
        this.mTimeStart = timeStart;
    }

    public Date getTimeEnd() {
        return mTimeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.mTimeEnd = timeEnd;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public List<Session> getSessions() {
        return mSessions;
    }

    public void setSessions(List<Session> sessions) {
        this.mSessions = sessions;
    }
}
