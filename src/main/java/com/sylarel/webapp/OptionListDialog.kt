/*
 * Shows a bottom sheet with four actions for one list row. Each tap dismisses the sheet and passes
 * the stored position to the matching MainListner method. The listener can be passed in the
 * constructor. When the framework recreates the sheet, the listener is taken from the parent
 * fragment instead, and the position is restored from the saved state. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.sylarel.webapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylarel.webapp.databinding.FragmentOptionsBinding
import com.sylarel.webapp.listner.MainListner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OptionListDialog(
    var listner: MainListner? = null,
    var position: Int = 0,
) : BottomSheetDialogFragment(), View.OnClickListener {
    private var _binding: FragmentOptionsBinding? = null
    /**
     * Reading this outside the view's lifetime throws, because _binding is null before
     * onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the framework without arguments: the listener is the fragment that showed
        // the sheet, and the row comes back from the saved state.
        listner = listner ?: parentFragment as MainListner
        // On first creation there is no saved state, so the constructor's position is kept. After
        // recreation the saved value replaces the default of 0.
        position = savedInstanceState?.getInt("position") ?: position
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops it from holding on to a destroyed view hierarchy.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        initializeData()
    }

    private fun initializeData() {
        binding.addHomeScreen.setOnClickListener(this)
        binding.uninstall.setOnClickListener(this)
        binding.viewApp.setOnClickListener(this)
        binding.settings.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The sheet is dismissed before the listener runs. The action is still sent even if there
        // is no dialog.
        dialog?.dismiss()
        // A view id that matches none of the four buttons does nothing beyond the dismissal.
        when (v?.id) {
            R.id.view_app -> {
                listner?.viewApp(position)
            }
            R.id.uninstall -> {
                listner?.uninstall(position)
            }
            R.id.settings -> {
                listner?.settings(position)
            }
            R.id.add_home_screen -> {
                listner?.addHomeScreen(position)
            }
        }
    }

    /**
     * The sheet's theme comes from this override when the dialog is built.
     */
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }


}
