/*
 * Shows an event's detail page (cover image, title, address, date range, description, FAQ button,
 * floor plan preview, a map snapshot and custom info items) as the view half of a presenter pair.
 * onCreate builds EventInfoPresenterImpl and gives it the fragment arguments. onCreateView then
 * inflates the layout, creates the custom info generator, applies the theme, lets the presenter
 * wire its views and finally asks it to load data. The presenter answers through the EventInfoView
 * callbacks here, mainly initLayout and loadEventCoverImage, and triggers navigation or dialogs
 * through the remaining overrides. The map is a DynamicMapFragment placed in a container; once
 * ready it is configured, snapshotted into an image view, and its taps open a map dialog at most
 * once per second.
 */
package com.telratix.loopdandroid.event

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.FAQActivity
import com.telratix.loopdandroid.activity.ImageViewerActivity
import com.telratix.loopdandroid.activity.WebViewActivity
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.fragment.DynamicMapFragment
import com.telratix.loopdandroid.fragment.dialogfragment.EventMultiMapDialogFragment
import com.telratix.loopdandroid.fragment.dialogfragment.MapDialogFragment
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.Event
import com.telratix.loopdandroid.model.EventInfo
import com.telratix.loopdandroid.model.FAQ
import com.telratix.loopdandroid.model.FloorPlan
import com.telratix.loopdandroid.simplepage.SimpleTextPageActivity
import com.telratix.loopdandroid.util.CustomInfoLayoutGenerator
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper
import com.orhanobut.logger.Logger

