/*
 * Supplies place suggestions to an autocomplete list. searchPredictions sends the typed text, plus
 * coordinates when known, to the geocode autocomplete API. It returns an Observable that emits the
 * response's features at most once and then completes. setPredictions and clearResults are the
 * only methods that change resultList, which getCount, getItem and getView read. The Filter is
 * built lazily, once. It only reports a chosen FeaturesItem as its name and never changes the
 * list.
 */
package com.lorrorel.merchant.adapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.location.Location
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.FeaturesItem
import com.lorrorel.merchant.response.GeocodeEarthAutocompleteResponse
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class GeocodeAutocompleteAdapter(private val baseAppCompatActivity: BaseActivity<*, *>) : BaseAdapter(), Filterable {

    private var filter: Filter? = null
    /**
     * Each change to this list goes through clearResults or setPredictions, and both call
     * notifyDataSetChanged so the attached view redraws.
     */
    private val resultList: ArrayList<FeaturesItem> = ArrayList()

    fun updateLocation(locationName: String?, location: Location?) {

    }

    fun clearResults() {
        resultList.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    fun searchPredictions(constraint: CharSequence): Observable<List<FeaturesItem>> {
        // An empty constraint completes with no items and makes no request. Otherwise the stream
        // emits at most one list and then completes, even when the request fails, so subscribers
        // never receive onError from it.
        return Observable.create({ emitter: ObservableEmitter<List<FeaturesItem>> ->
            if (TextUtils.isEmpty(constraint)) {
                emitter.onComplete()
            } else {
                // Search around the pickup location if one is set, else around the last known location
                val params: MutableMap<String, String?> = HashMap()
                // The typed text is always sent, but lat and long are added only if a location is
                // found, so a request may carry the text alone.
                params["search_area"] = constraint.toString()
                // The pickup location is checked first, and the last known location is consulted
                // only when it is null.
                val  pickUpLatLng = BookingState.getInstance().pickUpLatLng
                if (pickUpLatLng != null) {
                    params["lat"] = pickUpLatLng!!.latitude.toString()
                    params["long"] = java.lang.Double.toString(pickUpLatLng!!.longitude)
                } else if (baseAppCompatActivity.application2 != null && baseAppCompatActivity.application2!!
                    .lastLocation != null
                ) {
                    val location = baseAppCompatActivity.application2!!.lastLocation
                    if (location != null) {
                        params["lat"] = location!!.latitude.toString()
                        params["long"] = java.lang.Double.toString(location!!.longitude)
                    }
                }
                // A failed call does not forward its throwable to the emitter. The error handler
                // only calls onComplete(), as the response handler does.
                ApiClient.getApiService().geocodeEarthAutocomplete(
                    ApiClient.buildJsonBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            handleAutocompleteResponse(
                                emitter,
                                response!!
                            )
                        }) { throwable ->
                        handleAutocompleteError(
                            emitter,
                            throwable
                        )
                    }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Indexes resultList directly, so a position outside 0 until getCount() throws.
     */
    override fun getItem(position: Int): FeaturesItem {
        return resultList[position]
    }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return resultList.size
    }

    override fun getFilter(): Filter {
        return obtainFilter()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: PlaceViewHolder
        // A new row is inflated and its two TextViews are cached in the tag only on first use. A
        // recycled row reuses the cached holder and skips findViewById.
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            convertView = inflater.inflate(R.layout.item_autocomplete_list, parent, false)
            holder = PlaceViewHolder()
            holder.nameView = convertView.findViewById(R.id.tvPlaceName)
            holder.addressView = convertView.findViewById(R.id.tvPlaceAddress)
            convertView.tag = holder
        } else {
            holder = convertView.tag as PlaceViewHolder
        }
        val location = getItem(position)
        holder.nameView!!.text = location?.properties?.name
        val address = holder.addressView
        // The address is made visible again on every bind, because a recycled row may still be
        // GONE from an earlier item that had no region or country.
        address!!.visibility = View.VISIBLE
        // For example, region "Ontario" with country "Canada" shows "Ontario, Canada". If only one
        // is set, that value is shown alone. If neither is set, the address line is hidden.
        if (!TextUtils.isEmpty(location?.properties?.region) && !TextUtils.isEmpty(location?.properties?.country)) {
            address.text = "${location?.properties?.region}, ${location?.properties?.country}"
        } else if (!TextUtils.isEmpty(location?.properties?.region)) {
            address.text = location?.properties?.region
        } else if (!TextUtils.isEmpty(location?.properties?.country)) {
            address.text = location?.properties?.country
        } else address.visibility = View.GONE
        return convertView
    }

    fun setPredictions(autocompletePredictions: List<FeaturesItem>) {
        resultList.clear()
        resultList.addAll(autocompletePredictions)
        notifyDataSetChanged()
    }

    private inner class PlaceViewHolder {
        var nameView: TextView? = null
        var addressView: TextView? = null
    }

    /**
     * The first call creates the filter, and later calls return that same instance.
     */
    private fun obtainFilter(): Filter {
        if (filter == null) {
            filter = AutocompleteFilter()
        }
        return filter!!
    }

    private class AutocompleteFilter : Filter() {
        /**
         * A FeaturesItem is converted to its properties name, which may be null. Any other object
         * falls back to Filter's default conversion.
         */
        override fun convertResultToString(resultValue: Any): CharSequence? {
            return if (resultValue is FeaturesItem) resultValue.properties?.name else super.convertResultToString(
                resultValue
            )
        }

        /**
         * Filtering returns empty results and publishing does nothing, so the rows shown depend
         * only on setPredictions and clearResults.
         */
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            return FilterResults()
        }

        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {}
    }

    companion object {
        private fun handleAutocompleteResponse(
            emitter: ObservableEmitter<List<FeaturesItem>>,
            geocodeEarthAutocompleteResponse: GeocodeEarthAutocompleteResponse
        ) {
            // onNext runs only when both the response and its features are non-null. onComplete
            // runs in every case, so a missing features list ends the stream with no items.
            if (geocodeEarthAutocompleteResponse.response != null 
                && geocodeEarthAutocompleteResponse.response!!.features != null) emitter.onNext(
                geocodeEarthAutocompleteResponse.response!!.features!!
            )
            emitter.onComplete()
        }

        private fun handleAutocompleteError(
            emitter: ObservableEmitter<List<FeaturesItem>>,
            throwable: Throwable?
        ) {
            // The throwable is ignored, and the stream ends as if it had succeeded with no
            // results.
            emitter.onComplete()
        }
    }
}
