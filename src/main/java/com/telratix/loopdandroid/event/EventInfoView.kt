package com.telratix.loopdandroid.event

import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.Event
import com.telratix.loopdandroid.model.EventInfo
import com.telratix.loopdandroid.model.FloorPlan
import com.telratix.loopdandroid.util.CustomInfoLayoutGenerator

/**
 * View contract for the event-info page: the event's cover, details, maps and custom info.
 */
interface EventInfoView : MenuItemView {

    fun dismissPullRefreshLoadingView()

    fun loadEventCoverImage(imageUrl: String?)

    /**
     * Fills every part of the page from the stored event and its info.
     */
    fun initLayout(event: Event, eventInfo: EventInfo)

    fun openUrlWithIntent(url: String?)

    fun navigateToSimpleTextPageActivity(title: String, text: String)

    /**
     * shareUrl is what the share button hands on; it may differ from the page shown.
     */
    fun navigateToWebViewActivity(title: String, urlString: String, isShowWebViewButtons: Boolean,
                                  isOnlyShareButton: Boolean, shareUrl: String)

    fun navigateToImageViewerActivity(urlString: String)

    fun showMapDialogPage(lat: Double, lng: Double)

    fun showFloorPlansDialogPage(floorPlans: List<FloorPlan>)

    /**
     * Hides the live map for a moment, so a snapshot of the page is taken without it.
     */
    fun hideMapTemporary()

    fun setCustomInfoOnItemClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemViewClickListener)

    fun setCustomInfoOnItemDownloadButtonClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener)
}