import org.parceler.Parcels

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EventInfoFragment : MenuItemFragment(), EventInfoView {

    /**
     * Created in onCreate and used by every later step (view setup, loading, pull-to-refresh, menu
     * button), so onCreate must run before onCreateView or any click.
     */
    private lateinit var presenter: EventInfoPresenter

    /**
     * Built in onCreateView over customInfoContainerLayout; until then it is null and the listener
     * setters and initLayout skip it through ?.let.
     */
    private var customInfoLayoutGenerator: CustomInfoLayoutGenerator? = null

    /**
     * Assigned only in the DynamicMapFragment ready callback; initMap checks it for null, and the
     * snapshot callback dereferences it with !!.
     */
    var googleMap: GoogleMap? = null

    /**
     * Set for one second after an accepted map or marker tap so that further taps in that window
     * are ignored instead of opening another dialog.
     */
    private var isMapClickingLocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter gets this fragment as its view, then reads the arguments bundle that
        // newInstance filled with the app page id.
        presenter = EventInfoPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        // destroy presenter
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // rootView is inherited and assigned here first; initTheme, initViews, and every
        // findViewById in the callbacks depend on it.
        rootView = inflater.inflate(R.layout.fragment_event_info, container, false) as ViewGroup

        // Created before initViews because presenter.initViews may install item listeners, and the
        // setters silently do nothing while the generator is null.
        customInfoLayoutGenerator =
                CustomInfoLayoutGenerator(activity!!, rootView.findViewById(R.id.customInfoContainerLayout))

        initTheme()
        initViews()

        // Loading starts only after theme and views exist, since the presenter's answers write
        // straight into those views.
        presenter.loadData()

        return rootView
    }

    /**
     * Theme colors from the app config are converted with toInt before being passed to the
     * inherited color setters, and the theme is then applied to the listed child ids of rootView.
     */
    private fun initTheme() {
        // set main background color
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())

        // set up imageAssets
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES,
                TelratixApplication.getImageAssetsHelper(),
                this)

        // init theme
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme,
                rootView,
                R.id.eventImageViewLayout,
                R.id.eventTitleLayout,
                R.id.line1,
                R.id.descriptionLayout,
                R.id.customInfoContainerLayout,
                R.id.faqButton,
                R.id.pageTitle)

        // set background overlay color
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
    }

    /**
     * Order matters: the refresh layout and its listeners are set up before presenter.initViews,
     * which may rely on them being ready.
     */
    private fun initViews() {
        // set title
        setTitle(pageTitle)

        initSwipeRefreshLayout()
        presenter.initViews()
    }

    private fun initSwipeRefreshLayout() {
        // Enabled explicitly here, because the loading-status listener below turns it off while a
        // loading view is shown and back on when it is dismissed.
        rootView.findViewById<View>(R.id.swipeRefreshLayout)
                .isEnabled = true

        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
                R.color.request_sent_panel_color,
                R.color.in_contact_panel_color
        )

        // Set the pull to refresh listener
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener(
                        SwipeRefreshLayout.OnRefreshListener { presenter.updateEventAndEventInfoToDb(false) })

        // Add a listener to lock/unlock swipe refresh interaction during loading view show/dismiss action
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            // Disabling the layout keeps a pull gesture from starting a second refresh while the
            // full loading view is already up.
            override fun onLoadingViewShow() {
                rootView.findViewById<View>(R.id.swipeRefreshLayout)
                        .isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                rootView.findViewById<View>(R.id.swipeRefreshLayout)
                        .isEnabled = true
            }
        })
    }

    override fun dismissPullRefreshLoadingView() {
        // Checked first, so a call when no pull refresh is running leaves the layout untouched.
        if (rootView
                        .findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {

            rootView
                    .findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    .isRefreshing = false
        }
    }

    /**
     * A null url leaves whatever image is already shown; the load is also skipped when there is no
     * activity or it is finishing.
     */
    override fun loadEventCoverImage(imageUrl: String?) {
        if (imageUrl != null) {
            activity.let { activity ->
                if (activity != null && !activity.isFinishing) {
                    Glide
                            .with(activity!!)
                            .load(imageUrl)
                            .crossFade()
                            .into(rootView.findViewById(R.id.eventImageView))
                }
            }
        }
    }

    /**
     * Runs only while attached. Each text field is rewritten, with an empty string for missing
     * data, so a refresh clears stale values. Example address: venue "Hall A", address1 "1 Main
     * St", city "Austin", country "US", others null, gives "Hall A - 1 Main St, Austin, US".
     */
    override fun initLayout(event: Event, eventInfo: EventInfo) {
        activity.let { activity ->
            if (activity != null) {
                if (event.name != null) {
                    rootView.findViewById<TextView>(R.id.eventTitle)
                            .setText(event.name)
                } else {
                    rootView.findViewById<TextView>(R.id.eventTitle)
                            .setText("")
                }

                if (event.venue != null || event.address1 != null || event.address2 != null
                        || event.city != null || event.state != null || event.country != null
                        || event.zipcode != null) {
                    // venue
                    var venue = ""
                    if (event.venue != null) {
                        venue += event.venue + " - "
                    }
                    var address = ""
                    if (event.address1 != null) {
                        address += event.address1
                    }
                    if (event.address2 != null) {
                        address += " " + event.address2
                    }
                    if (event.city != null) {
                        address += ", " + event.city
                    }
                    if (event.state != null) {
                        address += ", " + event.state
                    }
                    if (event.country != null) {
                        address += ", " + event.country
                    }
                    if (event.zipcode != null) {
                        address += ", " + event.zipcode
                    }
                    rootView.findViewById<TextView>(R.id.eventAddress)
                            .setText(venue + address)
                } else {
                    rootView.findViewById<TextView>(R.id.eventAddress)
                            .setText("")
                }

                // map
                if (event.geoLocation != null && event.geoLocation.lat != 0.0 && event.geoLocation.lng != 0.0) {
                    createMap(event.geoLocation.lat, event.geoLocation.lng)
                } else {
                    // hide map
                    rootView.findViewById<View>(R.id.map_layout)
                            .visibility = View.GONE
                }

                // dates
                if (event.dates != null) {
                    // The range is taken by list order, not by comparing dates: start of the first
                    // entry and end of the last. For entries (Mar 1 to Mar 2) and (Mar 5 to Mar 6)
                    // it shows "Mar 1, yyyy - Mar 6, yyyy".
                    var start: Date? = null
                    var end: Date? = null
                    for (aDate in event.dates) {
                        if (start == null) {
                            start = aDate.start
                        }
                        end = aDate.end
                    }

                    val df = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                    // The offset text is appended to "GMT" so dates print in the event's zone; if
                    // the result is not an id TimeZone understands, getTimeZone falls back to GMT.
                    df.setTimeZone(TimeZone.getTimeZone("GMT" + event.timezone.utcOffset))

                    // With an empty dates list both stay null and the previous text is left in
                    // place.
                    if (start != null && end != null) {
                        rootView.findViewById<TextView>(R.id.eventDates)
                                .text = df.format(start) + " - " + df.format(end)
                    }
                } else {
                    rootView.findViewById<TextView>(R.id.eventDates)
                            .setText("")
                }


                if (event.description != null && event.description.length > 0) {
                    rootView.findViewById<TextView>(R.id.description)
                            .setText(GeneralUtil.replaceNonBreakingSpace(event.description))
                } else {
                    rootView.findViewById<TextView>(R.id.description)
                            .setText("")
                }

                // The FAQ button is shown only when the app config enables it and the event has at
                // least one FAQ. A tap opens them, as copies, on the FAQ page.
                if (TelratixApplication.getAppConfigs().enableFaq
                        && eventInfo.faqs != null
                        && eventInfo.faqs.size > 0) {
                    rootView.findViewById<View>(R.id.faqButton)
                            .visibility = View.VISIBLE
                    // Copies are made once here, when the layout is filled, and the click listener
                    // captures that list.
                    val faqs = ArrayList<FAQ>()
                    for (item in eventInfo.faqs) {
                        faqs.add(FAQ(item))
                    }
                    rootView.findViewById<View>(R.id.faqButton)
                            .setOnClickListener(object : DebouncedOnClickListener(300) {
                                override fun onDebouncedClick(v: View) {
                                    startActivity(Intent(context, FAQActivity::class.java)
                                            .putExtra(FAQActivity.PARAMS_FAQ_LIST, Parcels.wrap(faqs)))
                                }
                            })
                } else {
                    rootView.findViewById<View>(R.id.faqButton)
                            .visibility = View.GONE
                }

                // A null or empty floor plan list leaves floorplan_map exactly as it was.
                loadFloorPlanImage(eventInfo.floorPlans)

                customInfoLayoutGenerator?.let {
                    it.initCustomInfoItems(eventInfo.customInfo)
                }

                // The content layout becomes visible only after every section above has been
                // filled.
                rootView.findViewById<View>(R.id.content_layout)
                        .visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each call creates a fresh DynamicMapFragment and replaces whatever map fragment is already
     * in map_container; initMap runs only after that fragment reports ready.
     */
    private fun createMap(lat: Double, lng: Double) {
        Logger.d("start createMap")
        rootView.findViewById<View>(R.id.map_layout).visibility = View.VISIBLE

        val mapFragment = DynamicMapFragment()
        mapFragment.setMapCallback(object : DynamicMapFragment.MapCallback {
            override fun onMapReady(map: GoogleMap) {
                googleMap = mapFragment.map
                initMap(lat, lng)
            }
        })

        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null && rootView.findViewById<View>(R.id.map_container) != null) {
            // From API 17 the map is nested through childFragmentManager, otherwise it goes
            // through the activity's manager; commitAllowingStateLoss keeps a commit after state
            // saving from throwing.
            if (Build.VERSION.SDK_INT >= 17) {
                childFragmentManager
                        .beginTransaction()
                        .replace(R.id.map_container, mapFragment, "ContactProfileFragment")
                        .commitAllowingStateLoss()
            } else {
                fragmentManager.beginTransaction().replace(R.id.map_container, mapFragment, "ContactProfileFragment")
                        .commitAllowingStateLoss()
            }
        } else {
            Logger.e("activity get null or find view map_container null")
        }
    }

    private fun initMap(lat: Double, lng: Double) {
        if (googleMap == null) {
            Logger.e("googleMap get null")
        } else {
            Logger.d("start initMap")
            val map = googleMap!!
            // Gestures are off so the map acts as a static preview; taps reach onMapClick through
            // the listeners below instead of moving the camera.
            map.uiSettings.setAllGesturesEnabled(false)

            // abort if there is no valid latitude and longitude
            if (lat == 0.0 && lng == 0.0) {
                Logger.d("Abort createMap because mLatitude and mLongitude is 0")
                return
            }

            val location = LatLng(lat, lng)
            // Zoom level 13 centered on the event location.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13f))
            // The pin is anchored at its center, so the middle of the icon sits on the
            // coordinates.
            val markerOption = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pin))
                    .anchor(0.5f, 0.5f)
                    .position(location)

            map.addMarker(markerOption)

            // After the tiles finish loading, the map is snapshotted and the bitmap is placed in
            // map_image.
            map.setOnMapLoadedCallback {
                Logger.d("googleMap onMapLoaded")
                googleMap!!.snapshot { bitmap ->
                    Logger.d("googleMap onSnapshotReady")
                    val view = rootView
                            .findViewById<ImageView>(R.id.map_image)
                    view.setImageBitmap(bitmap)
                }
            }

            map.setOnMapClickListener { onMapClick(lat, lng) }
            // Returning true consumes the marker click, so the map's default marker handling does
            // not run in addition to the dialog.
            map.setOnMarkerClickListener {
                onMapClick(lat, lng)
                true
            }

            Logger.d("initMap completed")
        }
    }

    /**
     * Example: a tap at 0 s opens the dialog and sets the lock, a tap at 0.5 s is logged and
     * ignored, and a tap after 1 s opens it again.
     */
    private fun onMapClick(lat: Double, lng: Double) {
        if (!isMapClickingLocked) {
            isMapClickingLocked = true

            // unlock map clicking in 1 second
            Handler().postDelayed({ isMapClickingLocked = false }, 1000)

            // show map dialog page
            showMapDialogPage(lat, lng)
        } else {
            Logger.d("abort click, isMapClickingLocked = true")
        }
    }

    /**
     * Only the first plan's image is loaded as the preview, but a tap passes copies of all plans
     * to the dialog, made fresh at each click.
     */
    private fun loadFloorPlanImage(floorPlans: List<FloorPlan>?) {
        if (floorPlans != null && floorPlans.size > 0) {
            activity.let { activity ->
                if (activity != null && !activity.isFinishing) {
                    Glide
                            .with(activity)
                            .load(floorPlans[0].image)
                            .centerCrop()
                            .crossFade()
                            .into(rootView.findViewById(R.id.floorplan_map))
                }
            }

            rootView.findViewById<View>(R.id.floorplan_map)
                    .setOnClickListener(object : DebouncedOnClickListener(300) {
                        override fun onDebouncedClick(v: View) {
                            val clone = ArrayList<FloorPlan>()
                            for (item in floorPlans) {
                                clone.add(FloorPlan(item))
                            }

                            showFloorPlansDialogPage(clone)
                        }
                    })
            rootView.findViewById<View>(R.id.floorplan_map)
                    .visibility = View.VISIBLE
        }
    }

    /**
     * A null url does nothing; otherwise the system picks an app to handle the ACTION_VIEW intent.
     */
    override fun openUrlWithIntent(url: String?) {
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    override fun navigateToSimpleTextPageActivity(title: String, text: String) {
        // context!! throws if this is called while the fragment is detached.
        startActivity(SimpleTextPageActivity.getCallingIntent(context!!, title, text))
    }

    override fun navigateToWebViewActivity(title: String, urlString: String, isShowWebViewButtons: Boolean,
                                           isOnlyShareButton: Boolean, shareUrl: String) {
        val intent = WebViewActivity.getCallingIntent(context, title, urlString, isShowWebViewButtons,
                isOnlyShareButton, shareUrl)
        startActivity(intent)
    }

    override fun navigateToImageViewerActivity(urlString: String) {
        val intent = ImageViewerActivity.getCallingIntent(context, urlString)
        startActivity(intent)
    }

    override fun showMapDialogPage(lat: Double, lng: Double) {
        val mapDialogFragment = MapDialogFragment.newInstance(lat, lng)
        showDialogFragment(mapDialogFragment, "MapDialogFragment")
    }

    override fun showFloorPlansDialogPage(floorPlans: List<FloorPlan>) {
        val multiMapDialogFragment =
                EventMultiMapDialogFragment.newInstance(floorPlans)
        showDialogFragment(multiMapDialogFragment, "EventMultiMapDialogFragment")
    }

    // hide the map container for one second, then show it again
    override fun hideMapTemporary() {
        // INVISIBLE keeps the container's space in the layout, so the page does not shift while it
        // is hidden.
        rootView.findViewById<View>(R.id.map_container_layout)
                .visibility = View.INVISIBLE

        // The view is looked up again when the delayed task runs, after the one-second wait.
        Handler().postDelayed({
            rootView.findViewById<View>(R.id.map_container_layout)
                    .visibility = View.VISIBLE
        }, 1000)
    }

    /**
     * The listener is kept only if the generator already exists, that is, after onCreateView.
     */
    override fun setCustomInfoOnItemClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemViewClickListener) {
        customInfoLayoutGenerator?.let {
            it.itemViewClickListener = listener
        }
    }

    /**
     * As with the item listener, this is dropped when called before the generator is created.
     */
    override fun setCustomInfoOnItemDownloadButtonClickListener(listener: CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener) {
        customInfoLayoutGenerator?.let {
            it.itemDownloadButtonClickListener = listener
        }
    }

    override fun onMenuActionButtonClick() {
        // The action itself is decided by the presenter; the fragment only forwards the tap.
        presenter.onMenuActionButtonClick()
    }

    companion object {
        const val TAG = "EventInfoFragment"
        const val PREVIEW_IMAGE_FILENAME = "EventInfoFragmentPreviewImage"

        /**
         * The page id is stored under MenuItemView.ARG_PARAM_APP_PAGE_ID, where presenter.init
         * finds it in onCreate.
         */
        fun newInstance(appPageId: Long): EventInfoFragment {
            val fragment = EventInfoFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args
            return fragment
        }
    }
}
