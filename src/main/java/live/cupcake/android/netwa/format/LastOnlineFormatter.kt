/*
 * Turns a profile's online flag and last-seen timestamp into a localized status string.
 * formatLastOnline handles the online and unknown cases and converts seconds to a Date.
 * formatRelative then picks a seconds-ago, minutes-ago or day-plus-time phrase by comparing
 * against the caller's current Calendar, using the private Calendar extensions for the gaps and
 * day checks.
 */
package live.cupcake.android.netwa.format

import android.content.Context
import android.text.format.DateFormat
import com.welrario.log.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import live.cupcake.android.netwa.time.format.TimeFormatter

class LastOnlineFormatter(private val context: Context) : TimeFormatter {

  override fun formatLastOnline(isOnline: Boolean, lastOnline: Long, nowGmt: Calendar): String {
    val stringBuilder = StringBuilder()
    when {
      isOnline ->
        stringBuilder.append(context.getString(R.string.tracking_profiles_online))
      // A zero timestamp is treated as never reported and shown as unknown rather than as an epoch
      // date.
      lastOnline == 0L ->
        stringBuilder.append(context.getString(R.string.tracking_profiles_unknown))
      else -> {
        // lastOnline is given in seconds
        val statusGMT = Date()
        // Seconds are scaled to epoch milliseconds, e.g. 90 becomes 90000.
        statusGMT.time = lastOnline * 1000
        stringBuilder.append(formatRelative(statusGMT, nowGmt))
      }
    }
    return stringBuilder.toString()
  }

  private fun formatRelative(lastOnline: Date, nowGmt: Calendar): String {
    val local = Locale(context.getString(R.string.locale))
    val lastOnlineGmtCalendar = Calendar.getInstance()
    lastOnlineGmtCalendar.time = lastOnline
    // TimeUnit truncates toward zero, so a 59-second gap gives 0 minutes and a 119-second gap
    // gives 1.
    val minutesBetween = lastOnlineGmtCalendar.minutesBetween(nowGmt).toInt()

    if (minutesBetween == 0) {
      // Reached for gaps under a minute in either direction; a timestamp slightly ahead of now
      // gives a negative count, which is clamped to zero below.
      val secondsBetween = lastOnlineGmtCalendar.secondsBetween(nowGmt)
      return context
          .getString(R.string.tracking_profiles_n_seconds_ago, if (secondsBetween < 0L) 0L else secondsBetween)

    } else if (minutesBetween in (1..60)) {
      // Covers 1 to 60 minutes inclusive, so exactly an hour still reads as 60 minutes ago.
      return context.getString(R.string.tracking_profiles_min_ago, minutesBetween)

    } else {
      // Longer gaps, and timestamps a minute or more in the future, end here as a day label
      // followed by the time, e.g. today at 14:05.
      return StringBuilder().apply {

        append(when {
          lastOnlineGmtCalendar.isToday(nowGmt) ->
            context.getString(R.string.tracking_profiles_today)
                .lowercase(local)
          lastOnlineGmtCalendar.isYesterday(nowGmt) ->
            context.getString(R.string.tracking_profiles_yesterday)
                .lowercase(local)
          else ->
            (if (lastOnlineGmtCalendar.isSameYear(nowGmt))
              SimpleDateFormat(context.getString(R.string.time_d_M_pattern), local)
            else SimpleDateFormat(context.getString(R.string.time_d_M_y_pattern), local)).format(lastOnline)
        })

        append(" ")
        append(context.getString(R.string.tracking_profiles_at))
        append(" ")

        // The hour pattern follows the device's 24-hour setting rather than the locale.
        append((if (is24HourFormat())
          SimpleDateFormat(context.getString(R.string.time_H_m_pattern), local)
        else
          SimpleDateFormat(context.getString(R.string.time_h_m_pattern), local)).format(lastOnline))

      }.toString()
    }

  }

  /**
   * Both gaps use epoch milliseconds, so they ignore each calendar's time zone.
   */
  private fun Calendar.minutesBetween(now: Calendar) = TimeUnit.MILLISECONDS.toMinutes(
      now.timeInMillis - timeInMillis
  )

  private fun Calendar.secondsBetween(now: Calendar) = TimeUnit.MILLISECONDS.toSeconds(
      now.timeInMillis - timeInMillis
  )

  private fun Calendar.isSameYear(compareWith: Calendar) = get(YEAR) == compareWith.get(YEAR)
  private fun Calendar.isToday(compareWith: Calendar) = isSameDay(compareWith)
  private fun Calendar.isYesterday(compareWith: Calendar) = isDayBefore(compareWith)

  /**
   * Unlike the gaps above, these field reads use each calendar's own time zone.
   */
  private fun Calendar.isSameDay(compareWith: Calendar): Boolean = get(YEAR) == compareWith.get(YEAR)
      && get(DAY_OF_YEAR) == compareWith.get(DAY_OF_YEAR)

  private fun Calendar.isDayBefore(compareWith: Calendar): Boolean = get(YEAR) == compareWith.get(YEAR)
      && get(DAY_OF_YEAR) == (compareWith.get(DAY_OF_YEAR) - 1)

  private fun is24HourFormat() = DateFormat.is24HourFormat(context)
}
