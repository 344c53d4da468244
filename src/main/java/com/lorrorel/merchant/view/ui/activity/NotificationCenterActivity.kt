/*
 * Shows the merchant's notifications as a paged list. onCreate sets up the RecyclerView with an
 * adapter over the notifications list, attaches an EndlessScrollListener that asks the view model
 * for further pages, and loads page 1. Each page arrives through the pages LiveData into
 * onNotificationsLoaded, which adds the items and tells the listener whether more remain. Tapping
 * an item marks it read and opens NotificationDetailsActivity, and onRestart redraws the list so
 * the read state shows on return.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.NotificationAdapter
import com.lorrorel.merchant.data.utils.EndlessScrollListener
import com.lorrorel.merchant.databinding.NotificationBinding
import com.lorrorel.merchant.model.NotificationsItem
import com.lorrorel.merchant.response.NotificationsResponse
import com.lorrorel.merchant.viewmodel.PagedViewModel

class NotificationCenterActivity : BaseActivity<NotificationBinding, PagedViewModel>(),
    View.OnClickListener {

    private var scrollListener: EndlessScrollListener? = null
    private var adapter: NotificationAdapter? = null
    private var notifications = ArrayList<NotificationsItem>()

    public override val layoutId: Int
        get() = R.layout.activity_notification_center

    override fun onBackAction() {
        onBackPressed()
    }

    public override fun createViewModel(): PagedViewModel {
        return ViewModelProvider(this).get(PagedViewModel::class.java)
    }

    /**
     * Clears the listener's loading flag on every reply so the next scroll can request again. A
     * success adds the page and marks the end when isHasMore is false. A failure marks the end at
     * once, which stops further page requests, and passes the error code on.
     */
    private fun onNotificationsLoaded(result: NotificationsResponse) {
        scrollListener?.setLoading(false)
        if (result.isSuccess) {
            var items = result.notifications
            if (items != null) {
                // The empty view is swapped out only when a page has items; an empty page leaves
                // the current visibility as it is.
                if (items.isNotEmpty()) {
                    binding!!.notificationList.visibility = View.VISIBLE
                    binding!!.emptyGroup.visibility = View.GONE
                }
                adapter?.addItems(items)
            }
            scrollListener?.setEndReached(!result.isHasMore)
        } else {
            scrollListener?.setEndReached(true)
            baseViewModel.handleErrorCode(result.errorCode)
        }
    }

    public override fun onBackPressed() {
        // When this screen is the only activity in its task, back opens the home screen instead of
        // closing the task.
        if (isTaskRoot) {
            openHome2()
        } else super.onBackPressed()
    }

    public override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    public override fun onRestart() {
        if (adapter != null)
            adapter!!.notifyDataSetChanged()
        super.onRestart()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding!!.toolbar)
        title = getString(R.string.text_notifications)
        baseViewModel.setView(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = NotificationAdapter(notifications, this) { notify ->
            notify.isRead = true

            val intent = Intent(this, NotificationDetailsActivity::class.java)
            intent.putExtra("notification_item", notify)
            intent.data = getIntent().data
            intent.action = getIntent().action
            startActivityForResult(intent, RESULT_OK)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        binding!!.notificationList.layoutManager = layoutManager
        binding!!.notificationList.itemAnimator = DefaultItemAnimator()
        binding!!.notificationList.adapter = adapter
        // The list starts in the empty state until a page with items arrives.
        binding!!.notificationList.visibility = View.GONE
        binding!!.emptyGroup.visibility = View.VISIBLE
        scrollListener = EndlessScrollListener { baseViewModel.loadPage(it) }
        scrollListener?.let { binding!!.notificationList.addOnScrollListener(it) }
        baseViewModel.loadPage(1)
        baseViewModel.pages.observe(this) { onNotificationsLoaded(it) }
    }

}
