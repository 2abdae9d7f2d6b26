/*
 * Holds one FAQ entry, made up of an event id, a sequence number, a question and an answer, as a
 * Realm model that Parceler serialises through its bean accessors. Each public getter and setter
 * delegates to the matching realmGet$ or realmSet$ method, which in this class reads or writes the
 * plain field.
 */
package com.telratix.loopdandroid.model;

import io.realm.FAQRealmProxy;
import io.realm.FAQRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcel;

@Parcel(implementations = {FAQRealmProxy.class }, value = Parcel.Serialization.BEAN, analyze = { FAQ.class })
@RealmClass
public class FAQ extends RealmObject implements FAQRealmProxyInterface {

    private int eventId;
    private int seq;
    private String answer;
    private String question;

    public FAQ() {

    }

    // Copies through the getters, so a subclass that overrides the realmGet$ methods supplies the
    // values. The result is always a plain FAQ, and it shares the same String objects.
    public FAQ(FAQ faq) {
        this.eventId = faq.getEventId();
        this.seq = faq.getSeq();
        this.answer = faq.getAnswer();
        this.question = faq.getQuestion();
    }

    // Sorts the list in place by ascending seq. For example, seq 3 and 1 compare as 2, so the
    // entry with seq 1 goes first. Collections.sort is stable, so entries with equal seq keep
    // their order; a null element throws NullPointerException.
    public static void sortByOriginalIndex(List<FAQ> list) {
		Collections.sort(list, new Comparator<FAQ>() {
            @Override
			public int compare(FAQ o1, FAQ o2) {
				return o1.getSeq() - o2.getSeq();
			}
		});
	}
	

	public int getEventId() {
		// Goes through realmGet$ rather than the field, so an overriding subclass controls the
		// value.
		return realmGet$eventId();
	}

	public void setEventId(int eventId) {
		realmSet$eventId(eventId);
	}

	public int getSeq() {
		return realmGet$seq();
	}

	public void setSeq(int seq) {
		realmSet$seq(seq);
	}

	public String getAnswer() {
		return realmGet$answer();
	}

	public void setAnswer(String answer) {
		realmSet$answer(answer);
	}


	public String getQuestion() {
		return realmGet$question();
	}

	public void setQuestion(String question) {
		realmSet$question(question);
	}

	// The realmGet$ and realmSet$ methods below are the single place where the fields are touched.
	@Override
	public String realmGet$answer() {
		return answer;
	}

	@Override
	public int realmGet$eventId() {
		return eventId;
	}

	@Override
	public String realmGet$question() {
		return question;
	}

	@Override
	public int realmGet$seq() {
		return seq;
	}

	@Override
	public void realmSet$answer(String answer) {
		this.answer = answer;
	}

	@Override
	public void realmSet$eventId(int eventId) {
		this.eventId = eventId;
	}

	@Override
	public void realmSet$question(String question) {
		this.question = question;
	}

	@Override
	public void realmSet$seq(int seq) {
		this.seq = seq;
	}

}
