/*
 * Turns a timestamp string into a short display date whose shape depends on the screen type. It
 * keeps the part before "T" or before the first space, and splits that part on "-" into year,
 * month and day. It reparses those pieces, then formats them as day, short month name and either
 * the time, the full year or a two-digit year. Any failure returns text rather than throwing.
 */
package com.pelrorex.roadsafety.utils

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateFormatUtility {
    companion object {

        /**
         * For example, "2024-03-09T18:30:00+05:30" gives "09 Mar | 18:30:00" for FIXTURES_SCREEN,
         * "09 Mar 2024" for VIDEOS_SCREEN and "09 Mar 24" otherwise. Empty input is returned
         * unchanged.
         */
        fun dateFormat(publishDate: String, screenType: String): String {
            var date = publishDate
            var time = ""
            try {
                if (date.isNotEmpty()) {
                    if (publishDate.contains("T")) {
                        if (screenType==Constants.FIXTURES_SCREEN) {
                            // This runs while date still equals publishDate. If "+" is missing,
                            // indexOf gives -1, the substring throws, and the outer catch returns
                            // the whole input.
                            time = publishDate.substring(
                                publishDate.indexOf("T") + 1,
                                publishDate.indexOf("+")
                            )
                        }
                        date = publishDate.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]

                    } else{
                        if (publishDate.contains(" ")) {
                            date = publishDate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                        }
                    }
                    // A date part with fewer than three "-" pieces throws here, and the outer
                    // catch returns that date part rather than the full input.
                    val month = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    val year = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    val currentDate = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                    // Rebuilt in "yyyyddMM" order to match the parse pattern below
                    date = year + currentDate + month
                    try {
                        val simpleDateFormat = SimpleDateFormat("yyyyddMM", Locale.ENGLISH)
                        val formattedDate = simpleDateFormat.parse(date)

                        var c = Calendar.getInstance()
                        c.time = formattedDate!!
                        // No locale is given here, so the month name follows the device default,
                        // while the parse above uses English.
                        val month_date = SimpleDateFormat("MMM")
                        val month_name = month_date.format(c.time)
                        when (screenType) {
                            Constants.FIXTURES_SCREEN -> {
                                date = "$currentDate $month_name | $time"
                            }
                            Constants.VIDEOS_SCREEN -> {
                                date = "$currentDate $month_name $year"
                            }
                            else -> {
                                val sdf = SimpleDateFormat("yy")
                                val currentYear = sdf.format(c.time)
                                date = "$currentDate $month_name $currentYear"
                            }
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                        e.printStackTrace()
                        Log
                            .d("ExceptionIs: ", Unit.toString())
                        Log
                            .d("ExceptionIsMsg: ", e.localizedMessage.toString())
                        // A parse failure gives back the untouched input instead of the partly
                        // split date.
                        return publishDate


                    }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }

    }


}
