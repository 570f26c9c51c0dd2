/*
 * Keeps a list of user-defined web apps (title plus URL), shows it in a RecyclerView-style list,
 * and lets the user add, edit, delete, open and pin each one as a launcher shortcut. On view
 * creation, initalizeData reads JSON from the "data" preference, or seeds it from the
 * createapp.json asset. It parses that into SylarelMakerModel, and init copies its webapp_options
 * into mainList for MainAdapter. Every change mutates mainList, writes it back into the model,
 * saves the whole model as JSON under "data", refreshes the adapter and toggles the empty-state
 * layout. Shortcuts draw a letter icon and request a pinned shortcut that opens WebViewActivity
 * with "url" and "title" extras.
 */
package com.sylarel.webapp

import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment

import com.sylarel.appmakernative.getReadFileFromAssets
import com.sylarel.appmakernative.isValidURL
import com.sylarel.appmakernative.makeToast
import com.sylarel.appmakernative.setLayoutManagerVertically
import com.sylarel.appmakernative.model.SylarelMakerModel
import com.sylarel.appmakernative.model.WebAppOptions
import com.sylarel.webapp.databinding.DialogEditAppBinding
import com.sylarel.webapp.databinding.FragmentMainBinding
import com.sylarel.webapp.db.PrefsHelper
import com.sylarel.webapp.listner.MainListner
import com.google.gson.Gson

/**
 * Acts as the MainListner for the adapter and the options dialog, and every position it receives
 * is an index into mainList.
 */
