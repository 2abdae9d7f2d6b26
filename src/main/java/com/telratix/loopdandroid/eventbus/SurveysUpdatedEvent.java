package com.telratix.loopdandroid.eventbus;

/**
 * Sent when surveys have been updated
 */
public class SurveysUpdatedEvent {
}
