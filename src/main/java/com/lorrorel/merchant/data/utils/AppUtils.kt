/*
 * Gathers helpers for the merchant app: reading coordinates from URIs and text, shortening address
 * text, turning drawables into bitmaps, showing toasts and building notification channels. Text
 * lookups funnel through getLocalizedString and getLokaliseString, which ask the Lokalise
 * resources first and fall back to the app's own strings through getStringForLocale. The many
 * get…Text methods only prefix a code before that lookup. Those lookups dereference the
 * application instance with !!, so it must already be set, while time zone and screen size are
 * read once when the object is first loaded.
 */
package com.lorrorel.merchant.data.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Location
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.model.Location2
import io.reactivex.Observable
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

object AppUtils {
    /**
     * Used as the tag when getLokaliseString logs a missing resource.
     */
    private val simpleName get() = AppUtils::class.java.simpleName
    /** The name most callers reach this object by. */
    val instance get() = this

    /**
     * Captured once at object load, so a later change of the device time zone is not seen while
     * the process lives.
     */
    val timeZoneId: String = TimeZone.getDefault().id
    val isOreoOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Read once at load, so both values keep the orientation the display had then.
     */
    val screenWidth = android.content.res.Resources.getSystem().displayMetrics.widthPixels
    val screenHeight = android.content.res.Resources.getSystem().displayMetrics.heightPixels

    val codes = arrayOf(1, 2)

    val notificationIcon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_stat_lorrorel else R.mipmap.ic_launcher