class MainFragment : Fragment(), View.OnClickListener, MainListner {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!
    var TAG: String = MainFragment::class.java.name
    /**
     * Raw JSON most recently loaded from preferences or the asset.
     */
    var data = ""
    lateinit var gson: Gson
    lateinit var model: SylarelMakerModel
    var db: PrefsHelper? = null
    /**
     * Backing list handed to MainAdapter; each change to it is followed by notifyDataSetChanged.
     */
    var mainList: ArrayList<WebAppOptions> = ArrayList()
    lateinit var mainAdapter: MainAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding is inflated, because init wires listeners and the adapter onto
        // binding views.
        initalizeData()
    }

    private fun init() {
        binding.layoutCreateBottom.setOnClickListener(this)
        binding.btnCreateNew.setOnClickListener(this)
        setLayoutManagerVertically(activity?.applicationContext!!, binding.list)
        // Clearing before addAll keeps a repeated init from duplicating entries; the !! throws if
        // the parsed JSON has no body or webapp_options.
        mainList.clear()
        mainList.addAll(model.body?.webapp_options!!)
        mainAdapter = MainAdapter(requireActivity(), mainList, this)
        binding.list.adapter = mainAdapter
        // Sets the empty-state layout to match the freshly loaded list.
        visibleNotVisible()
    }

    /**
     * Exactly one of the two layouts is visible: the not-found layout for an empty list, the list
     * parent otherwise.
     */
    private fun visibleNotVisible() {
        if (mainList.isEmpty()) {
            binding.layoutAppNotFound.visibility = View.VISIBLE
            binding.parent.visibility = View.GONE
        } else {
            binding.layoutAppNotFound.visibility = View.GONE
            binding.parent.visibility = View.VISIBLE
        }
    }

    private fun initalizeData() {
        db = PrefsHelper(activity as Context)
        gson = Gson()
        // An empty string from getPref means nothing has been saved yet. In that case the asset
        // JSON is stored immediately, so later edits and launches start from the same data.
        if (db?.getPref("data", "")?.isNotEmpty()!!) {
            data = db!!.getPref("data", "")
        } else {
            data = getReadFileFromAssets(activity?.applicationContext!!, "createapp.json")
            db?.savePref("data", data)
        }
        // Gson throws on malformed JSON, so a corrupt "data" preference stops loading here.
        model = gson.fromJson(data, SylarelMakerModel::class.java)

        Log.d(TAG, "initalizeData: ${model.body?.webapp_options?.size}    ")
        // init must follow the parse because it reads model.body.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold views after its view is
        // destroyed.
        _binding = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_create_new, R.id.layout_create_bottom -> {
                // Empty title and URL with position -1 mean the dialog creates a new entry rather
                // than editing one.
                createDialog("", "", -1)
            }
        }
    }

    /**
     * Builds the add/edit dialog. Validation stops at the first failure with a toast and leaves
     * the dialog open: first a blank trimmed name, then an empty URL, then a URL rejected by
     * isValidURL. On success a new WebAppOptions with a millisecond-time id replaces or appends
     * the entry. For example, editing position 2 in a list of 5 removes index 2 and inserts at 2,
     * so the size stays 5, order is kept, and the entry gets a fresh id.
     */
    private fun createDialog(url: String, title: String, position: Int) {
        val dialog = Dialog(requireActivity(), R.style.WideDialog)
        val dialogBinding = DialogEditAppBinding.inflate(LayoutInflater.from(requireContext()))
        // A transparent window background lets only the inflated layout's own background show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(true)
        // Set after setContentView so the dialog spans the full screen width.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // Fields are prefilled only when editing an existing entry.
        if (title.isNotEmpty()) {
            dialogBinding.edtAppName.setText(title)
        }
        if (url.isNotEmpty()) {
            dialogBinding.edtWebsiteUrl.setText(url)
        }

        dialogBinding.cross.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.btnAdd.setOnClickListener {
            if (dialogBinding.edtAppName.text.toString().trim().isEmpty()) {
                makeToast(requireActivity(), "Please enter app name")
                return@setOnClickListener
            } else if (dialogBinding.edtWebsiteUrl.text.toString().isEmpty()) {
                makeToast(requireActivity(), "Please enter website url")
                return@setOnClickListener
            }else if (!isValidURL(dialogBinding.edtWebsiteUrl.text.toString())) {
                makeToast(requireActivity(), "Website url is not valid")
                return@setOnClickListener
            }
            dialog.dismiss()
            val model = WebAppOptions()
            model.id = System.currentTimeMillis().toString()
            model.title = dialogBinding.edtAppName.text.toString().trim()
            model.website_url = dialogBinding.edtWebsiteUrl.text.toString().trim()
            // A shortcut request is made on every successful save, both for new entries and for
            // edits.
            createShortCut(dialogBinding.edtWebsiteUrl.text.toString().trim(), dialogBinding.edtAppName.text.toString().trim())
            if (position == -1) {
                mainList.add(model)
            } else {
                mainList.removeAt(position)
                mainList.add(position, model)
            }
            // The model is updated first so that the serialized JSON carries the new list, which
            // initalizeData reads back on the next launch.
            this.model.body?.webapp_options = mainList
            db?.savePref("data", gson.toJson(this.model))
            mainAdapter.notifyDataSetChanged()
            visibleNotVisible()
        }
        dialog.show()
    }

    /**
     * Opens OptionListDialog for the tapped row through childFragmentManager, so the dialog is
     * tied to this fragment.
     */
    private fun showOptions(url: String, title: String, view: TextView, position: Int) {
        var popWindow = OptionListDialog(this, position)
        popWindow.show(childFragmentManager, popWindow.tag)
    }

    /**
     * Draws a 60x60 px icon with a fixed background and the first character of text in white at 22
     * dp. With density 2 the text size is 44 px. The glyph is centred with x = (60 - glyphWidth) /
     * 2 and y = (60 + glyphHeight) / 2; since drawText takes a baseline, adding half the glyph
     * height centres it vertically. An empty text makes substring(0, 1) throw.
     */
    private fun textAsBitmap(text: String, textSize: Float, textColor: Int): Bitmap? {
        val scale: Float = resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.parseColor("#3899ED"))
        val mutableBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)
        // new antialised Paint
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.textSize = (22 * scale).toInt().toFloat()
        val bounds = Rect()
        paint.getTextBounds(text.substring(0, 1), 0, 1, bounds)
        val x: Int = (mutableBitmap.width - bounds.width()) / 2
        val y: Int = (mutableBitmap.height + bounds.height()) / 2
        canvas.drawText(text.substring(0, 1), x.toFloat(), y.toFloat(), paint)

        return mutableBitmap
    }

    /**
     * Renders the whole text on a square bitmap whose side is the larger of the text width and the
     * line height. The baseline sits at -ascent, so text starts at the top, and x centres it
     * horizontally. Width 100 and height 30 give a 100x100 image with x = 0. Width 20 and height
     * 30 give 30x30 with x = 15 - 10 = 5.
     */
    fun wholeTextAsBitmap(text: String, textSize: Float, textColor: Int): Bitmap? {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize
        paint.color = textColor
        val baseline = -paint.ascent()
        var width = paint.measureText(text).toInt()
        var height = (baseline + paint.descent() + 0.5f).toInt()
        // square bitmap sized by the larger dimension
        if (width > height) {
            height = width
        }
        val image = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        image.eraseColor(Color.parseColor("#3899ED"))
        canvas.drawText(text, (height / 2 - width / 2).toFloat(), baseline, paint)

        return image
    }

    /**
     * Receives the broadcast sent through the callback PendingIntent once the launcher pins a
     * shortcut, and confirms it with a toast.
     */
    class ShortcutReceiver : BroadcastReceiver() {
        companion object {
            const val kInstalledAction: String = "general.intent.action.SHORTCUT_ADDED"
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) {
                return
            }
            // Broadcasts with any other action are ignored.
            if (kInstalledAction == intent?.action) {
                makeToast(context.applicationContext, "App Icon Created")
            }
        }
    }

    /**
     * Builds the icon from the title, then tries makeShortCut. If that throws, it logs and retries
     * with makeShortCutCatch, which requests the pin without a callback.
     */
    fun createShortCut(url: String, title: String) {
        val faviconbmp = textAsBitmap(title, 90f, Color.parseColor("#000000"))!!
        try {
            // Open app on tap
            makeShortCut(title, url, faviconbmp)
        } catch (e: Exception) {
            Log.d(TAG, "addShortcut: ${e.message}")
            makeShortCutCatch(title, url, faviconbmp)
        }
    }

    /**
     * Requests a pinned shortcut with a completion callback. The current-millis id makes each
     * request a distinct shortcut, even for the same URL.
     */
    private fun makeShortCut(title: String, url: String, faviconbmp: Bitmap) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
            val shortcut = ShortcutInfoCompat.Builder(requireContext(), System.currentTimeMillis().toString())
                .setIntent(
                    Intent(
                        requireContext(),
                        WebViewActivity::class.java
                    ).putExtra("url", url).putExtra("title", title)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setAction(Intent.ACTION_MAIN)
                )
                .setShortLabel(title)
                .setIcon(IconCompat.createWithBitmap(faviconbmp))
                .setShortLabel(title)
                .setLongLabel(title)
                .build()
            // The explicit package limits the broadcast to this app, so ShortcutReceiver is the
            // target.
            val intent = Intent(ShortcutReceiver.kInstalledAction)
            intent.setPackage(requireActivity().packageName)
            // Request code 0 with an identical intent means every call shares the same
            // PendingIntent.
            val shortcutCallbackIntent =
                PendingIntent.getBroadcast(
                    requireContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
            // The launcher fires the intent sender after pinning, which triggers
            // ShortcutReceiver's toast.
            ShortcutManagerCompat.requestPinShortcut(
                requireContext(),
                shortcut,
                shortcutCallbackIntent.intentSender
            )
        } else {
            // When pinning is unsupported, no shortcut is created and only a toast is shown.
            makeToast(requireActivity(), "Launcher doesn't support short cut icon")
        }
    }

    /**
     * Builds the same shortcut as makeShortCut but passes a null callback. The "App Icon Created"
     * toast is shown right after the request rather than after the launcher confirms.
     */
    private fun makeShortCutCatch(title: String, url: String, faviconbmp: Bitmap) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
            val shortcut = ShortcutInfoCompat.Builder(requireContext(), System.currentTimeMillis().toString())
                .setIntent(
                    Intent(
                        requireContext(),
                        WebViewActivity::class.java
                    ).putExtra("url", url)
                        .putExtra("title", title)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setAction(Intent.ACTION_MAIN)
                )
                .setShortLabel(title)
                .setIcon(IconCompat.createWithBitmap(faviconbmp))
                .setShortLabel(title)
                .setLongLabel(title)
                .build()
            val intent = Intent(ShortcutReceiver.kInstalledAction)
            intent.setPackage(requireActivity().packageName)
            PendingIntent.getBroadcast(
                requireContext(),
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
            ShortcutManagerCompat.requestPinShortcut(
                requireContext(),
                shortcut,
                null
            )
            makeToast(requireActivity(), "App Icon Created")
            return
        } else {
            makeToast(requireActivity(), "Launcher doesn't support short cut icon")
        }
    }

    /**
     * Pins a shortcut through the framework ShortcutManager instead of the compat wrapper. Its
     * intent carries no task flags, and any exception is only logged, with no toast.
     */
    fun createPlatformShortCut(url: String, title: String) {
        val faviconbmp = textAsBitmap(title, 90f, Color.parseColor("#000000"))!!
        try {
            val shortcut = ShortcutInfo.Builder(requireContext(), System.currentTimeMillis().toString())
                .setShortLabel(title)
                .setLongLabel(title)
                .setIcon(Icon.createWithBitmap(faviconbmp))
                .setIntent(
                    Intent(
                        requireContext(),
                        WebViewActivity::class.java
                    ).putExtra("url", url)
                        .putExtra("title", title)
                        .setAction(Intent.ACTION_MAIN)
                )
                .build()

            val shortcutManager =
                requireActivity().getSystemService(ShortcutManager::class.java)
            val intent = Intent(ShortcutReceiver.kInstalledAction)
            intent.setPackage(requireActivity().packageName)
            val shortcutCallbackIntent =
                PendingIntent.getBroadcast(
                    requireContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
            shortcutManager.requestPinShortcut(
                shortcut,
                shortcutCallbackIntent.intentSender
            )
        } catch (e: Exception) {
            Log.d(TAG, "addShortcut: ${e.message}")
        }
    }

    /**
     * Row taps arrive here from the adapter and open the options dialog for that position.
     */
    override fun redirectPage(url: String, title: String, view: TextView, position: Int) {
        Log.d(TAG, "redirectPage: $url")
        showOptions(url, title, view, position)
    }

    /**
     * Asks for confirmation before deleting. On Yes, the entry is removed from mainList, the model
     * is re-saved and the list is refreshed. Any exception, such as an out-of-range position, is
     * caught silently, so no success toast appears.
     */
    override fun uninstall(position: Int) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Alert")
        builder.setMessage("Do you want to delete this app?")
        builder.setNegativeButton("No", null)
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog?.dismiss()
            try {
                mainList.removeAt(position)
                model.body?.webapp_options = mainList
                db?.savePref("data", gson.toJson(model))
                mainAdapter.notifyDataSetChanged()
                visibleNotVisible()
                makeToast(requireActivity(), "App removed successfully")
            } catch (e: Exception) {

            }
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Opens the entry in WebViewActivity using the same "url" and "title" extra keys as the
     * shortcut intents.
     */
    override fun viewApp(position: Int) {
        startActivity(
            Intent(
                requireActivity(),
                WebViewActivity::class.java
            ).putExtra("url", mainList[position].website_url).putExtra("title", mainList[position].title)
        )
    }

    /**
     * Reopens the edit dialog prefilled with the entry; passing its position makes a save replace
     * it in place. The !! throws if either field is null.
     */
    override fun settings(position: Int) {
        val url = mainList[position].website_url
        val title = mainList[position].title
        createDialog(url!!, title!!, position)
    }

    /**
     * Pins a shortcut for an existing entry without changing the list or the saved data.
     */
    override fun addHomeScreen(position: Int) {
        val url = mainList[position].website_url
        val title = mainList[position].title
        createShortCut(url!!, title!!)
    }
}
