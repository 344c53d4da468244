/*
 * Shows one PushNotification as a non-cancelable, full-width alert dialog, built through
 * newInstance, which stores the event in the arguments. onCreate reads the event back, creates a
 * CallSoundPlayer and posts the vibration and sound 500 ms later. onViewCreated fills the
 * data-bound layout with images, HTML title and body, an audio source and the controls for the
 * event's action. Yes and no set a result on a reduced copy of the event and send it through the
 * host activity's application2. onDestroy releases the player, and only the close image dismisses
 * the dialog.
 */
package com.lorrorel.merchant.view.customeview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.TutorialPagerAdapter
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.CallSoundPlayer
import com.lorrorel.merchant.databinding.AbstractMediaDialogBinding
import com.lorrorel.merchant.extensions.ServiceChecker
import com.lorrorel.merchant.push.alert.PushNotification
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * A simple [Fragment] subclass.
 */
class AlertDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Notification read from the arguments in onCreate; null when none was passed to newInstance.
     */
    private var event: PushNotification? = null
    /**
     * Assigned only when the host is a BaseActivity, and held weakly so the dialog does not keep
     * the activity alive.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>
    /**
     * Reply object built in onViewCreated; the yes and no handlers set its result before sending
     * it.
     */
    private var resultEvent : PushNotification? = null
    private lateinit var binding : AbstractMediaDialogBinding
    /**
     * Created in onCreate and released in onDestroy.
     */
    private var dataHelper: CallSoundPlayer? = null

    /**
     * Vibrates only when vibrate is set and the pattern is non-empty, then plays the named sound.
     */
    private fun onDelayedStart() {
        val sound = event?.content?.sound
        if (sound != null) {
            if (sound.vibrate) {
                if(sound.pattern?.isNotEmpty() == true){
                    context?.let {
                        ServiceChecker.vibrate(context = it,sound.pattern,-1)
                    }
                }
            }
            // Digit runs in the sound name override sound.repeat, and the last run wins. For
            // example, "bell2x5" gives 5, which becomes 4 below; a name without digits keeps
            // repeat, or 0.
            var repeatCount = sound.repeat ?: 0
            val p = Pattern.compile("\\d+")
            val m = p.matcher(sound.name ?: "")
            while (m.find()) {
                repeatCount = m.group().toInt()
            }
            // Counts of 0 or 1 are passed unchanged; only larger counts are reduced by one.
            if(repeatCount  > 1){
                repeatCount -= 1
            }
            dataHelper?.playSound(sound.name ?: "", repeatCount)
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    /**
     * Sends the result but leaves the dialog open.
     */
    private fun onConfirmClicked(view: View) {
        resultEvent?.result = true
        activityRef.get()?.application2?.sendAnalyticsEvent(resultEvent)
    }

    private fun onCancelClicked(view: View) {
        resultEvent?.result = false
        activityRef.get()?.application2?.sendAnalyticsEvent(resultEvent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Placeholder content; DialogFragment later sets the view returned by onCreateView as the
        // content.
        val view: View = ConstraintLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.run {
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
        arguments?.let {
            event = it.getParcelable(argEvent)
        }
        // Back press and outside touches cannot dismiss the dialog, so the close image is the only
        // exit.
        setCancelable(false)

        dataHelper = CallSoundPlayer(requireContext(),  false)

        // Runs on the main thread 500 ms after creation, once the dialog is likely showing.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            onDelayedStart()
        }, 500)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_lorrorel_alert, container, false
        )
        return binding.root
    }

    override fun onDestroy() {
        dataHelper?.release()
        super.onDestroy()
    }


    /**
     * Reapplies full width in onStart, because the window size can be reset when the dialog is
     * shown.
     */
    override fun onStart() {
        super.onStart()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.run {
            window?.setLayout(width, height)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies only id, event and action, so content is not sent back with the result.
        resultEvent = PushNotification(event?.id,event?.event, event?.action)
        // The pager takes 30% of the screen height; for example, 2000 px gives 600 px.
        binding.imagePager.layoutParams.height = (AppUtils.screenHeight * 0.3).toInt()
        binding.yesButton.setOnClickListener { onConfirmClicked(it) }
        binding.noButton.setOnClickListener { onCancelClicked(it) }

        val images = event?.content?.images
        if (images != null && images.isNotEmpty()) {
            binding.imagePager.visibility = View.VISIBLE
            binding.imagePager.adapter = TutorialPagerAdapter(images)
            binding.imagePager.addOnPageChangeListener(EmptyPageChangeListener())
        }else{
            binding.imagePager.visibility = View.GONE
        }


        event?.content?.title?.let {
            binding.titleText.text = AppUtils.fromHtml2(it)
        }
        event?.content?.body?.let {
            binding.bodyText.text = AppUtils.fromHtml2(it)
            // A body starting with "html" in any letter case is start-aligned; any other body is
            // centered.
            if (it.startsWith("html", true)) {
                binding.bodyText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            } else {
                binding.bodyText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }

        event?.content?.audio?.url?.let {
            if (!TextUtils.isEmpty(it)) {
                val appPreferences = AppPreferences.factory.getOrCreate(requireContext())
                // The audio path is relative and is appended to the stored base URL.
                val url = appPreferences.imageBaseUrl + it
                binding.videoPlayer.visibility = View.VISIBLE
                binding.videoPlayer.setSource(url)
            }
        }

        // An unknown action, or "display", adds no controls beyond the close image.
        event?.action?.let {action ->
            when (action) {
                "confirm" -> {
                    binding.noButton.visibility = View.VISIBLE
                    binding.yesButton.visibility = View.VISIBLE
                }
                "display" -> {

                }
                "input" -> {
                    binding.inputEditText.visibility = View.VISIBLE
                }

                "select" -> {
                    // Full-width button with 16sdp side margins and 8sdp vertical margins, added
                    // to buttonsLayout.
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    val dimen16 = resources.getDimension(R.dimen._16sdp)
                    val dimen8 = resources.getDimension(R.dimen._8sdp)
                    params.setMargins(
                        dimen16.toInt(),
                        dimen8.toInt(),
                        dimen16.toInt(),
                        dimen8.toInt()
                    )
                    val button = Button(requireDialog().context).apply {
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        layoutParams = params
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                        text = ""
                        // Clicks go to this fragment's onClick.
                        setOnClickListener(this@AlertDialogFragment)
                        tag = ""
                        background = AppCompatResources.getDrawable(activityRef.get()!!, R.drawable.selector_round_rect_shape_green)
                    }
                    binding.buttonsLayout.addView(button)
                }
            }
        }

        binding.closeImage.setOnClickListener { onDismissClicked(it) }

    }

    override fun onClick(view: View) {

    }

    /**
     * Page listener whose callbacks do nothing.
     */
    class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    companion object {
        private const val argEvent = "argEvent"
        /**
         * Puts the event, which may be null, into the arguments so it is restored when the
         * fragment is recreated.
         */
        fun newInstance( event: PushNotification?  ) =
            AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(argEvent, event)
                }
            }
    }
}