    /**
     * Looks up the string named unit_code_<code> by name; for a code with no such string
     * getIdentifier returns 0 and getString then throws Resources.NotFoundException.
     */
    fun getUnitName(context: Context, unitCode: Int): String {
        return context.resources.getString(context.resources.getIdentifier("unit_code_$unitCode", "string", context.packageName))
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val activeNetworkInfo = connectivityManager?.activeNetworkInfo

        // On API 28 and later only a fully connected network counts; older versions also accept
        // one still connecting.
        return if (activeNetworkInfo != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            activeNetworkInfo.isConnected
        } else activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    fun isSameLocation(firstLocation: Location, secondLocation: Location): Boolean {
        // Exact double comparison, so points a tiny distance apart count as different.
        return firstLocation.latitude == secondLocation.latitude && firstLocation.longitude == secondLocation.longitude
    }

    fun formatDuration(duration: Double): String {
        val hour = 60.0

        // Duration is in minutes: 135.0 gives "2 hr 15 min", while exactly 60.0 is not above the
        // hour and gives "60 min".
        return if (duration > hour) {
            ((duration / hour).toInt().toString() + " hr " + (duration % hour).toInt()) + " min"
        } else {
            duration.toInt().toString() + " min"
        }
    }

    @Suppress("DEPRECATION")
    fun parseLocation(data: Uri): Location? {
        var location: Location? = null
        try {
            var q = if (data.schemeSpecificPart == null) "" else data.schemeSpecificPart

            if (data.schemeSpecificPart.contains("%2B")) {
                q = q.replace("+", "%2B")
            }

            // Strips a trailing parenthesised label, so "12.5,77.6(Shop)" becomes "12.5,77.6";
            // URLDecoder throws on a malformed escape, which the outer catch turns into a null
            // result.
            val locPattern = Pattern.compile("[+\\s]*\\((.*)\\)[+\\s]*$")
            val matcher = locPattern.matcher(q)
            if (matcher.find()) {
                val address = matcher.group(1)
                if (URLDecoder.decode(address, "UTF-8") != null) {
                    q = q.substring(0, matcher.start())
                }
            }

            // The query part is cut only when the text has no comma or begins with '?';
            // "12.5,77.6?z=10" keeps it, and the coordinate match below still finds the pair
            // first.
            val nbIndex = q.indexOf('?')
            if (nbIndex != -1 && (!q.contains(",") || nbIndex == 0)) {
                q = q.substring(0, nbIndex)
            }

            var lat = 0.0
            var lng = 0.0

            // Takes the first signed decimal pair separated by a comma and at most one whitespace,
            // e.g. "-33.9, 18.4" gives -33.9 and 18.4.
            val llPattern = Pattern.compile("([+-]?\\d+(?:\\.\\d+)?),\\s?([+-]?\\d+(?:\\.\\d+)?)")
            val llMatcher = llPattern.matcher(q)
            if (llMatcher.find()) {
                val latString = llMatcher.group(1)
                val lngString = llMatcher.group(2)
                lat = latString.toDouble()
                lng = lngString.toDouble()
            }

            // No match and a 0,0 pair both leave the result null, as does any exception thrown
            // above.
            if (lat != 0.0 || lng != 0.0) {
                location = Location("")
                location.latitude = lat
                location.longitude = lng
            }
        } catch (ignored: Exception) {
        }

        return location
    }

    fun showErrorCode(errorCode: String?, context: Context) {
        val error = getLocalizedString("error_code_$errorCode")
        if (!TextUtils.isEmpty(error)) {
            showToast(error, context)
        }
    }

    fun showMessageCode(messageCode: String?, context: Context) {
        val message = getLocalizedString("message_code_$messageCode")
        if (!TextUtils.isEmpty(message)) {
            showToast(message, context)
        }
    }

    fun showNoInternetToast(context: Context) {
        Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String?, context: Context?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun <T> toArrayList(list: List<T>): ArrayList<T> {
        return ArrayList(list)
    }

    /**
     * Keeps at most the first two comma-separated parts. Text starting with a digit is cut only at
     * three or more parts: "12 Main St, Block A, Pune" gives "12 Main St, Block A". Other text
     * with exactly two parts keeps just the first, so "Main St, Pune" gives "Main St".
     */
    fun cleanAddressText(text: String?): String {
        if (text == null || text.isEmpty() || text.isBlank()) {
            return ""
        }

        var cleantext = text
        val splitddress: List<String> = text.split(",")
        // Trailing empty parts from a final comma are dropped before counting, so "Main St, Pune,"
        // still counts two parts.
        val addressElements: List<String> = splitddress.dropLastWhile { it.isEmpty() }

        // Only the first character is tested; a leading sign or space counts as not a digit.
        val firstChar = text.substring(0, 1)
        var isNumber = false
        try {
            firstChar.toInt()
            isNumber = true
        } catch (ex: NumberFormatException) {
            // first character is not a digit
        }
        val elementsCount = addressElements.size

        if (isNumber) {
            if (elementsCount != 1 && elementsCount != 2) {
                val a1 = addressElements[0]
                val a2 = addressElements[1]
                cleantext = "$a1,$a2"
            }
        } else {
            if (elementsCount == 2) {
                cleantext = addressElements[0]
            } else if (elementsCount != 1) {
                val a1 = addressElements[0]
                val a2 = addressElements[1]
                cleantext = "$a1,$a2"
            }
        }


        // Trims every character at or below a space, control characters included.
        return cleantext.trim { it <= ' ' }
    }


    @SuppressLint("RestrictedApi")
    fun getDrawableBitmap(ctx: Context, resId: Int): Bitmap {
        // Unlike toBitmap, no fallback size is applied here, so the drawable needs a positive
        // intrinsic width and height.
        val drawable = AppCompatDrawableManager.get().getDrawable(ctx, resId)
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable!!.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    fun createAudioFile(context: Context): File {
        // Create a timestamped audio file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val audioFileName = "Audio_$timeStamp.mp3"

        // Only the cache directory is ensured; the returned file is not created, and two calls
        // within the same second give the same path.
        val storageDir = File(context.cacheDir.absolutePath)
        storageDir.mkdirs()

        return File(storageDir, audioFileName)
    }


    fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable != null) {
            // A bitmap-backed drawable returns its own bitmap, not a copy, so the caller shares it
            // with the drawable.
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                return drawable.bitmap
            }
            val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
        return null
    }

    fun fromHtml2(source: String): Spanned {
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun parseDigitsId(id: String?): Int {
        // All non-digits are removed first: "ORD-00123-xy" becomes "00123" and returns 123, and
        // "9876543" keeps the first five digits, giving 98765.
        val value = id.toString().replace("\\D+".toRegex(), "")
        return try {
            // take only the first 5 digits
            if (value.length >= 5) value.take(5).toInt() else value.toInt()
        } catch (e: Exception) {
            // With no digits, including a null id, which turns into the text "null", the current
            // millisecond time cut to Int is returned, and it can be negative.
            System.currentTimeMillis().toInt()
        }
    }

    fun toAddressModel(favouriteAddress: FavouriteAddress): AddressItem? {
        // Address types map to codes: home 1, work 2, anything else including null 3; matching is
        // exact and case-sensitive.
        var locationType = 3
        if ("work" == favouriteAddress.addressType)
            locationType = 2
        else if ("home" == favouriteAddress.addressType)
            locationType = 1
        // Without coordinates no item is built.
        return if (!favouriteAddress.hasCoordinates())
            null
        else
            AddressItem(
                    favouriteAddress.address,
                    favouriteAddress.addressName,
                    Location2(favouriteAddress.latitude, favouriteAddress.longitude), locationType = locationType)
    }

    fun getLocationObservable(data: Uri, lastLocation: String?): Observable<String> {
        // Non-hierarchical URIs such as geo: ones, and URIs without a scheme, skip the network and
        // emit the last location or an empty string.
        return if (!data.isHierarchical || data.scheme == null) {
            Observable.just(lastLocation ?: "")
        } else Observable.create { emit ->
            try {
                // The request runs on the subscribing thread; HttpURLConnection follows
                // same-protocol redirects by default, so connection.url is the final address after
                // a short link expands.
                val connection = URL(data.toString()).openConnection() as HttpURLConnection
                connection.readTimeout = 5000
                connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8")
                connection.addRequestProperty("User-Agent", "Mozilla")
                connection.addRequestProperty("Referer", "google.com")

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val uri = Uri.parse(connection.url.toString())
                    // The third path segment of the final URL names the place:
                    // "/maps/place/Main+St,+Pune/..." gives "Main St".
                    val encodedAddress = uri.pathSegments[2]
                    val address = encodedAddress.replace("+", " ").split(",").getOrNull(0)
                    emit.onNext(address ?: "")
                    emit.onComplete()
                } else {
                    emit.onNext("")
                    emit.onComplete()
                }
            } catch (e: Exception) {
                emit.onNext("")
                emit.onComplete()
            }
        }
    }

    fun createBigTextStyle(sequence: CharSequence?, title: String?): NotificationCompat.BigTextStyle {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(sequence)
        bigTextStyle.setBigContentTitle(title)
        return bigTextStyle
    }

    fun getErrorMessage(errorCode: String?): String {
        return getLocalizedString("error_code_$errorCode")
    }

    /**
     * Returns the first character and a dot, e.g. "Name" gives "N.".
     */
    fun initialOf(name: String?): String {
        return if (TextUtils.isEmpty(name))
            ""
        else
            "${name!!.substring(0, 1)}."
    }

    fun parseLatLng(latLngList: List<String>?): LatLng? {
        var latLng: LatLng? = null
        // The list must hold latitude then longitude as text; a missing second entry or
        // non-numeric text is swallowed and null returned.
        if (latLngList != null && !latLngList.isEmpty() && !TextUtils.isEmpty(latLngList[0])) {
            try {
                val latitude = latLngList[0].toDouble()
                val longitude = latLngList[1].toDouble()
                val parsed = LatLng(latitude, longitude)
                // a 0,0 position is treated as missing
                if (parsed.latitude == 0.0 && parsed.longitude == 0.0) {
                    return latLng
                }
                latLng = parsed
            } catch (ex: NumberFormatException) {
            } catch (ex: IndexOutOfBoundsException) {
            }
        }
        return latLng
    }

    /**
     * Resolves by resource id, falling back to the bundled string for the default locale when
     * Lokalise gives nothing; a missing resource is logged and yields an empty string.
     */
    fun getLokaliseString(resId: Int): String {
        var value: String? = ""

        try {
            val context: Context = LorroRelApplication.instance!!
            val resources = com.lokalise.sdk.LokaliseResources(context)
            value = resources.getString(resId)
            if (TextUtils.isEmpty(value)) {
                value = getStringForLocale(context, resId)
            }
        } catch (ex: Resources.NotFoundException) {
            ErrorLogger.logException(simpleName, ex)
        }

        return (value ?: "")
    }

    fun getLocalizedString(code: String?): String {
        if (TextUtils.isEmpty(code)) {
            return ""
        }

        var value: String? = ""
        try {
            val context: Context = LorroRelApplication.instance!!
            val resources = com.lokalise.sdk.LokaliseResources(context)
            // Looks up by key name rather than id; the fallback turns the name into an id, and an
            // unknown name gives id 0, whose lookup throws NotFoundException and ends as an empty
            // string.
            value = resources.translation(code!!)
            if (TextUtils.isEmpty(value)) {
                val id = context.resources.getIdentifier(code, "string", context.packageName)
                value = getStringForLocale(context, id)
            }
        } catch (ex: Resources.NotFoundException) {
            value = ""
        }
        return (value ?: "")
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun getStringForLocale(context: Context, resId: Int): String {

        val defaultLocale = Locale.getDefault()
        // Builds a context from a copy of the configuration set to the default locale, so the
        // string follows Locale.getDefault() even if the given context's configuration differs.
        val config = Configuration(context.resources.configuration)
        config.setLocale(defaultLocale)

        val defaultContext = context.createConfigurationContext(config)
        return defaultContext.resources.getString(resId)
    }

    fun formatAddress(address: Address?): String {
        if (address != null) {
            val addressFragments = ArrayList<String>()
            // maxAddressLineIndex is -1 for an address with no lines, so the loop is skipped;
            // found lines are joined with the platform line separator.
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }
            return TextUtils.join(System.lineSeparator(), addressFragments)
        }

        return ""
    }

    fun getOrderStatusText(source: String?): String {
        return getLocalizedString("order_status_$source")
    }

    fun getPaymentStatusText(source: String?): String {
        return getLocalizedString("payment_status_$source")
    }

    fun getProductStatusText(source: String?): String {
        return getLocalizedString("product_status_$source")
    }

    fun getMessageText(source: String?): String {
        return getLocalizedString("message_code_$source")
    }

    fun getTimeZoneIdText(): String {
        return timeZoneId
    }

    fun getTransactionTypeText(source: Int): String {
        return getLocalizedString("transaction_type_$source")
    }

    /**
     * NotificationChannel exists only from API 26, so callers need isOreoOrLater first; a null or
     * empty name falls back to the channel id.
     */
    fun createNotificationChannel(channelId: String, sequence: CharSequence? = null,
                                  importance: Int = NotificationManager.IMPORTANCE_HIGH,
                                  sound: Uri? = null,
                                  attributes: AudioAttributes? = null,
                                  vibrationPattern: LongArray = LongArray(0)): NotificationChannel {
        val name: CharSequence = if (TextUtils.isEmpty(sequence)) channelId else sequence!!

        val notificationChannel = NotificationChannel(channelId, name, importance)

        notificationChannel.enableLights(true)
        // Without a sound the channel keeps the system default sound.
        if (sound != null) {
            notificationChannel.setSound(sound, attributes)
        }
        // An empty pattern, the default, leaves vibration settings untouched.
        if (vibrationPattern.isNotEmpty()) {
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = vibrationPattern
        }
        return notificationChannel
    }
}
