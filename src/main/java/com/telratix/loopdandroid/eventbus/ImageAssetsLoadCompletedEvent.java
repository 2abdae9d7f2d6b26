package com.telratix.loopdandroid.eventbus;

/**
 * Sent when the image assets have finished loading
 */
public class ImageAssetsLoadCompletedEvent {
}
