package com.telratix.loopdandroid.api.model;

/**
 * Answer of POST /installations/{installationId}/deviceToken. No field of it is read.
 */
public class SyncInstalltionIdResponse {
}
