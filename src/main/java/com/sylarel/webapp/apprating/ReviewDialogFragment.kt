/*
 * Builds the rating prompt from a data-binding layout, fills its five texts from string resources,
 * and wires three buttons that each dismiss it. Rate now stores the rated flag and then asks the
 * host activity for its rating dialog. Never stores the decline-forever flag. Later stores
 * nothing, so PrefsHelper's checks let the prompt come back on a later day.
 */
package com.sylarel.webapp.apprating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sylarel.webapp.R
import com.sylarel.webapp.WebViewAppBuilderActivity
import com.sylarel.webapp.databinding.RatingReviewBinding
import com.sylarel.webapp.db.PrefsHelper

/**
 * The rating prompt: rate records the review and starts Play's review flow, later only closes,
 * never records that the user declined for good.
 */
class ReviewDialogFragment : DialogFragment() {

    /**
     * Creates a fresh fragment whatever the receiver is, so the result is never null despite the
     * nullable type.
     */
    fun newInstance(): ReviewDialogFragment? {
        return ReviewDialogFragment()
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, ReviewDialogFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RatingReviewBinding.inflate(inflater, container, false)
        binding.appName = getString(R.string.app_name)
        binding.ratingDes = getString(R.string.app_des)
        binding.rateStar = getString(R.string.rate_star)
        binding.rateLatter = getString(R.string.rate_latter)
        binding.rateNaver = getString(R.string.rate_never)
        val db = PrefsHelper(requireContext())
        binding.star.setOnClickListener {
            db.savePref(PrefsHelper.KEY_APP_REVIEWED, "true")
            // Dismissal comes first; the as? cast then skips the rating dialog when the host is
            // any other activity.
            dismiss()
            (activity as? WebViewAppBuilderActivity)?.showRateDialog()
        }
        binding.latter.setOnClickListener {
            dismiss()
        }
        binding.never.setOnClickListener {
            db.savePref(PrefsHelper.KEY_DECLINE_FOREVER, "true")
            dismiss()
        }
        return binding.root
    }
}
