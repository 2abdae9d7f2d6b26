/*
 * Builds a vertical list of item rows for CustomInfo entries inside the given LinearLayout, with
 * thin separator lines between and around them. initCustomInfoItems drives the flow: it clears the
 * container, then for each entry asks inflateCollateralViewItem for a row and inflateSeparateLine
 * for a divider. Each row shows the title and an icon, and file entries can also show a size label
 * and a download button, all chosen from the entry's type and metadata. Clicks on a row or its
 * download button go to the two optional listener fields, which are read at click time, so they
 * may be set before or after the list is built.
 */
package com.telratix.loopdandroid.util

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.model.CustomInfo

import kotlinx.android.synthetic.main.collateral_item.view.*

class CustomInfoLayoutGenerator(val activity: Activity, val containerView: LinearLayout) {

    // Either listener may stay null; clicks then do nothing because they are dispatched with a
    // safe call.
    var itemViewClickListener: CustomInfoItemViewClickListener? = null
    var itemDownloadButtonClickListener: CustomInfoItemDownloadButtonClickListener? = null

    interface CustomInfoItemViewClickListener {
        fun onCustomInfoItemViewClick(itemView: View, customInfo: CustomInfo)
    }

    interface CustomInfoItemDownloadButtonClickListener {
        fun onCustomInfoItemDownloadButtonClick(buttonView: View, customInfo: CustomInfo)
    }

    // Clears the container first, so calling this again replaces the list. It builds a separator
    // before the first item and after every item, so n items give 2n+1 children. An empty list
    // leaves the container empty, and so does a missing (null) list.
    fun initCustomInfoItems(customInfoList: List<CustomInfo>?) {
        //Remove all child views first.
        containerView.removeAllViews()

        if (customInfoList == null) {
            return
        }

        for (i in customInfoList.indices) {
            if (i == 0) {
                val separateBar = inflateSeparateLine()
                containerView.addView(separateBar)
            }

            val collateralItem = inflateCollateralViewItem(customInfoList[i])

            containerView.addView(collateralItem)

            val separateBar = inflateSeparateLine()
            containerView.addView(separateBar)
        }
    }

    private fun inflateCollateralViewItem(customInfo: CustomInfo): View {
        // Inflated without a parent, so the row is only attached when initCustomInfoItems adds it
        // to the container.
        val customItemView = activity.layoutInflater.inflate(R.layout.collateral_item, null)

        // The title is only set when the synthetic lookup finds a filename view in the inflated
        // layout.
        if (customItemView.filename != null) {
            customItemView.filename.text = customInfo.title
        }

        // With a null type none of the branches below run: icon, download button and size label
        // keep their layout defaults and neither click listener is attached.
        if (customInfo.type != null) {
            // Lowercased first, so "FILE" or "File" take the same branch as "file"; any unknown
            // type falls to else.
            when (customInfo.type.toLowerCase()) {
                "webview" -> {
                    customItemView.fileTypeImage.setImageResource(R.drawable.ic_file)
                    customItemView.downloadButton.visibility = View.GONE
                }
                "text" -> {
                    customItemView.fileTypeImage.setImageResource(R.drawable.ic_file)
                    customItemView.downloadButton.visibility = View.GONE
                }
                "file" -> {
                    if (customInfo.metadata != null) {
                        // Matched on the lowercased file type, e.g. "PDF" gets the pdf icon, while
                        // "jpeg" falls to the generic icon.
                        when (customInfo.metadata.fileType.toLowerCase()) {
                            "jpg" ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file_jpg)
                            "png" ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file_png)
                            "pdf" ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file_pdf)
                            else ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file)
                        }

                        // fileSize is treated as kilobytes; a null, zero or negative size hides
                        // the label.
                        if (customInfo.metadata.fileSize != null && customInfo.metadata.fileSize > 0) {
                            val fileSizeInKB = customInfo.metadata.fileSize
                            // E.g. 1536 gives 1.5, shown as "1.50 MB"; 512 gives 0.5, so it stays
                            // "512.00 KB". String.format uses the default locale, so the decimal
                            // separator may differ.
                            val fileSizeInMB = fileSizeInKB / 1024.0
                            if (fileSizeInMB >= 1) {
                                customItemView.fileSize.text = String.format("%.2f MB", fileSizeInMB)
                            } else {
                                customItemView.fileSize.text = String.format("%.2f KB", fileSizeInKB)
                            }

                            customItemView.fileSize.visibility = View.VISIBLE
                        } else {
                            customItemView.fileSize.visibility = View.GONE
                        }

                        when (customInfo.metadata.fileType.toLowerCase()) {
                            "jpg" ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file_jpg)
                            "png" ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file_png)
                            "pdf" ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file_pdf)
                            else ->
                                customItemView.fileTypeImage.setImageResource(R.drawable.ic_file)
                        }

                    } else {
                        // Without metadata only the icon is set; the size label keeps its layout
                        // visibility.
                        customItemView.fileTypeImage.setImageResource(R.drawable.ic_file)
                    }

                    // Every "file" entry shows the download button, with or without metadata.
                    customItemView.downloadButton.visibility = View.VISIBLE
                }
                else -> {
                    customItemView.fileTypeImage.setImageResource(R.drawable.ic_file)
                    customItemView.downloadButton.visibility = View.GONE
                }
            }

            // The callback receives the row view and the CustomInfo captured for this row, not the
            // v argument.
            customItemView.setOnClickListener(object: DebouncedOnClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    itemViewClickListener?.onCustomInfoItemViewClick(customItemView, customInfo)
                }
            })

            customItemView.downloadButton.setOnClickListener(object: DebouncedOnClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    // The row view, not the button, is passed as buttonView.
                    itemDownloadButtonClickListener?.onCustomInfoItemDownloadButtonClick(customItemView, customInfo)
                }
            })
        }

        // Runs for every row, including those with a null type.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, customItemView,
                R.id.launchContainer, R.id.profileContainer, R.id.topNavigationBarContainer, R.id.topSeparateBar)

        return customItemView
    }

    private fun inflateSeparateLine(): View {
        val separateBar = View(activity)
        separateBar.setBackgroundColor(activity.resources.getColor(R.color.dark_text_color))
        separateBar.alpha = 0.3f
        // Width fills the parent; the height of 1 is in raw pixels, not dp, so the line is one
        // pixel thick on any screen density.
        separateBar.layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1)
        return separateBar
    }
}
