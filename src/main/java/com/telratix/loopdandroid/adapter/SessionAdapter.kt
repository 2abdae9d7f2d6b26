/*
 * Binds session rows: a speaker avatar or fallback icon, the topic and place names, start and end
 * times in the event's UTC offset, and a favourite button or track label chosen by page flags.
 * onCreateViewHolder applies the theme once to each newly inflated row. onBindViewHolder then
 * hands over to initWithData, which sets or hides each field so a recycled row drops the previous
 * session's values. Row taps and favourite taps are debounced and passed to the optional listener
 * with the session and its bind-time position. clear and addAll change the sessions list in place
 * and redraw all rows.
 */
package com.telratix.loopdandroid.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.model.Session
import com.telratix.loopdandroid.model.Timezone
import com.telratix.loopdandroid.util.ViewThemeHelper

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import jp.wasabeef.glide.transformations.CropCircleTransformation

/**
 * theme is only compared with "DARK", for the favourite tint. isMySchedulePage is checked before
 * isSearchPage when choosing between the track label and the favourite button. A null listener
 * makes all taps do nothing.
 */
class SessionAdapter(val context: Context,
                     var sessions: MutableList<Session>,
                     var timezone: Timezone,
                     var isLogin: Boolean,
                     var isMySchedulePage: Boolean,
                     var theme: String = "DARK",
                     var isSearchPage: Boolean = false,
                     var listener: OnSessionClickListener? = null)
    : RecyclerView.Adapter<SessionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.event_session_list_item, parent, false)

        // The theme is applied only when a row is inflated. Changing theme later affects only rows
        // created afterwards, not rows being recycled.
        ViewThemeHelper.initViewThemeById(
                theme,
                view,

                R.id.top_level,
                R.id.topic,
                R.id.interestPointName,
                R.id.header,
                R.id.dateHyphen,
                R.id.place,
                R.id.track,
                R.id.favoriteButton,
                R.id.timeIcon,
                R.id.name,
                R.id.background_cover
        )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SessionAdapter.ViewHolder, position: Int) {
        initWithData(holder, sessions[position], position)
    }

    fun initWithData(holder: ViewHolder, session: Session, position: Int) {
        // A remote avatar is loaded only when there is exactly one speaker and their avatar string
        // is non-empty. Zero speakers, several speakers or a blank avatar all show the launcher
        // icon. For example, two speakers who both have avatars still get the icon. A failed load
        // also falls back to the icon through error().
        if (session.speakers != null && session.speakers.size > 0) {
            var noSpeakerAvatar = true

            if (session.speakers.size == 1) {
                val speaker = session.speakers[0]

                if (speaker.avatar != null && speaker.avatar.isNotEmpty()) {
                    Glide.with(TelratixApplication.getAppContext()).load(speaker.avatar).error(R.mipmap.ic_launcher).centerCrop().bitmapTransform(CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool())).crossFade().into(holder.view.findViewById<ImageView>(R.id.image))
                    noSpeakerAvatar = false

                }
            }

            if (noSpeakerAvatar) {
                Glide.with(TelratixApplication.getAppContext()).load(R.mipmap.ic_launcher).centerCrop().bitmapTransform(CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool())).crossFade().into(holder.view.findViewById<ImageView>(R.id.image))
            }
        }
        else {
            Glide.with(TelratixApplication.getAppContext()).load(R.mipmap.ic_launcher).centerCrop().bitmapTransform(CropCircleTransformation(Glide.get(TelratixApplication.getAppContext()).getBitmapPool())).crossFade().into(holder.view.findViewById<ImageView>(R.id.image))
        }

        // The else branches hide the views instead of leaving them alone, which keeps a recycled
        // row from showing another session's topic or place.
        if (session.topic != null) {
            holder.view.findViewById<TextView>(R.id.name).text = session.topic
            holder.view.findViewById<TextView>(R.id.name).visibility = View.VISIBLE
        }
        else {
            holder.view.findViewById<TextView>(R.id.name).visibility = View.GONE
        }

        if (session.interestPoint != null && session.interestPoint.name != null) {
            holder.view.findViewById<TextView>(R.id.interestPointName).text = session.interestPoint.name
            holder.view.findViewById<TextView>(R.id.interestPointName).visibility = View.VISIBLE
        }
        else {
            holder.view.findViewById<TextView>(R.id.interestPointName).visibility = View.GONE
        }

        if (session.interestPoint != null && session.interestPoint.floorPlan != null && session.interestPoint.floorPlan.name != null) {
            holder.view.findViewById<TextView>(R.id.place).text = session.interestPoint.floorPlan.name
            holder.view.findViewById<TextView>(R.id.place).visibility = View.VISIBLE
        }
        else {
            holder.view.findViewById<TextView>(R.id.place).visibility = View.GONE
        }

        val timeFormat: DateFormat
        // The clock style comes from the app config. In an English locale, 14:05 renders as "02:05
        // PM" with the 12-hour pattern and as "14:05" with the 24-hour one.
        if (TelratixApplication.getAppConfigs().is12hourClockSystem) {
            timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        }
        else {
            timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        // The zone is built by joining the text "GMT" and the offset. If utcOffset renders as
        // "+08:00", the result is GMT+08:00. Java's TimeZone.getTimeZone returns plain GMT for an
        // ID it cannot parse.
        timeFormat.timeZone = TimeZone.getTimeZone("GMT" + timezone.utcOffset)

        if (session.start != null) {
            holder.view.findViewById<TextView>(R.id.timeStart).text = timeFormat.format(session.start)
        }
        else {
            // The text is cleared rather than left as it was, so a session with no start does not
            // show a recycled row's time.
            holder.view.findViewById<TextView>(R.id.timeStart).text = ""
        }
        if (session.end != null) {
            holder.view.findViewById<TextView>(R.id.timeEnd).text = timeFormat.format(session.end)
        }
        else {
            holder.view.findViewById<TextView>(R.id.timeEnd).text = ""
        }

        // Only the search page shows a date, because its results can span several days. Using the
        // same offset keeps a session near midnight on its event-local day, for example "Mar 05".
        if (isSearchPage) {
            val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("GMT" + timezone.utcOffset)
            if (session.start != null) {
                holder.view.findViewById<TextView>(R.id.date).text = dateFormat.format(session.start)
            }
            else {
                holder.view.findViewById<TextView>(R.id.date).text = ""
            }
        }

        // On the schedule page the track text is shown and the favourite button is always hidden,
        // whether or not the user is logged in.
        if (isMySchedulePage) {
            holder.view.findViewById<TextView>(R.id.track).setText(session.track)

            holder.view.findViewById<ImageView>(R.id.favoriteButton).visibility = View.GONE
        }
        else if (isSearchPage) {
            holder.view.findViewById<TextView>(R.id.track).visibility = View.GONE

            holder.view.findViewById<ImageView>(R.id.favoriteButton).visibility = View.GONE
        }
        else {
            // Both states use the same drawable and differ only in tint. A favourite is black on
            // the DARK theme and white on any other theme, and a non-favourite is always white.
            if (isLogin) {
                if (session.isFavorite) {
                    holder.view.findViewById<ImageView>(R.id.favoriteButton).setImageResource(R.drawable.add_btn)

                    var colorPressed = Color.WHITE

                    if (theme.equals("DARK")) {
                        colorPressed = Color.BLACK
                    }

                    ViewThemeHelper.changeViewColor(colorPressed, holder.view.findViewById<ImageView>(R.id.favoriteButton))
                }
                else {
                    holder.view.findViewById<ImageView>(R.id.favoriteButton).setImageResource(R.drawable.add_btn)

                    ViewThemeHelper.changeViewColor(Color.WHITE, holder.view.findViewById<ImageView>(R.id.favoriteButton))
                }

                // The click listener is replaced on every bind, so it always acts on the session
                // and position bound here. Repeat taps inside the 300L debounce window are
                // dropped.
                holder.view.findViewById<ImageView>(R.id.favoriteButton).setOnClickListener(object : DebouncedOnClickListener(300L) {
                    override fun onDebouncedClick(v: View) {
                        if (listener != null) {
                            listener!!.onFavoriteButtonClick(session, position)
                        }
                    }
                })

                holder.view.findViewById<ImageView>(R.id.favoriteButton).visibility = View.VISIBLE

                holder.view.findViewById<TextView>(R.id.track).visibility = View.GONE
            }
            else {
                holder.view.findViewById<TextView>(R.id.track).visibility = View.GONE

                holder.view.findViewById<ImageView>(R.id.favoriteButton).visibility = View.GONE
            }
        }

        // The listener is read when the tap happens, not when the row is bound. A listener
        // assigned after binding still receives clicks.
        holder.view.setOnClickListener(object : DebouncedOnClickListener(300L) {
            override fun onDebouncedClick(v: View) {
                if (listener != null) {
                    listener!!.onSessionClick(session, position)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return sessions.size
    }

    /**
     * The holder keeps only the root view, and each bind looks up the child views again by id.
     */
    class ViewHolder(val view: View): RecyclerView.ViewHolder(view)

    /**
     * These act on the current sessions list object, which is the caller's list unless sessions
     * has been reassigned.
     */
    fun clear() {
        sessions.clear()
        notifyDataSetChanged()
    }

    fun addAll(sessions: List<Session>) {
        this.sessions.addAll(sessions)
        notifyDataSetChanged()
    }

    /**
     * Both callbacks get the session and its bind-time position, so the receiver can update that
     * item and refresh that row.
     */
    interface OnSessionClickListener {
        fun onSessionClick(session: Session, position: Int)
        fun onFavoriteButtonClick(session: Session, position: Int)
    }
}
